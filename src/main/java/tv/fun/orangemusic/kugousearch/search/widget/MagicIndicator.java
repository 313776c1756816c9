/*
 * A FrameLayout that hosts one IndicatorNavigator and forwards pager events to it. Page scroll,
 * selection and scroll-state calls go to the current navigator and are dropped while none is set.
 * Swapping navigators detaches the old one, clears the frame, and, if the new one is a View, adds
 * it to fill the frame.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    private IndicatorNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(navigator!=null){
            navigator.onPageScrolled(position,positionOffset,positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if(navigator!=null){
            navigator.onPageSelected(position);
        }
    }

    public void dispatchPageScrollStateChanged(int state) {
        if(navigator!=null){
            navigator.onPageScrollStateChanged(state);
        }
    }

    public IndicatorNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IndicatorNavigator navigator) {
        // Passing the current navigator again does nothing, so it is not detached and re-attached.
        if(this.navigator==navigator){
            return;
        }
        if(this.navigator!=null){
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        // The old navigator's view is removed even when the new navigator is null or not a View.
        removeAllViews();
        if(navigator instanceof View){
            LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View)navigator,layoutParams);

            // onAttachToMagicIndicator is only called for navigators that are Views and were added
            // to the frame.
            this.navigator.onAttachToMagicIndicator();
        }
    }

}
