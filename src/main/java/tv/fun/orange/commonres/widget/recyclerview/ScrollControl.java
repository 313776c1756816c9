/*
 * Declares what a scrolling list lets callers set: a page-change listener, a bottom-out listener,
 * and top, bottom and top-padding scroll offsets.
 */
package tv.fun.orange.commonres.widget.recyclerview;

import android.view.View;

public interface ScrollControl {
    void setOnPageScrollListener(PageScrollListener l);
    void setOnBottomOutListener(BottomOutListener listener);

    void setScrollBottomOffset(int offset);

    void setScrollTopOffset(int offset);

    void setScrollTopPadding(int offset);

    interface PageScrollListener {
        void onPageScroll(int oldPosition, int newPosition);
    }
    
    interface  BottomOutListener{
        void onBottomOut(View sender, int direction);
    }
}
