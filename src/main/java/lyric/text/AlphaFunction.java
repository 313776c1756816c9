/*
 * Maps a vertical offset to a paint alpha for a view and draw context.
 */
package lyric.text;

import com.zaltatro.framework.lyric3.BaseLyricView;

import lyric.ui.core.draw.style.LyricDrawContext;

public interface AlphaFunction {
    int computeAlpha(float offsetY, BaseLyricView view, LyricDrawContext context);
}
