/*
 * A RelativeLayout that relays scroll state events to one ScrollStateListener and can fake being
 * hidden. Each notify method does nothing without a listener; onScrolled and onScrollReset have no
 * notify method here. With interceptVisibility on, setVisibility records the requested value and
 * stashes and clears the background instead of hiding, while getVisibility reports the recorded
 * value. Making the view visible again restores the stashed background.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TvScrollLayout extends RelativeLayout {

    private ScrollStateListener scrollStateListener;

    public TvScrollLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollStateListener {
        void onScrollEnd();

        void onScrollStop();

        void onScrolled(int dx, int dy);

        void onScrollStart();

        void onScrollReset();
    }

    public void notifyScrollEnd() {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollEnd();
        }
    }

    public void notifyScrollStop() {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStop();
        }
    }

    public void notifyScrollStart() {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStart();
        }
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    private boolean interceptVisibility;
    private int visibilityValue = View.VISIBLE;
    private Drawable savedBackground;

    public void setInterceptVisibility(final boolean interceptVisibility) {
        this.interceptVisibility = interceptVisibility;
    }

    // 拦截可见性时，隐藏只移除背景，不真正隐藏视图
    @Override
    public void setVisibility(final int visibility) {
        // The view keeps drawing its children while "hidden"; only the background disappears.
        if (interceptVisibility) {
            this.visibilityValue = visibility;
            if (visibility == View.VISIBLE) {
                // Also undoes any real hiding done before interception was switched on.
                super.setVisibility(visibility);
                if (savedBackground != null) {
                    setBackgroundDrawable(savedBackground);
                    savedBackground = null;
                }
            } else {
                Drawable background = getBackground();
                // A second hide finds the background already null and keeps the first stashed one.
                if (background != null) {
                    savedBackground = background;
                    setBackgroundDrawable(null);
                }
            }
        } else {
            super.setVisibility(visibility);
        }
    }

    @Override
    public int getVisibility() {
        if (interceptVisibility) {
            // Callers see the requested value even though the view is still laid out and drawn.
            return visibilityValue;
        }
        return super.getVisibility();
    }
}
