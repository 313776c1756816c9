/*
 * RecyclerView that remembers the adapter position of the last focused item and sends focus back
 * to it when focus enters the list, optionally smooth-scrolling to it. The list itself is
 * focusable, so it collects focus from outside first; then onRequestFocusInDescendants hands focus
 * on to the item at currentFocusPosition. requestChildFocus records that position. focusSearch can
 * keep focus inside the list in chosen directions and reports boundary exits. The focused child is
 * drawn last.
 */
package tv.fun.orange.commonres.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import tv.fun.orange.commonres.widget.FocusAnimations;

public class FocusSelectRecyclerView extends RecyclerViewExt {

    private static final String TAG = "FocusSelectRecyclerView";
    /**
     * Starts at 1, the second item, until setDefaultFocusPosition or a recorded focus changes it.
     */
    private int currentFocusPosition = 1;
    private int defaultFocusPosition = 1;
    private boolean needSlide = true;
    private boolean needFocusRecord = true;
    private boolean canFocusOutRightVertical = true;
    private boolean canFocusOutVertical = true;
    private View focusView;
    private GainFocusListener gainFocusListener;
    private FocusLostListener focusLostListener;


    public FocusSelectRecyclerView(Context context) {
        this(context, null);
    }

    public FocusSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);
        // Without an item animator, items change at once.
        setItemAnimator(null);

        // The list must be focusable because addFocusables offers the list itself while it has no
        // focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        getLayoutManager().findViewByPosition(currentFocusPosition);
        // Once inside, moves between items use the normal descendant search.
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else { // the list itself takes focus first, then hands it to the remembered item
            views.add(this);
        }
    }

    public boolean isCanFocusOutRightVertical() {
        return canFocusOutRightVertical;
    }

    public boolean isCanFocusOutVertical() {
        return canFocusOutVertical;
    }

    public boolean isNeedFocusRecord() {
        return needFocusRecord;
    }

    @Override
    public View focusSearch(int direction) {
        return super.focusSearch(direction);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        final View hasFocusChild = getFocusedChild();
        if (hasFocusChild == null) return super.getChildDrawingOrder(childCount, i);
        final int focusedChildIndex = indexOfChild(hasFocusChild);
        // Draws the focused child last and shifts the following ones back by one. With 5 children
        // and focus at 2, i=0..4 draws 0, 1, 3, 4, 2.
        if (i == childCount - 1) return focusedChildIndex;
        else if (i < focusedChildIndex) return i;
        return i + 1;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Log.d(TAG, "onRequestFocusInDescendants: ");
        try {
            View focusView = null;
            // A left move enters the recorded item only when recording is on. Otherwise focusView
            // stays null and the fallbacks below run.
            if (direction == FOCUS_LEFT) {
                if (needFocusRecord) {
                    ViewHolder holder = findViewHolderForAdapterPosition(currentFocusPosition);
                    View currentView = holder.itemView;
                    focusView = currentView;
                    // The reset happens before requestFocus, so requestChildFocus, which runs
                    // during that request, can record the entered item's position again.
                    currentFocusPosition = defaultFocusPosition;
                }
            } else {
                // An unbound position returns a null holder; the exception is caught and the
                // fallbacks below run.
                ViewHolder holder = findViewHolderForAdapterPosition(currentFocusPosition);
                View currentView = holder.itemView;
                focusView = currentView;
            }

            if (focusView != null) {
                Log.d(TAG, "onRequestFocusInDescendants: mCurrentFocusPosition" + currentFocusPosition + " direction " + direction);
                return focusView.requestFocus();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When right exits are blocked, the descendant that already holds focus is asked to take
        // it again.
        if (!isCanFocusOutRightVertical()) {
            View child = findFocus();
            if (child != null) {
                Log.d(TAG, "onRequestFocusInDescendants: isCanFocusOutRightVertical()");
                return child.requestFocus();
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * The gain listener runs before super, while hasFocus is still false. A NO_POSITION adapter
     * position is not recorded. With needSlide, every child focus scrolls to the recorded position.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        Log.d(TAG, "requestChildFocus: hasFocus " + hasFocus()
                + " child " + child
                + " focused " + focused);
        if (!hasFocus()) { // the list is gaining focus
            if (gainFocusListener != null)
                gainFocusListener.onGainFocus(child, focused);
        }
        super.requestChildFocus(child, focused);
        // Recorded after super, once hasFocus is true, so the gain listener above sees the
        // position from before.
        if (needFocusRecord && hasFocus()) {
            Log.d(TAG, "requestChildFocus: hasFocus " + hasFocus());
            int position = getChildViewHolder(child).getAdapterPosition();
            if (position != NO_POSITION) currentFocusPosition = position;
        }
        if (needSlide) {
            // Scrolls to the position just recorded, or to the previous one when recording is off
            // or the position was NO_POSITION.
            smoothScrollToPosition(currentFocusPosition);
        }
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        Log.d(TAG, "focusSearch: view is " + view);
        Log.d(TAG, "focusSearch: focused is " + focused);
        // With no current focus, the result is passed through unchecked.
        if (focused == null) return view;
        if (view != null) {
            View viewItem = findContainingItemView(view);
            // A target with the same id as focusView is refused. The current view shakes in the
            // move direction and the gain listener is told again, with focused as both arguments.
            if (focusView != null && view.getId() == focusView.getId()) {
                FocusAnimations.shakeOnDirection(focused, direction);
                if (gainFocusListener != null)
                    gainFocusListener.onGainFocus(focused,focused);
                return focused;
            }
            if (viewItem == null) { // the next focus lies outside the item views
                if (!isCanFocusOutVertical() && (direction == FOCUS_DOWN || direction == FOCUS_UP))
                    return focused;
                if (!isCanFocusOutRightVertical() && direction == FOCUS_RIGHT) return focused;
                // The listener runs before focus actually moves, and the outside target is still
                // returned.
                if (focusLostListener != null)
                    focusLostListener.onBoundaryReached(focused, direction);
            }
        }
        return view;
    }

    public void setCanFocusOutRightVertical(boolean canFocusOutRightVertical) {
        this.canFocusOutRightVertical = canFocusOutRightVertical;
    }

    public void setCanFocusOutVertical(boolean canFocusOutVertical) {
        this.canFocusOutVertical = canFocusOutVertical;
    }

    public void setDefaultFocusPosition(int defaultFocusPosition) {
        // Also resets the current position, so the next entry lands on the new default.
        this.defaultFocusPosition = defaultFocusPosition;
        this.currentFocusPosition = defaultFocusPosition;
    }

    public void setFocusLostListener(FocusLostListener focusLostListener) {
        this.focusLostListener = focusLostListener;
    }

    public void setFocusView(View focusView) {
        this.focusView = focusView;
    }

    public void setGainFocusListener(GainFocusListener gainFocusListener) {
        this.gainFocusListener = gainFocusListener;
    }

    public void setNeedFocusRecord(boolean needFocusRecord) {
        this.needFocusRecord = needFocusRecord;
    }

    public void setNeedSlide(boolean needSlide) {
        this.needSlide = needSlide;
    }

    public static interface FocusLostListener {
        void onBoundaryReached(View view, int direction);
    }

    public static interface GainFocusListener {
        void onGainFocus(View view, View focusedView);
    }
}
