/*
 * RelativeLayout that narrows focus search to a single entry point. When the focus system collects
 * focusables, the layout offers only the first focusable view found depth-first, starting with
 * itself. Other focusable children are not offered, so focus arriving at this layout lands on that
 * one view. When nothing inside is focusable, default collection applies.
 */
package tv.fun.orangemusic.kugoumy.widget;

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
     * Pre-order, depth-first search. The view itself wins if it is focusable, so a focusable
     * LPRelativeLayout returns itself and its children are never visited. hasFocusable skips
     * subtrees that contain nothing focusable. The search returns null only when no view in the
     * tree can take focus.
     */
    private View findFirstFocusable(View view) {
        if (view.isFocusable()) {
            return view;
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).hasFocusable()) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = viewGroup.getChildAt(i);
                final View result = findFirstFocusable(child);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // direction and focusableMode are ignored whenever a focusable view is found. They only
        // matter for the fallback to the default collection.
        View firstFocusable = findFirstFocusable(this);
        if (firstFocusable != null) {
            views.add(firstFocusable);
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
