/*
 * Restyles a MultipleLineLyricView through setters that change the shared textPaint, the row
 * drawer or the padding, then ask the base view to redraw or to lay the rows out again. Colour,
 * shadow and border only need invalidateLyric. Size, padding and row margin move the rows, so they
 * go through applyTextSize or requestRelayout. One drawer instance is shared by every row cell.
 */
package com.zaltatro.ultimatetv.widgets.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric4.MultipleLineLyricView;

import lyric.text.PlainTextDrawer;
import lyric.text.TextDrawer;

/**
 * The lyric shown over a KTV video: white lines whose sung part takes the front colour, with an
 * optional dark border and shadow so the text reads on any picture.
 */
public class MvLyricView extends MultipleLineLyricView {
    /**
     * An alpha of 0x99 out of 0xff is about 60% opaque black; the same colour tints the shadow.
     */
    public static final int BORDER_COLOR = Color.parseColor("#99000000");

    public boolean textBorder;

    public MvLyricView(Context context) {
        this(context, null);
    }

    public MvLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNotPlayColor(Color.WHITE);
        setPlayFrontColor(Color.parseColor("#ffd23c"));
    }

    /**
     * Strokes each row in a dark border under the fill.
     */
    public void setTextBorder(boolean border) {
        this.textBorder = border;
        // The cells already in cellViews hold their own reference to the drawer, so the loop
        // points each one at the new drawer; without it, existing rows would keep the old style.
        this.layoutHelper = border ? new BorderTextDrawer() : new PlainTextDrawer();
        for (int i = 0; i < cellViews.size(); i++) {
            cellViews.valueAt(i).textDrawer = layoutHelper;
        }
        invalidateLyric();
    }

    public void setShadowLayer(boolean shadow) {
        if (shadow) {
            // Blur radius 4 px, offset 2 px right and 2 px down.
            textPaint.setShadowLayer(4f, 2f, 2f, BORDER_COLOR);
        } else {
            textPaint.clearShadowLayer();
        }
        invalidateLyric();
    }

    public void setFrontColor(int color) {
        setPlayFrontColor(color);
        invalidateLyric();
    }

    /**
     * Unlike the base view, the lines are laid out again at the new size.
     */
    @Override
    public void setTextSize(float size) {
        applyTextSize(size, false);
        invalidateLyric();
    }

    /**
     * Each padding setter changes one side, keeps the other three, and lays the lyric rows out
     * again because the text area has moved.
     */
    public void setPaddingLeft(int left) {
        setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        requestRelayout();
    }

    public void setPaddingTop(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        requestRelayout();
    }

    public void setPaddingRight(int right) {
        setPadding(getPaddingLeft(), getPaddingTop(), right, getPaddingBottom());
        requestRelayout();
    }

    public void setPaddingBottom(int bottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        requestRelayout();
    }

    @Override
    public void setRowMargin(float rowMargin) {
        // requestRelayout lays out the rows again, and requestLayout asks Android to measure the
        // view again, since the total height can change.
        super.setRowMargin(rowMargin);
        requestRelayout();
        requestLayout();
    }

    @Override
    public int getLyricPaddingTop() {
        // The lyric layout reads the view's own top padding, so setPaddingTop moves the first row.
        return getPaddingTop();
    }

    /**
     * Draws the stroke in the border colour first, then the text as PlainTextDrawer does.
     */
    public class BorderTextDrawer implements TextDrawer {
        public final PlainTextDrawer fill = new PlainTextDrawer();

        @Override
        public void draw(Canvas canvas, Paint paint, String text, float offset, float x, float y, float width, float height, int color) {
            Paint.Style style = paint.getStyle();
            float strokeWidth = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width scales with the text: 48 px text gives 3 px, and anything below 32 px
            // gets the 2 px floor.
            paint.setStrokeWidth(Math.max(2f, paint.getTextSize() / 16f));
            // The border fades with the text: opaque text keeps the border's alpha of 153, while
            // text at alpha 128 gives 128*153/255 = 76.
            int alpha = Color.alpha(color) * Color.alpha(BORDER_COLOR) / 255;
            fill.draw(canvas, paint, text, offset, x, y, width, height, (alpha << 24) | (BORDER_COLOR & 0xffffff));
            // The paint is restored before the fill, so the text is filled rather than outlined
            // and the caller gets its paint back unchanged.
            paint.setStyle(style);
            paint.setStrokeWidth(strokeWidth);
            fill.draw(canvas, paint, text, offset, x, y, width, height, color);
        }
    }
}
