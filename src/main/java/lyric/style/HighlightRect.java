/*
 * Keeps a horizontal span, its width and a color, and fills a rectangle in that color with a
 * caller's Paint, putting the paint's old color back afterwards.
 */
package lyric.style;

import android.graphics.Canvas;
import android.graphics.Paint;

public class HighlightRect {
    public float width;
    public float left;
    public float right;
    public int color;
    public  boolean filled=false;
    public HighlightRect() {
        this.width = 0.0f;
    }

    public void setBounds(final float left, final float right) {
        this.left = left;
        this.right = right;
        this.width = right - left;
        filled=true;
    }

    public float getRight() {
        return this.right;
    }

    public float getLeft() {
        return this.left;
    }

    public float getWidth() {
        return this.width;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    public void draw(final Canvas canvas, final float addX, final float addY, final int width, final Paint paint) {
        final int color = paint.getColor();
        paint.setColor(this.color);
        // The stored span width becomes the rectangle's height, while the width argument sets its
        // horizontal size. For example, setBounds(10,30) then draw(c,5,100,40,p) fills from 5,100
        // to 45,120.
        canvas.drawRect(addX, addY, addX + width, addY + this.width, paint);
        paint.setColor(color);
    }

    /**
     * Leaves color and filled as they are, so filled stays true once setBounds has run.
     */
    public void reset() {
        this.left = 0.0f;
        this.right = 0.0f;
        this.width = 0.0f;
    }
}
