/*
 * Base layout item whose height is half the view height minus centerOffset. Layout, placement,
 * background and content drawing are empty here for subclasses to override. drawContentScaled
 * ignores the zoom and just calls drawContent, and clicks never hit. The offset field is only
 * stored and returned.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;

import app.view.layout.LayoutItem;

/**
 * 根据相应的偏移量调整控件Y轴位置
 */
public class OffsetElement extends LayoutItem {

    public int centerOffset;
    public int offset = 0;

    public OffsetElement(Context context, int centerOffset) {
        super(context);
        this.centerOffset = centerOffset;
    }

    @Override
    public void measure(int viewWidth, int viewHeight) {
        // For example, a view 2000 px tall with centerOffset 100 gives a 900 px tall element.
        setSize(viewWidth, viewHeight / 2 - centerOffset);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public void layoutContent(int viewWidth, int viewHeight, float effectiveZoomLevel) {

    }

    @Override
    public void layoutChildren(int viewWidth, int viewHeight, float effectiveZoomLevel) {

    }

    @Override
    public void drawContent(Canvas canvas) {
    }

    @Override
    public void place(int x, int y, int width, int height) {

    }

    @Override
    public void drawContentScaled(Canvas canvas, float parentZoomLevel) {
        drawContent(canvas);
    }

    @Override
    public void drawBackground(Canvas canvas) {

    }

    @Override
    public boolean isClickInside(float x, float y) {
        return false;
    }
}
