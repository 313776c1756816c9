/*
 * Fades linearly with the size of offsetY relative to the view height: 0 gives 255, half the
 * height gives 127, the full height gives 0, and larger offsets give negative values.
 */
package lyric.text;

import com.zaltatro.framework.lyric3.BaseLyricView;

import lyric.ui.core.draw.style.LyricDrawContext;

public class LinearFadeAlpha implements AlphaFunction {
    @Override
    public int computeAlpha(float offsetY, BaseLyricView view, LyricDrawContext context) {
        float ratio = 1.0f - Math.abs(offsetY) / view.getHeight();
        return (int) (255.0f * ratio);
    }
}
