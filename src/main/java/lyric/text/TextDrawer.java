/*
 * Declares one method that draws a string in a color within a band.
 */
package lyric.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface TextDrawer {
    void draw(Canvas canvas, Paint paint, String text, float offset, float x, float y, float width, float height, int color);
}
