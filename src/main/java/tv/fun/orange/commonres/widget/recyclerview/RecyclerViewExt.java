/*
 * A TV-oriented RecyclerView that steers D-pad focus. It can send focus back to the last focused
 * item when focus re-enters the list, swallow all keys while focus is blocked, keep focus from
 * leaving in chosen directions, and let listeners redirect focus at the edges or when it would
 * leave. Scroll distance is kept in scrolledX and scrolledY: onScrolled adds to it, and the data
 * observer clears it on a full change and stays registered on whichever adapter setAdapter or
 * swapAdapter installs. The focused child is drawn last, so it sits above its neighbours. In sleep
 * mode a black mask fades in over everything except the focused view.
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
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.c.ViewUtils;
import tv.fun.orange.commonres.widget.WidgetCallbacks.ItemFilter;
import tv.fun.orange.commonres.widget.WidgetCallbacks.PositionListener;
import tv.fun.orange.commonres.widget.WidgetCallbacks.ViewProvider;

public class RecyclerViewExt extends RecyclerView {
    private static final String TAG = "RecyclerViewExt";
    /**
     * Running scroll distance in pixels. onScrolled clamps it at zero, and onChanged and
     * resetScroll set it back to zero. The idle scroll listener reads scrolledY.
     */
    private int scrolledX = 0;
    private int scrolledY = 0;
    private boolean focusBlocked = false;
    private boolean rememberFocus = false;
    /**
     * Holder of the most recently focused child, recorded in requestChildFocus only while
     * rememberFocus is set. addFocusables and onRequestFocusInDescendants use it to send focus
     * back to the same item.
     */
    protected ViewHolder lastFocusedHolder;
    private PositionListener focusGainListener;
    private RangeChangeListener rangeChangeListener;
    public ViewProvider focusLostListener;
    private boolean unusedFlag;

    /**
     * View.FOCUS_* directions in which focusSearch keeps focus on the current view rather than
     * letting it move to a view outside this list.
     */
    public int[] blockFocusDirections;
    public ItemFilter triggerBoundaryListener;
    private boolean sleepMode = false;
    /**
     * Mask drawn in sleep mode. The animator below drives its alpha from 0 to 155 out of 255, so
     * the dimming never becomes fully opaque.
     */
    private ColorDrawable sleepMask = new ColorDrawable(Color.BLACK);
    private ValueAnimator sleepAnimator = ValueAnimator.ofFloat(0, 155);
    private Interpolator sleepInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * A full data change zeroes the scroll totals. Range events are passed on to
     * rangeChangeListener with left and top given as zero.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        public void onChanged() {
            scrolledY = scrolledX = 0;
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (rangeChangeListener != null) {
                rangeChangeListener.onRangeChanged(positionStart, itemCount, 0, 0);
                scrolledX += 0;
                scrolledY += 0;
            }
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (rangeChangeListener != null) {
                rangeChangeListener.onRangeInserted(positionStart, itemCount, 0, 0);
                scrolledX += 0;
                scrolledY += 0;
            }
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (rangeChangeListener != null) {
                rangeChangeListener.onRangeRemoved(positionStart, itemCount, 0, 0);
                scrolledX += 0;
                scrolledY += 0;
            }
        }
    };
    /**
     * Times in milliseconds of the first and the latest up/down key press in the current hold; -1
     * means no hold is in progress.
     */
    private long firstKeyTime = -1l;
    private long lastKeyTime = -1l;

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs!=null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewExt);
            scrollTopOffset = array.getDimensionPixelSize(R.styleable.RecyclerViewExt_scrollTopOffset, 0);
            scrollBottomOffset = array.getDimensionPixelSize(R.styleable.RecyclerViewExt_scrollBottomOffset, 0);
            array.recycle();
        }
        // Descendants get focus first and the list itself is not focusable, so focus normally
        // lands on an item.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setFocusable(false);
        setFocusableInTouchMode(false);
        // With clipping off, children can draw beyond the list's padding and bounds.
        if (!AppConfig.keepClipping) {
            setClipToPadding(false);
            setClipChildren(false);
        }
        // Must be enabled, or getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling settles after the list has moved down and no child holds focus,
                // requestSelfFocus pulls focus back into the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getScrolledY() > 0 && !hasFocus()) {
                    Log.d(TAG, "recyclerview lose focus!");
                    requestSelfFocus();
                }
            }
        });
    }

    @Override
    public void addFocusables(ArrayList<View> outViews, int direction, int focusableMode) {
        if (!rememberFocus || hasFocus()) {
            super.addFocusables(outViews, direction, focusableMode);
            return;
        }
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            if (hasLastFocusChild()) {
                outViews.add(lastFocusedHolder.itemView);
            } else {
                View focusable = findFocusableView(this);
                if (focusable != null) {
                    outViews.add(focusable);
                } else {
                    outViews.add(this);
                }
            }
        } else {
            outViews.add(this);
        }
    }

    public void unblockFocus() {
        focusBlocked = false;
    }

    /**
     * In sleep mode the mask is painted over all children, then the focused view is drawn again on
     * top so only it stays bright. If the focused child itself holds focus it is redrawn directly.
     * Otherwise the deepest focused view is redrawn after the canvas is translated into this
     * list's coordinates.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sleepMode && hasFocus() && getFocusedChild() != null) {
            sleepMask.draw(canvas);
            View focusedChild = getFocusedChild();
            if (focusedChild.isFocused()) {
                drawChild(canvas, focusedChild, 0);
            } else {
                View deepView = focusedChild.findFocus();
                if (deepView != null) {
                    canvas.save();
                    focusedChild.getFocusedRect(focusedRect);
                    // Adds each ancestor's left and top, minus its scroll, from deepView's parent
                    // up to but not including this list.
                    offsetRectToAncestor(deepView, focusedRect);
                    canvas.translate(focusedRect.left, focusedRect.top);
                    drawChild(canvas, deepView, 0);
                    canvas.restore();
                }
            }
        }
    }

    private Rect focusedRect = new Rect();

    /**
     * While blockFocus is in effect, every key is consumed and nothing moves.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (focusBlocked) {
            return true;
        }

        // Holding up/down marks the list as scrolling by long press for the image loader
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long now = System.currentTimeMillis();
                if (firstKeyTime < 0) {
                    firstKeyTime = now;
                } else {
                    // Example: a down press at 0 ms sets firstKeyTime. Repeats at 480 and 530 ms
                    // follow, and at 530 both 530-0 >= 500 and 530-480 = 50 < 100 hold, so
                    // long-press scrolling is flagged. Key up clears both times and the flag.
                    if (now - firstKeyTime >= 500 && now - lastKeyTime < 100) {
                        ImageLoader.setIsScrollingByLongClick(true);
                    }
                }
                lastKeyTime = now;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                firstKeyTime = -1l;
                lastKeyTime = -1l;
                ImageLoader.setIsScrollingByLongClick(false);
            }
        }


        return super.dispatchKeyEvent(event);
    }

    /**
     * If the normal search finds a target outside the list in a blocked direction, focus stays
     * put. If the target is outside and focusLostListener supplies a view, that view is used
     * instead. If no target exists at all, triggerBoundaryListener can return true to keep focus
     * on the current view.
     */
    public View focusSearch(View focused, int direction) {
        View found = super.focusSearch(focused, direction);
        if (found != null) {
            if (ViewUtils.containsValue(direction, blockFocusDirections) && !ViewUtils.isDescendantOf(found, this)) {
                return focused;
            } else if (focusLostListener != null && !ViewUtils.isDescendantOf(found, this)) {
                View provided = focusLostListener.onFocusLost(direction);
                if (provided != null) {
                    return provided;
                }
            }
        } else if (triggerBoundaryListener != null) {
            if (triggerBoundaryListener.onTriggerBoundary(direction)) {
                return focused;
            }
        }

        return found;
    }

    /**
     * Swaps the focused child with the last drawing slot. With 5 children and focus at index 2,
     * i=2 gives 4 and i=4 gives 2; the rest are unchanged. The result >= 0 check skips the swap
     * when indexOfChild returns -1.
     */
    protected int getChildDrawingOrder(int childCount, int i) {
        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            int result = i;
            View child = getChildAt(i);
            if (child == focusedChild) {
                result = childCount - 1;
            } else if (i == childCount - 1) {
                result = indexOfChild(focusedChild);
            }
            if (result >= 0) {
                i = result;
            }
        }
        return i;
    }

    public int getScrolledX() {
        return scrolledX;
    }

    public int getScrolledY() {
        return scrolledY;
    }

    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // The remembered item is used only while its holder still has an adapter position.
        // Otherwise the stale holder is dropped and the first focusable descendant is asked for
        // focus. In that case the default search still runs afterwards and its result is returned.
        if (rememberFocus) {
            if (hasLastFocusChild()) {
                ViewHolder holder = lastFocusedHolder;
                holder.itemView.requestFocus(direction);
                return true;
            }
            lastFocusedHolder = null;
            View focusable = findFocusableView(this);
            if (focusable != null && focusable != this) {
                focusable.requestFocus(direction);
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public void onScrolled(int dx, int dy) {
        // Totals never go negative: a scroll back past the start leaves them at zero.
        scrolledX += dx;
        if (scrolledX < 0) {
            scrolledX = 0;
        }

        scrolledY += dy;
        if (scrolledY < 0) {
            scrolledY = 0;
        }
    }

    public void requestChildFocus(View child, View focused) {
        // Fires with FOCUS_DOWN only when focus enters the list from outside, before the parent
        // records the new child.
        if (!hasFocus() && focusGainListener != null) {
            focusGainListener.onFocusGain(FOCUS_DOWN);
        }
        super.requestChildFocus(child, focused);
        if (rememberFocus) {
            lastFocusedHolder = getChildViewHolder(child);
        }
        // Redraws so the drawing order and the sleep overlay follow the new focused child.
        invalidate();
    }

    public void resetScroll() {
        scrolledX = scrolledY = 0;
        lastFocusedHolder = null;
    }

    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes reach the scroll totals and the range listener.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setBlockFocusOutDirections(int... directions) {
        blockFocusDirections = directions;
    }

    public void setLastFocusChild(ViewHolder holder) {
        this.lastFocusedHolder = holder;
    }

    public void setOnFocusGainListener(PositionListener listener) {
        this.focusGainListener = listener;
    }

    public void setOnFocusLostListener(ViewProvider listener) {
        this.focusLostListener = listener;
    }

    public void setOnTriggerBoundaryListener(ItemFilter listener) {
        triggerBoundaryListener = listener;
    }

    public void setRememberFocus(boolean rememberFocus) {
        this.rememberFocus = rememberFocus;
    }

    public void setSleepMode(boolean sleepMode) {
        // Entering sleep mode starts a 2.5 s fade only if a child has focus. The mask bounds reach
        // out past the list by its margins, so the margin area is dimmed too. Leaving just
        // redraws, since dispatchDraw paints the mask only while sleepMode is set.
        if (this.sleepMode == sleepMode) {
            return;
        }
        this.sleepMode = sleepMode;
        sleepAnimator.cancel();
        if (this.sleepMode) {
            if (hasFocus() && getFocusedChild() != null) {
                int l = 0, r = 0, t = 0, b = 0;
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) params;
                    l = lp.leftMargin;
                    r = lp.rightMargin;
                    t = lp.topMargin;
                    b = lp.bottomMargin;
                }
                sleepMask.setBounds(-l, -t, getWidth() + l + r, getHeight() + t + b);
                sleepAnimator.setInterpolator(sleepInterpolator);
                sleepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        sleepMask.setAlpha((int) alpha);
                        invalidate();
                    }
                });
                sleepAnimator.setDuration(2500).start();
            }
        } else {
            invalidate();
        }
        Log.d(TAG, "setSleepMode:" + sleepMode);
    }

    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Until unblockFocus is called, dispatchKeyEvent swallows every key.
     */
    public void blockFocus() {
        focusBlocked = true;
    }

    public void setRangeChangeListener(RangeChangeListener rangeChangeListener) {
        this.rangeChangeListener = rangeChangeListener;
    }

    protected void requestSelfFocus() {
        requestFocus();
    }

    /**
     * Depth-first search that returns the first focusable view. It descends only into groups that
     * report hasFocusable and returns null when none is found.
     */
    private View findFocusableView(View view) {
        View result = null;
        if (view.isFocusable()) {
            return view;
        } else if (view instanceof ViewGroup && view.hasFocusable()) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                result = findFocusableView(child);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasLastFocusChild() {
        // A holder counts only while it still maps to an adapter position, so an item that has
        // been removed is not restored.
        return lastFocusedHolder != null && lastFocusedHolder.itemView != null && lastFocusedHolder.getAdapterPosition() != RecyclerView.NO_POSITION;
    }

    private void offsetRectToAncestor(View view, Rect rect) {
        if (view == this) return;
        ViewParent parent = view.getParent();
        while (parent != null && parent instanceof View && parent != this) {
            View p = (View) parent;
            int l = p.getLeft() - p.getScrollX();
            int t = p.getTop() - p.getScrollY();
            rect.offset(l, t);
            parent = p.getParent();
        }
    }

    /**
     * Gets adapter range events from dataObserver; left and top are always passed as zero.
     */
    public interface RangeChangeListener {
        void onRangeChanged(int positionStart, int itemCount, int left, int top);

        void onRangeRemoved(int positionStart, int itemCount, int left, int top);

        void onRangeInserted(int positionStart, int itemCount, int left, int top);
    }

    /**
     * Read in pixels from the scrollTopOffset and scrollBottomOffset XML attributes, defaulting to
     * 0.
     */
    private int scrollTopOffset;
    private int scrollBottomOffset;
}
