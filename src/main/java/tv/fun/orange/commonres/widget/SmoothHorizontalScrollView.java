/*
 * Changes how far the scroll view moves to bring a focused child's rectangle into view. A margin
 * of fadingEdgeLength pixels is kept inside each visible edge. That margin is dropped on a side
 * where the rectangle touches the start or end of the content, so the first and last items can sit
 * flush against the edge.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.R;

public class SmoothHorizontalScrollView extends HorizontalScrollView {

    /**
     * Starts at a 60 px dimension resource. setFadingEdge replaces it with a raw pixel value.
     */
    private int fadingEdgeLength = (int) GlobalApplication.getApplication().getResources()
            .getDimension(R.dimen.dimen_60px);

    public SmoothHorizontalScrollView(Context context) {
        super(context);
    }


    public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }

        int width = getWidth();
        int screenLeft = getScrollX();
        int screenRight = screenLeft + width;

        // The inset applies only when the rectangle does not touch the content start, or, for the
        // right side, the content end.
        if (rect.left > 0) {
            screenLeft += fadingEdgeLength;
        }
        if (rect.right < getChildAt(0).getWidth()) {
            screenRight -= fadingEdgeLength;
        }

        int scrollXDelta = 0;

        // With width 1000, scrollX 0, margin 60 and a rectangle from 900 to 1100 in a 3000-wide
        // child, the visible area is 60 to 940. The rectangle fits, so the delta is 1100 - 940 =
        // 160. The distance to the child's right is 2060, so 160 stands.
        if (rect.right > screenRight && rect.left > screenLeft) {
            if (rect.width() > width) {
                // When the rectangle is wider than the view, its left edge is aligned instead of
                // its right edge.
                scrollXDelta += (rect.left - screenLeft);
            } else {
                scrollXDelta += (rect.right - screenRight);
            }

            int right = getChildAt(0).getRight();
            int distanceToRight = right - screenRight;
            scrollXDelta = Math.min(scrollXDelta, distanceToRight);

        } else if (rect.left < screenLeft && rect.right < screenRight) {
            if (rect.width() > width) {
                scrollXDelta -= (screenRight - rect.right);
            } else {
                scrollXDelta -= (screenLeft - rect.left);
            }
            // Capping at minus the current scroll keeps the result from scrolling past the content
            // start.
            scrollXDelta = Math.max(scrollXDelta, -getScrollX());
        }
        return scrollXDelta;
    }


    public void setFadingEdge(int fadingEdgeLength) {
        this.fadingEdgeLength = fadingEdgeLength;
    }
}
