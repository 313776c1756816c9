package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;

public class SearchRecyclerViewExt extends RecyclerViewExt {
    private View nextFocusView;

    public SearchRecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps focus in place when nothing is found; redirects to nextFocusView when the result lies off the left edge
    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        // Returning focused instead of null stops focus from leaving this list.
        if (result == null) {
            return focused;
        }
        // getLeft is in the parent's coordinates. A negative value means the result starts left of
        // the parent's edge.
        if (result.getLeft() < 0 && nextFocusView != null) {
            return nextFocusView;
        }
        return result;
    }

    public void setNextFocus(View nextView) {
        this.nextFocusView = nextView;
    }
}
