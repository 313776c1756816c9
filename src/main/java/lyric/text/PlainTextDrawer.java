/*
 * Draws text in a color clipped to 0 to width and y to y+height, with the baseline raised by
 * offset. The restore undoes the clip, but the paint keeps the new color.
 */
package lyric.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class PlainTextDrawer implements TextDrawer {

    @Override
    public void draw(Canvas canvas, Paint paint, String text, float offset, float x, float y, float width, float height, int color) {
        int saveCount = canvas.save();
        canvas.clipRect(0.0f, y, width, y + height);
        paint.setColor(color);
        canvas.drawText(text, x, y-offset, paint);
        canvas.restoreToCount(saveCount);
    }
}
