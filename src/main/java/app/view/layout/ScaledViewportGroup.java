/*
 * Draws a scrolling group's children with a fade based on distance from the viewport centre, and
 * with a per-child scale. layoutContent maps each child's zoomLevel to a scale mode before sizing
 * it. The draw methods stamp viewport edges and set a temporary alpha on each child, draw it, then
 * restore its alpha.
 */
package app.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ScaledViewportGroup extends ViewportGroup {
    /**
     * Divisor in the fade computation; the constructor value replaces the default, and
     * layoutContent's parameter of the same name shadows it.
     */
    public float scaleFactor = 1.3f;
    public ScaledViewportGroup(Context context, View v, float scaleFactor) {
        super(context,v);
        this.scaleFactor = scaleFactor;
    }

    private int computeAlpha(LayoutItem e) {
        //行中心纵坐标-滚动容器scrollY属性-滚动容器高度的一半
        float alphaFactor = Math.abs(e.getBounds().centerY()
                - super.view.getScrollY() - super.view.getHeight() / 2) * 1.0f / (super.view.getHeight() * scaleFactor);
        if (alphaFactor > 0.9f) {
            alphaFactor = 0.9f;
        }
        if (alphaFactor < 0f) {
            alphaFactor = 0f;
        }
        int alpha = (int) (255 - 255 * alphaFactor);
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }

        return alpha;
    }

    public void drawContentScaled(Canvas canvas, float scale) {
        for (LayoutItem e : super.children) {
            e.setViewportTop(super.view.getScrollY());
            e.setViewportBottom(super.view.getScrollY() + super.view.getHeight());

            // Restoring the stored alpha afterwards keeps the fade per frame instead of
            // compounding across draws.
            int originAlpha = e.getAlpha();
            int alpha = computeAlpha(e);
            e.setAlpha(alpha);

            // zoomOutType is checked first, so if both types are equal the zoomed-out scale
            // applies.
            if(e.getZoomLevel() == zoomOutType){
                e.drawScaled(canvas, 1/scale);//缩小的元素需要放大回去
            }else if(e.getZoomLevel() == zoomInType){
                e.drawScaled(canvas, scale);//放大的元素按比例放大
            }else{
                e.drawScaled(canvas, 1);
            }

            e.setAlpha(originAlpha);
        }
    }

    public void drawContent(Canvas canvas) {
        for (int i=0;i<children.size();i++) {
            LayoutItem e = children.get(i);
            e.setViewportTop(super.view.getScrollY());
            e.setViewportBottom(super.view.getScrollY() + super.view.getHeight());

            int originAlpha = e.getAlpha();
            int alpha = computeAlpha(e);
            e.setAlpha(alpha);

            e.draw(canvas);

            e.setAlpha(originAlpha);
        }
    }

    @Override
    public void layoutContent(int parentWidth, int parentHeight, float scaleFactor){
        int contentHeight = 0;

        final int width = parentWidth - getPaddingLeft() - getPaddingRight();

        for (LayoutItem child : children) {
            // Same mapping as drawContentScaled, so the layout mode and draw scale agree for each
            // child.
            if (child.getZoomLevel() == zoomOutType) {
                child.setScaleMode(LayoutItem.ZoomMode.ZOOM_OUT);
            } else if (child.getZoomLevel() == zoomInType) {
                child.setScaleMode(LayoutItem.ZoomMode.ZOOM_IN);
            } else {
                child.setScaleMode(LayoutItem.ZoomMode.STANDARD);
            }

            child.layout(width, parentHeight, scaleFactor);

            contentHeight += (child.getHeight() + child.getMarginTop() + child.getMarginBottom());
        }

        contentHeight += getPaddingTop();
        contentHeight += getPaddingBottom();

        super.setSize(parentWidth, contentHeight);
    }
}
