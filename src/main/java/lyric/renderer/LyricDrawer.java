/*
 * Declares a callback that draws one lyric line at a point, given a highlight flag, the paint, the
 * view and a draw context.
 */
package lyric.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric3.BaseLyricView;

import lyric.ui.core.draw.style.LyricDrawContext;
import lyric.style.LyricLine;

public interface LyricDrawer {
    void drawLine(Canvas canvas, float x, float y, boolean highlight,
                  int index, LyricLine line, Paint paint, BaseLyricView lyricView, LyricDrawContext context);
}
