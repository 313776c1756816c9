/*
 * A RelativeLayout that offers focus search only one target. When asked for its focusables, it
 * reports the first focusable view found depth-first, starting with itself. Moving focus into the
 * layout therefore lands on that view, not on the child nearest the focus source. Key dispatch and
 * child focus requests pass through to RelativeLayout unchanged.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class LPRelativeLayout extends RelativeLayout {
    private static final String TAG = "LPRelativeLayout";

    public LPRelativeLayout(Context context) {
        super(context);
    }

    public LPRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Depth-first search for the first focusable view, starting with root itself
    private View findFocusableView(View root) {
        if (root.isFocusable()) {
            return root;
        }
        // This prunes plain views and any group that hasFocusable reports as holding nothing
        // focusable, so empty subtrees are never walked.
        if (!(root instanceof ViewGroup) || !root.hasFocusable()) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup)root;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View focusable = findFocusableView(viewGroup.getChildAt(i));
            if (focusable != null) {
                return focusable;
            }
        }
        return null;
    }

    // Exposes only a single focusable view of this layout to focus search
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // The direction and focusableMode arguments do not affect which view is picked, so every
        // direction gets the same single view.
        View focusable = findFocusableView(this);
        if (focusable != null) {
            views.add(focusable);
        } else {
            // When no focusable view exists anywhere in the tree, the standard RelativeLayout
            // collection runs instead.
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }
}
