/*
 * Draws a text run over a rounded rectangle that spans the font's ascent to descent; the radius
 * doubles as horizontal padding.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    private int measuredWidth;
    private int radius;
    public RoundedBackgroundSpan(int bgcolor, int radius){
        backgroundColor = bgcolor;
        this.radius = radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int tmpColor = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // measuredWidth comes from the most recent getSize, so draw depends on getSize having
        // measured this text first.
        RectF rectF = new RectF(x, y + paint.ascent(), x + measuredWidth, y+paint.descent() );

        canvas.drawRoundRect(rectF, radius, radius, paint);

        // The text goes back to the paint's original color and is inset by the radius.
        paint.setColor(tmpColor);
        canvas.drawText(text, start, end, x+radius, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        measuredWidth = (int) paint.measureText(text, start, end);
        // Text 50 pixels wide with radius 6 gives 62, leaving 6 on each side of the text.
        measuredWidth += radius * 2;

        return measuredWidth;
    }
}
