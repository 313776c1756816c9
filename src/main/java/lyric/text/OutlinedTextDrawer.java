package lyric.text;

import android.graphics.Canvas;
import android.graphics.Paint;

public class OutlinedTextDrawer implements TextDrawer {
    @Override
    public void draw(Canvas canvas, Paint paint, String str, float offsetX, float y, float Height, float offsetY, float width, int width2) {
        int sc = canvas.saveLayer(0.0f, Height, offsetY, Height + width, null, 31);
        paint.setColor(width2);
        canvas.drawText(str, y-0.3f, Height-0.87f-offsetX, paint);
        canvas.restoreToCount(sc);
    }

}
