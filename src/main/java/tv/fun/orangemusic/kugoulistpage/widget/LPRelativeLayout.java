/*
 * A RelativeLayout that narrows focus search so that a single view is offered in place of all
 * focusable children. Directional focus entering the layout therefore always lands on one fixed
 * target.
 */
package tv.fun.orangemusic.kugoulistpage.widget;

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

    /**
     * Searches depth-first in child order. It returns the view itself if it is focusable, recurses
     * only into groups that report a focusable descendant, and returns null when none is found.
     */
    private View findFirstFocusable(View view) {
        if (view.isFocusable()) return view;
        if (view instanceof ViewGroup && view.hasFocusable()) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View f = findFirstFocusable(vg.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // If this layout is itself focusable, it is the view found and is offered instead of any
        // child. The default collection runs only when nothing focusable exists.
        View f = findFirstFocusable(this);
        if (f != null) {
            views.add(f);
        } else {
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
