/*
 * A middle-aligned linear layout manager for the search page that steers D-pad focus inside a
 * bound RecyclerView. onInterceptFocusSearch first asks FocusFinder for the next view within
 * bindView. If none is found, it keeps focus on items past the first when right is pressed, and
 * otherwise defers to the base manager. setBindView must supply the list before any focus search
 * reaches this manager.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.view.FocusFinder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tv.fun.orange.commonres.widget.MiddleLayoutManager;

public class SearchMiddleLayoutManager extends MiddleLayoutManager {
    private static final String TAG = "SearchMiddleLayoutManager";
    private RecyclerView bindView;//绑定的view

    public SearchMiddleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerView getBindView() {
        return bindView;
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        View nextView = null;
        FocusFinder finder = FocusFinder.getInstance();
        if (finder != null) {
            // The search is limited to bindView's subtree, and a match is returned without
            // consulting the base manager.
            nextView = finder.findNextFocus(bindView, focused, direction);
            if (nextView != null) {
                return nextView;
            }
        }
        // 找不到下一个焦点视图的时候，根据当前index决定拦截哪些非法的左右点击
        View containingItemView = bindView.findContainingItemView(focused);
        // For example, if focus is in item 3 and right finds nothing, the view is deselected and
        // keeps focus. In item 0, or when focus is outside any item (index 0), the base manager
        // decides.
        int index = containingItemView != null ? getPosition(containingItemView) : 0;
        if (index != 0 && direction == View.FOCUS_RIGHT) {
            focused.setSelected(false);
            return focused;
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

    public void setBindView(RecyclerView bindView) {
        this.bindView = bindView;
    }
}
