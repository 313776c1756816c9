/*
 * Keeps one remembered child, selectedView, as the list's selected item and routes focus through
 * it: focus entering the list goes to that child, and any child that takes focus becomes the new
 * selection. The select methods, moveSelectionNext and the posted selectPositionDeferred move the
 * selection. They clear the old view's selected flag, set the new one's when selectable is true,
 * then either give it focus or, when the list lacks focus, scroll it toward the centre. The edge
 * queries sum span sizes to tell whether an adapter position sits on a row or column boundary.
 * focusSearch keeps DOWN focus inside a vertical list unless needDownFocus is set.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.commonres.b.VisibilityListener;
import tv.fun.orange.commonres.c.ViewUtils;
import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;

public class MiddleRecyclerView extends RecyclerViewExt {
    private static final String TAG = "MiddleRecyclerView";
    /**
     * Shared selection state, written by requestChildFocus, the select methods, moveSelectionNext
     * and setmLastSelected; it can outlive the view's attachment, which is why
     * onRequestFocusInDescendants checks indexOfChild before using it.
     */
    public View selectedView;
    /**
     * When true, focusSearch returns the framework's result unchanged, letting DOWN move focus out
     * of a vertical list.
     */
    private boolean needDownFocus = false;
    /**
     * When false the selection is still tracked in selectedView, but no view ever gets
     * setSelected(true).
     */
    public boolean selectable = true;
    /**
     * getScrollOffsetX/Y subtract these, so a scrolled item ends with its centre offsetX/offsetY
     * pixels right of or below the list's centre.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Computed only while 0 and shared by both offset methods, so whichever runs first with a
     * nonzero size fixes the value (height/2 or width/2) for both.
     */
    private int parentCenter;
    private OnEnterClickListener onEnterClickListener;
    /**
     * Read only by onKeyAtEdge; the default true means no shake.
     */
    private boolean lostFocusAtLastPos = true;


    public MiddleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed because addFocusables offers the list itself as a focus target while it has no
        // focus.
        setFocusable(true);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Without focus the list reports only itself, so focus search lands on the list and
        // onRequestFocusInDescendants then redirects to selectedView; once focus is inside,
        // children are offered normally for moves between items.
        if (!hasFocus()) {
            views.add(this);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // 如果存在被选中的item，则让该item抢走焦点，否则按照其原有逻辑。
        if (null != selectedView && indexOfChild(selectedView) != -1) {
            return selectedView.requestFocus();
        }

        // With no attached selection, e.g. before any item was focused, the default descendant
        // search picks the child.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The old view is cleared first, so when child is that same view it ends up selected again
        // rather than cleared.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        if (selectable && child != null) {
            child.setSelected(true);
        }
        if (child != selectedView) {
            selectedView = child;
        }
        // The selected flags are already updated when the framework moves focus here.
        super.requestChildFocus(child, focused);
    }

    public boolean isNeedDownFocus() {
        return needDownFocus;
    }

    /**
     * Works only on attached children: the holder comes from each child's tag, and children whose
     * tag isn't a VisibilityListener are skipped even at the target position. Every matching child
     * gets setState(hasFocus(), isTarget), so if position is off screen all get false and
     * selectedView stays as it was. Focus moves only if the list already has it.
     */
    public void selectPosition(final int position) {
        int cnt = getChildCount();
        View child;
        for (int i = 0; i < cnt; i++) {
            child = getChildAt(i);
            int pos = getChildAdapterPosition(child);
            ViewHolder viewHolder = (ViewHolder) child.getTag();
            if (viewHolder instanceof VisibilityListener) {
                ((VisibilityListener) viewHolder).setState(hasFocus(), pos == position);
                if (pos == position) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = child;
                    if (selectable) {
                        selectedView.setSelected(true);
                    }
                    if (hasFocus()) {
                        selectedView.requestFocus();
                    }
                }
            }
        }
    }

    public void selectPositionSilently(int position) {
        // 选中指定位置，但是焦点不一定在当前对象上。
        // 这里只处理了选中逻辑。
        int cnt = getChildCount();
        // Same loop as selectPosition minus the final requestFocus, so focus stays wherever it is.
        View child;
        for (int i = 0; i < cnt; i++) {
            child = getChildAt(i);
            int pos = getChildAdapterPosition(child);
            ViewHolder viewHolder = (ViewHolder) child.getTag();
            if (viewHolder instanceof VisibilityListener) {
                ((VisibilityListener) viewHolder).setState(hasFocus(), pos == position);
                if (pos == position) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = child;
                    if (selectable) {
                        selectedView.setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Replaces the reference only; neither the old nor the new view's selected flag changes.
     */
    public void setmLastSelected(View mLastSelected) {
        this.selectedView = mLastSelected;
    }
    /**
     * Calls show() on each attached child whose tag is a VisibilityListener; selectedView and
     * selected flags are left alone.
     */
    public void resetChildStates() {
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) child.getTag();
            if (viewHolder instanceof VisibilityListener) {
                ((VisibilityListener) viewHolder).show();
            }
        }
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        onEnterClickListener = listener;
    }

    /**
     * Moves to the next adapter position, but only if the layout manager currently has a view for
     * it; at the last item, or when the next item is not laid out, nothing changes.
     */
    public void moveSelectionNext() {
        if (selectedView == null) {
            return;
        }
        int pos = getChildAdapterPosition(selectedView);
        View view = getLayoutManager().findViewByPosition(pos + 1);
        if (view == null) {
            return;
        }
        selectedView.setSelected(false);
        selectedView = view;
        if (selectable) {
            selectedView.setSelected(true);
        }
        // With focus, the move goes through requestFocus; without it, the list scrolls by the
        // centring offset so the new selection sits at the middle.
        if (hasFocus()) {
            selectedView.requestFocus();
        } else {
            if (isVertical()) {
                scrollBy(0, getScrollOffsetY(view));
            } else {
                scrollBy(getScrollOffsetX(view), 0);
            }

        }

    }

    /**
     * True only for a FindRelativeLayout that reports focusables in the FOCUS_RIGHT direction;
     * null and every other view type give false.
     */
    public static boolean findFocusableView(View currentVeiw) {
        if (currentVeiw == null) {
            return false;
        }
        if (currentVeiw instanceof FindRelativeLayout) {
            return ((FindRelativeLayout)currentVeiw).hasFocusables(FOCUS_RIGHT);
        }
        return false;
    }

    /**
     * The argument's layout manager must be a LinearLayoutManager (GridLayoutManager qualifies) or
     * the cast fails.
     */
    public boolean isLastItemVisible(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        // The visibleItemCount check matters for an empty adapter: findLastVisibleItemPosition
        // then returns NO_POSITION (-1), which equals itemCount - 1 = -1.
        return visibleItemCount > 0 && lastVisibleItemPosition == (itemCount - 1);
    }

    public interface OnEnterClickListener {
        boolean onEnterClick();
    }

    /**
     * Sums span sizes of items 0..position to place the item. Vertical grid: true while the sum
     * fits in the first row, e.g. positions 0-2 with spanCount 3 and span 1 each. Horizontal grid:
     * true when the sum modulo spanCount is 1, positions 0, 3, 6 in that grid. Vertical linear:
     * only position 0. Horizontal linear: always true. Other layout managers: false.
     */
    public boolean isAtStartEdge(int position) {
        boolean endEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int totalSpanSize = 0;
            for (int i = 0; i <= position; i++) {
                totalSpanSize += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                if (totalSpanSize <= spanCount) {
                    endEdge = true;
                }
            } else {
                if (totalSpanSize % spanCount == 1) {
                    endEdge = true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                if (position == 0) {
                    endEdge = true;
                }
            } else {
                endEdge = true;
            }
        }
        return endEdge;
    }

    // 不在最后位置丢失焦点时，将按键事件交给选中项处理
    public void onKeyAtEdge(KeyEvent event) {
        // Shakes selectedView only after lostFocusAtLastPos has been set false.
        if (!lostFocusAtLastPos) {
            FocusAnimations.shakeOnKey(selectedView, event);
        }
    }

    /**
     * Vertical grid: itemNumbers is the size of the last row (the remainder, or a full spanCount
     * when it divides evenly), and the item is at the end once its running span sum passes
     * itemCount - itemNumbers. For example, 10 items, spanCount 4 and span 1 each give itemNumbers
     * 2, so positions 8 and 9. Horizontal grid: the sum is divisible by spanCount. Vertical
     * linear: last position only. Horizontal linear: always true.
     */
    public boolean isAtEndEdge(int position) {
        boolean endEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int itemCount = gridLayoutManager.getItemCount();
            int spanCount = gridLayoutManager.getSpanCount();
            int totalSpanSize = 0;
            for (int i = 0; i <= position; i++) {
                totalSpanSize += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                int itemNumbers = itemCount % spanCount;
                itemNumbers = itemNumbers == 0 ? gridLayoutManager.getSpanCount() : itemNumbers;
                if (totalSpanSize > itemCount - itemNumbers) {
                    endEdge = true;
                }
            } else {
                if (totalSpanSize % spanCount == 0) {
                    endEdge = true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                if (position == getLayoutManager().getItemCount() - 1) {
                    endEdge = true;
                }
            } else {
                endEdge = true;
            }
        }
        return endEdge;
    }

    /**
     * Vertical grid: the sum modulo spanCount is 1 (positions 0, 3, 6 with spanCount 3 and span
     * 1). Horizontal grid: the sum fits within spanCount. Vertical linear: always true. Horizontal
     * linear: only position 0.
     */
    public boolean isAtTopEdge(int position) {
        boolean topEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();

            int totalSpanSize = 0;
            for (int i = 0; i <= position; i++) {
                totalSpanSize += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                if (totalSpanSize % gridLayoutManager.getSpanCount() == 1) {
                    topEdge = true;
                }
            } else {
                if (totalSpanSize <= spanCount) {
                    topEdge = true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                topEdge = true;
            } else {
                if (position == 0) {
                    topEdge = true;
                }
            }
        }
        return topEdge;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the cast covers both; with no layout
     * manager the list counts as horizontal.
     */
    private boolean isVertical() {
        return getLayoutManager() != null && ((LinearLayoutManager) getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
    }


    /**
     * Vertical grid: the sum is divisible by spanCount. Horizontal grid: the last-column test from
     * isAtEndEdge; e.g. 7 items, spanCount 3 and span 1 each give itemNumbers 1, so only position
     * 6. Vertical linear: always true. Horizontal linear: last position only.
     */
    public boolean isAtBottomEdge(int position) {
        boolean bottomEdge = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = gridLayoutManager.getItemCount();

            int totalSpanSize = 0;
            for (int i = 0; i <= position; i++) {
                totalSpanSize += spanSizeLookup.getSpanSize(i);
            }
            if (isVertical()) {
                if (totalSpanSize % gridLayoutManager.getSpanCount() == 0) {
                    bottomEdge = true;
                }
            } else {
                int itemNumbers = itemCount % spanCount;
                itemNumbers = itemNumbers != 0 ? itemNumbers : spanCount;
                if (totalSpanSize > itemCount - itemNumbers) {
                    bottomEdge = true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (isVertical()) {
                bottomEdge = true;
            } else {
                if (position == getLayoutManager().getItemCount() - 1) {
                    bottomEdge = true;
                }
            }
        }
        return bottomEdge;
    }

    public View getSelectedView() {
        return this.selectedView;
    }

    public void setNeedDownFocus(boolean needDownFocus) {
        this.needDownFocus = needDownFocus;
    }

    public void setLostFocusAtLastPos(boolean lostFocusAtLastPos) {
        this.lostFocusAtLastPos = lostFocusAtLastPos;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        if (needDownFocus) return view;
        // A DOWN result in a vertical list that ViewUtils.isDescendantOf places outside this list
        // is replaced by the focused view, so focus stays where it is instead of leaving.
        if (view != null && !ViewUtils.isDescendantOf(view, this) && direction == FOCUS_DOWN && isVertical()) {
            view = focused;
        }
        return view;
    }

    /**
     * Returns 0 with no children, the same value as a list whose first attached child is at
     * position 0.
     */
    public int getFirstVisiblePosition() {
        if (getChildCount() == 0) {
            return 0;
        }
        return getChildAdapterPosition(getChildAt(0));
    }

    /**
     * Adapter position of the last attached child in child order; 0 when empty.
     */
    public int getLastVisiblePosition() {
        int cnt = getChildCount();
        if (cnt == 0) {
            return 0;
        }
        return getChildAdapterPosition(getChildAt(cnt - 1));
    }

    /**
     * Posted so the lookup runs on a later main-thread turn, giving a pending layout, such as the
     * one scrollToPosition requests, a chance to attach the target view; if the view is still
     * missing, the selection is unchanged.
     */
    public void selectPositionDeferred(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                View v = getLayoutManager().findViewByPosition(position);
                if (v == null) return;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = v;
                if (selectable) {
                    selectedView.setSelected(true);
                }
                if (hasFocus()) {
                    selectedView.requestFocus();
                } else {
                    if (isVertical()) {
                        int dy = getScrollOffsetY(v);
                        scrollBy(0, dy);
                    } else {
                        scrollBy(getScrollOffsetX(v), 0);
                    }
                }
            }
        });
    }

    public void setSelectAble(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // The scroll always happens; the follow-up selection is skipped when
        // AppConfig.featureFlagOne is true.
        if (AppConfig.featureFlagOne) return;
        selectPositionDeferred(position);
    }

    /**
     * Returns the scrollBy distance that puts the child's vertical centre at parentCenter +
     * offsetY. Example: height 1080 gives parentCenter 540; a child with top 700 and height 200
     * has its centre at 800, so with offsetY 0 the result is 260, and scrollBy(0, 260) brings it
     * to 540. Null gives 0.
     */
    public int getScrollOffsetY(View child) {
        if (child == null) {
            return 0;
        }

        if (parentCenter == 0) {
            parentCenter = getHeight() / 2;
        }
        Log.d("MiddleRecyclerView", "child.getTop():"+child.getTop() + ", child.getHeight():" + child.getHeight()/2 + ", mParentCenter:" + parentCenter);
        return child.getTop() + child.getHeight() / 2 - parentCenter - offsetY;
    }

    /**
     * Horizontal counterpart: child centre minus parentCenter minus offsetX, with parentCenter
     * taken as width/2 if it is still 0.
     */
    public int getScrollOffsetX(View child) {
        if (child == null) {
            return 0;
        }

        if (parentCenter == 0) {
            parentCenter = getWidth() / 2;
        }
        Log.d("MiddleRecyclerView", "child.getLeft():"+child.getLeft() + ", child.getWidth():" + child.getWidth()/2 + ", mParentCenter:" + parentCenter);
        return child.getLeft() + child.getWidth() / 2 - parentCenter - offsetX;
    }
}
