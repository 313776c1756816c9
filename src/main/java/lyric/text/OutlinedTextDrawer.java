/*
 * Draws text in a color inside a layer spanning 0 to width and y to y+height, nudged left and up
 * by fixed fractions and raised by offset; the paint keeps the new color afterwards.
 */
package lyric.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class OutlinedTextDrawer implements TextDrawer {
    @Override
    public void draw(Canvas canvas, Paint paint, String text, float offset, float x, float y, float width, float height, int color) {
        int sc = canvas.saveLayer(0.0f, y, width, y + height, null, Canvas.ALL_SAVE_FLAG);
        paint.setColor(color);
        canvas.drawText(text, x-0.3f, y-0.87f-offset, paint);
        canvas.restoreToCount(sc);
    }

}
