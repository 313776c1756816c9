/*
 * RecyclerView tuned for D-pad navigation. It accumulates scroll offsets and can remember the
 * focused holder, sending focus back to that holder when focus re-enters the list. It throttles
 * held up/down keys and lets callers block or redirect focus leaving the list. A sleep mode dims
 * everything except the focused item. requestChildFocus records focusedViewHolder, which
 * addFocusables and onRequestFocusInDescendants read to route incoming focus. onScrolled adds to
 * the offsets; the data observer and resetScroll clear them; the scroll listener reads them to win
 * focus back after a scroll.
 */
package tv.fun.orange.commonres.widget.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.c.ViewUtils;
import tv.fun.orange.commonres.widget.WidgetCallbacks;

public class EnjoyRecyclerViewExt extends RecyclerView {
    private static final String TAG = "RecyclerViewExt";

    /**
     * Accumulated scroll distance in pixels, clamped at zero and cleared on a full data change.
     */
    private int scrolledX = 0, scrolledY = 0;
    private boolean keyBlocked = false, rememberFocus = false, sleepMode = false;
    private ColorDrawable focusHighlight = new ColorDrawable(Color.BLACK);
    private WidgetCallbacks.ViewProvider focusLostListener;
    /**
     * Drives the sleep overlay alpha from 0 to 155 out of 255, so the dimming never becomes fully
     * opaque.
     */
    private ValueAnimator sleepAnimator = ValueAnimator.ofFloat(0, 155);
    private Interpolator animInterpolator;
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {  // reset scrolled offsets when the data set changes
            scrolledX = 0;
            scrolledY = 0;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            ItemRangeListener l = itemRangeListener;
            if (l != null) {
                l.onItemRangeChanged(positionStart, itemCount, 0, 0);
                scrolledX += 0;
                scrolledY += 0;
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            ItemRangeListener l = itemRangeListener;
            if (l != null) {
                l.onItemRangeInserted(positionStart, itemCount, 0, 0);
                scrolledX += 0;
                scrolledY += 0;
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            ItemRangeListener l = itemRangeListener;
            if (l != null) {
                l.onItemRangeRemoved(positionStart, itemCount, 0, 0);
                scrolledX += 0;
                scrolledY += 0;
            }
        }
    };
    private WidgetCallbacks.ItemFilter boundaryListener;
    /**
     * -1 means no up/down key is currently held.
     */
    private long lastKeyTime = -1, previousKeyTime = -1;
    protected ViewHolder focusedViewHolder;
    private Rect clipRect, focusedRect = new Rect();
    /**
     * Offsets come from the RecyclerViewExt styleable in pixels, defaulting to 0.
     */
    private int scrollTopOffset, scrollBottomOffset, blockFocusDirections[];
    private ItemRangeListener itemRangeListener;
    private boolean blockFocus;

    public EnjoyRecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        animInterpolator = new AccelerateDecelerateInterpolator();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewExt);
            scrollTopOffset = a.getDimensionPixelSize(R.styleable.RecyclerViewExt_scrollTopOffset, 0);
            scrollBottomOffset = a.getDimensionPixelSize(R.styleable.RecyclerViewExt_scrollBottomOffset, 0);
            a.recycle();
        }
        // With the list itself unfocusable, focus always lands on a descendant.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Unless AppConfig.keepClipping is set, children may draw beyond the padding and the child
        // bounds.
        if (!AppConfig.keepClipping) {
            setClipToPadding(false);
            setClipChildren(false);
        }
        // getChildDrawingOrder uses this to paint the focused child last.
        setChildrenDrawingOrderEnabled(true); // make sure focused view is drawn at last
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs only once scrolling has stopped away from the top while no child holds
                // focus.
                if (newState == SCROLL_STATE_IDLE && getScrolledY() > 0 && !hasFocus()) {
                    Log.d(TAG, "recyclerview lose focus!");
                    restoreFocus();
                }
            }

        });
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // The list itself is offered for vertical moves, so focus first lands on the list and
        // onRequestFocusInDescendants then forwards it.
        if (rememberFocus && !hasFocus()) {  // for horizontal moves return the remembered focused child, otherwise the list itself
            if(direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                // For left/right moves the remembered item, else the first focusable descendant,
                // else the list.
                if (hasValidFocusedHolder()) views.add(focusedViewHolder.itemView);
                else {
                    View target = findFocusableView(this);
                    if(target != null) views.add(target);
                    else views.add(this);
                }
            } else {
                views.add(this);
            }
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    public void unblockKeys() {
        keyBlocked = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Paints the dim overlay over everything already drawn, then draws the focused item again
        // on top so only it stays bright.
        if (sleepMode && hasFocus() && getFocusedChild() != null) {
            focusHighlight.draw(canvas);
            View focusedChild = getFocusedChild();
            if(focusedChild.isFocused()){
                drawChild(canvas, focusedChild, 0);// draw focused child
            }else{
                // When the focused child only contains the focused view, the canvas is shifted by
                // that view's offset inside the child, and only that inner view is redrawn.
                final View currentFocus = focusedChild.findFocus();
                if(currentFocus != null){
                    canvas.save();
                    focusedChild.getFocusedRect(focusedRect);
                    offsetRectToParent(currentFocus, focusedRect);
                    canvas.translate(focusedRect.left,focusedRect.top);// fix focused rect
                    drawChild(canvas, currentFocus, 0);// draw focused child
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While blocked every key is swallowed, including those meant for children.
        if (keyBlocked) return true;
        int keyCd = event.getKeyCode();
        if (keyCd == KeyEvent.KEYCODE_DPAD_DOWN || keyCd == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long now = System.currentTimeMillis();
                // The first press of a hold stamps lastKeyTime.
                if (lastKeyTime < 0) {
                    lastKeyTime = now;
                } else if (now - lastKeyTime >= 500 && (now - previousKeyTime) < 180)  // ignore key press if press too quick
                    return true;
                previousKeyTime = now;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Releasing the key resets both stamps, so the next press starts a fresh hold.
                lastKeyTime = -1;
                previousKeyTime = -1;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View ret = super.focusSearch(focused, direction);
        if (ret != null) {
            // A blocked direction whose target lies outside this list keeps focus where it is.
            if (ViewUtils.containsValue(direction, blockFocusDirections) &&
                    !ViewUtils.isDescendantOf(ret, this)) { // block focus change
                return focused;
            } else {
                Log.d(TAG, "focusSearch: ret.willNotDraw() " + ret.willNotDraw() + " ret.isDirty() " + ret.isDirty() + " ret is " + ret);
                // View.isDirty means the target was invalidated but not yet redrawn, so focus
                // stays until it has been drawn.
                if (ret.isDirty()) {
                    return focused;
                } else {
                    WidgetCallbacks.ViewProvider asker = focusLostListener;
                    // Focus leaving the list can be redirected to a view supplied by the
                    // focus-lost listener; a null reply keeps the normal result.
                    if (asker != null && !ViewUtils.isDescendantOf(ret, this)) {
                        View temp = asker.onFocusLost(direction);
                        if (temp != null) {
                            return temp;
                        }
                    }
                }
            }
        } else {
            Log.d(TAG, "EnjoyLayoutManger onFocusSearchFailed: focusSearch: ");
            if (boundaryListener != null) {
                // The boundary listener returns true to consume the move at the edge and keep the
                // current focus.
                if (boundaryListener.onTriggerBoundary(direction)) {
                    return focused; // ignore further processing
                }
            }
        }

        return ret;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focused = getFocusedChild();
        if (focused != null) {
            final int childIndex;
            // Swaps the focused child with the last slot. With 4 children and focus at index 1:
            // i=1 draws 3, i=3 draws 1, the rest keep their order.
            if (getChildAt(i) == focused)
                childIndex = childCount - 1;
            else if (i == childCount - 1)
                childIndex = indexOfChild(focused);
            else
                childIndex = i;
            if (childIndex >= 0)
                return childIndex;// make sure focused view is drawn at last
        }
        return i;
    }

    public int getLastVisiblePosition() {
        int childCount = getChildCount();
        // An empty list reports 0, the same as a list whose last visible item is at position 0.
        if (childCount == 0) return 0;
        return getChildAdapterPosition(getChildAt(childCount - 1));
    }

    public int getScrolledX() {
        return scrolledX;
    }

    public int getScrolledY() {
        return scrolledY;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (rememberFocus) {
            // A remembered holder still bound to an adapter position gets focus directly and the
            // request counts as handled.
            if (hasValidFocusedHolder()) {
                focusedViewHolder.itemView.requestFocus(direction);
                return true;
            } else {
                // The stale holder is dropped and focus goes to the first focusable descendant.
                // findFocusableView returns the list itself when it is focusable, and that case is
                // skipped to avoid requesting focus on itself. The super call still runs
                // afterwards.
                focusedViewHolder = null;
                View target = findFocusableView(this);
                if(target != null && target != this){
                    target.requestFocus(direction);
                }
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrolledX += dx;
        scrolledY += dy;
        // Scrolling back past the start cannot make the offsets negative.
        if (scrolledX < 0) scrolledX = 0;
        if (scrolledY < 0) scrolledY = 0;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (rememberFocus) {
            // Records the holder containing the newly focused view, for later focus restores.
            focusedViewHolder = getChildViewHolder(child);
        }
        // Redraw so the drawing order and sleep overlay follow the new focus.
        invalidate();
    }

    public void resetScroll() {
        scrolledX = 0;
        scrolledY = 0;
        focusedViewHolder = null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is moved from the old adapter to the new one, so only the current adapter's
        // changes reach it.
        if (getAdapter() != null)
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(dataObserver);
    }

    public void setBlockFocusOutDirections(int... directions) {
        blockFocusDirections = directions;
    }

    public void setOnFocusLostListener(WidgetCallbacks.ViewProvider focusLostListener) {
        this.focusLostListener = focusLostListener;
    }

    public void setOnTriggerBoundaryListener(WidgetCallbacks.ItemFilter askBounadry) {
        boundaryListener = askBounadry;
    }

    public void setRememberFocus(boolean rememberFocus) {
        this.rememberFocus = rememberFocus;
    }

    public void setSleepMode(boolean enabled) {
        // Repeated calls with the same value do nothing; a change cancels any running fade.
        if (sleepMode == enabled) return;
        sleepMode = enabled;
        sleepAnimator.cancel();
        if (sleepMode) {
            // Dimming only starts when a child holds focus; otherwise the flag is set but nothing
            // is drawn.
            if(hasFocus() && getFocusedChild() != null){
                int lt = 0, rt = 0, tp = 0, bm = 0;
                ViewGroup.LayoutParams lp = getLayoutParams();
                if(lp instanceof MarginLayoutParams){
                    MarginLayoutParams mlp = (MarginLayoutParams)lp;
                    lt = mlp.leftMargin;
                    rt = mlp.rightMargin;
                    tp = mlp.topMargin;
                    bm = mlp.bottomMargin;
                }
                // The overlay bounds are pushed out by the margins from the layout params, so the
                // dimming also covers the margin area around the list.
                focusHighlight.setBounds(-lt, -tp,  getWidth() + lt + rt, getHeight() + tp + bm);
                sleepAnimator.setInterpolator(animInterpolator);
                sleepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        focusHighlight.setAlpha((int) alpha);
                        invalidate();
                    }
                });
                // Fades to the final alpha over 2.5 seconds, invalidating on every frame.
                sleepAnimator.setDuration(2500).start();
            }
        } else {
            // Redraws without the overlay.
            invalidate();
        }
        Log.d(TAG, "setSleepMode:" + enabled);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(dataObserver);
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
    }

    public void blockKeys() {
        keyBlocked = true;
    }

    public void setItemRangeListener(ItemRangeListener l) {
        itemRangeListener = l;
    }

    protected void restoreFocus() {
        requestFocus();
    }

    /**
     * Depth-first search returning the first focusable view, starting with parent itself. Subtrees
     * that report no focusables are skipped.
     */
    private View findFocusableView(View parent){
        View ret = null;
        if(parent.isFocusable()){
            return parent;
        }else if(parent instanceof ViewGroup && parent.hasFocusable()){
            ViewGroup parent_child = (ViewGroup)parent;
            int count = parent_child.getChildCount();
            for(int i = 0; i < count; i ++){
                ret = findFocusableView(parent_child.getChildAt(i));
                if(ret != null){
                    break;
                }
            }
        }
        return ret;
    }

    public boolean hasValidFocusedHolder(){
        return focusedViewHolder != null &&
                focusedViewHolder.itemView != null &&
                focusedViewHolder.getAdapterPosition() != NO_POSITION;
    }

    /**
     * Adds each ancestor's position minus its scroll, from target's parent up to but excluding
     * this list. The rect then matches this list's drawing coordinates.
     */
    private void offsetRectToParent(View target, Rect rect) {
        if (target == this) return;
        ViewParent p = target.getParent();
        while (p != null && p instanceof View && p != this) {
            View pv = (View) p;
            rect.offset(pv.getLeft() - pv.getScrollX(), pv.getTop() - pv.getScrollY());
            p = pv.getParent();
        }
    }

    /**
     * Range callbacks from the data observer are passed on with columnNum and direction both 0.
     */
    public interface ItemRangeListener {
        void onItemRangeChanged(int positionStart, int itemCount, int columnNum, int direction);

        void onItemRangeRemoved(int positionStart, int itemCount, int columnNum, int direction);

        void onItemRangeInserted(int positionStart, int itemCount, int columnNum, int direction);
    }
}
