/*
 * A RecyclerViewExt that remembers the adapter position of the item holding focus. When focus
 * comes back from up, right or down, it returns focus to that item and then resets the stored
 * position to a default. Seen from outside, the list offers only itself as focusable, so focus
 * first lands on the list and onRequestFocusInDescendants picks the child. The focused child is
 * drawn last so it sits on top. When canFocusOutRightVertical is false, a right move that would
 * leave the list keeps focus where it is.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;

public class SearchAnchorListView extends RecyclerViewExt
{
    private static final String TAG = "SearchAnchorListView";
    private int focusPosition;
    private int defaultFocusPosition;
    private boolean canFocusOut,canFocusOutRightVertical,needFocusReset;

    public SearchAnchorListView(Context context) {
        this(context, null);
    }
    public SearchAnchorListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        focusPosition = -1;
        defaultFocusPosition = -1;
        canFocusOut = true;
        canFocusOutRightVertical = true;
        needFocusReset = true;


        // FOCUS_AFTER_DESCENDANTS lets the list take focus itself only when no child accepts it.
        // Custom drawing order is enabled so getChildDrawingOrder is used. Item animations are
        // turned off.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);

        setItemAnimator(null);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }
    /**
     * Moves the focused child to the last drawing slot and shifts the rest up by one. With 5
     * children and focus at index 1, slots 0 to 4 draw children 0, 2, 3, 4, 1.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focusedChild = getFocusedChild();
        if (focusedChild == null) {
            return super.getChildDrawingOrder(childCount, i);
        }

        int indexOfChild = indexOfChild(focusedChild);
        if (i == childCount - 1) {
            return indexOfChild;
        } else if (i < indexOfChild) {
            return i;
        } else {
            return i + 1;
        }
    }

    public boolean isCanFocusOutRightVertical() {
        return canFocusOutRightVertical;
    }

    @Override
    public View focusSearch(int direction) {
        return super.focusSearch(direction);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        Log.d(TAG, "addFocusables: ");
        View temp = getLayoutManager().findViewByPosition(focusPosition);
        // While the list does not have focus, it adds only itself. A focus search from outside
        // therefore targets the list as a whole, not whichever item is nearest.
        if(!hasFocus()){
            Log.d(TAG, "addFocusables: this");
            views.add(this);
        }else{
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        Log.d(TAG,"focusSearch: view is " + view);
        Log.d(TAG, "focusSearch: focused is " + focused);
        if (focused == null) {
            return view;
        }
        // A null result, or one inside an item of this list, is returned as is. Only targets
        // outside the list are checked further.
        if (view == null || findContainingItemView(view) != null) {
            return view;
        }

        // Returning the currently focused view stops focus from leaving to the right.
        if (!isCanFocusOutRightVertical() && direction == View.FOCUS_RIGHT) {
            return focused;
        }
        return view;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // The adapter position of the item that holds the focused view is stored for the next time
        // focus comes back in.
        if (hasFocus()) {
            Log.d(TAG, "requestChildFocus: hasFocus " + hasFocus());
            focusPosition = getChildViewHolder(child).getAdapterPosition();
        }

        Log.i(TAG,"focusPos = "+focusPosition);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "onRequestFocusInDescendants: ");
        View view = null;
        try {
            // Only up, right and down restore the stored item; left and any other direction go
            // straight to the default search. If no holder exists for the position (for example
            // -1, or an item that is off screen), reading itemView throws. The catch then falls
            // through, and the stored position is not reset.
            if (direction == FOCUS_UP || direction == FOCUS_RIGHT || direction == FOCUS_DOWN) {
                view = findViewHolderForAdapterPosition(focusPosition).itemView;
                focusPosition = defaultFocusPosition;
            }
            if (view != null) {
                Log.d(TAG, "onRequestFocusInDescendants: mCurrentFocusPosition"+focusPosition+" direction "+direction);
                return view.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When right moves out are blocked and a descendant already has focus, focus stays with
        // that view instead of running the default search.
        if (!isCanFocusOutRightVertical()) {
            View focusedView = findFocus();
            if (focusedView != null) {
                Log.d(TAG, "onRequestFocusInDescendants: isCanFocusOutRightVertical()" );
                return focusedView.requestFocus();
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * This position replaces the stored one after each restore. It starts at -1.
     */
    public void setDefaultFocusPosition(int position) {
        this.defaultFocusPosition = position;
    }

    public void setCanFocusOutRightVertical(boolean canFocusOutRightVertical) {
        this.canFocusOutRightVertical = canFocusOutRightVertical;
    }
}
