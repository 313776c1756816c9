/*
 * Ties an item group to a scrolling View. Before each child is drawn, it stamps the child with the
 * visible vertical range derived from the view's scrollY and height.
 */
package app.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import app.lyric.view.OffsetElement;

public class ViewportGroup extends ItemGroup {
    // 滚动容器
    public View view;

    public ViewportGroup(Context context, View v) {
        super(context);
        this.view = v;
    }

    public boolean isVisibleIn(Rect visibleRect) {
        // True when the rectangle's top lies within the visible range, e.g. scrollY 100 and height
        // 400 accept tops from 100 to 500.
        boolean result = view.getScrollY() <= visibleRect.bottom
                && visibleRect.top <= view.getScrollY() + view.getHeight()
                && visibleRect.top >= view.getScrollY();

        return result;
    }

    @Override
    public void drawContent(Canvas canvas) {
        for (LayoutItem e : super.children) {
            e.setViewportTop(view.getScrollY());
            e.setViewportBottom(view.getScrollY() + view.getHeight());

            e.draw(canvas);
        }
    }

    public boolean isMarkerItem(LayoutItem item) {
        // Marker items are identified by type alone.
        return item instanceof OffsetElement;
    }
}
