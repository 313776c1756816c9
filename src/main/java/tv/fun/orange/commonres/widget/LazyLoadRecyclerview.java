/*
 * A RecyclerView for focus-driven navigation that pauses image loading while it scrolls. It can
 * remember the last focused item and hand focus back to it, and it can keep focus from leaving in
 * chosen directions. The constructor installs a LazyLoadScrollListener, whose idle flag triggers a
 * refocus after scrolling, and that listener forwards events to an optional outside listener. When
 * rememberFocus is set, requestChildFocus records the focused item's ViewHolder, and addFocusables
 * plus onRequestFocusInDescendants steer incoming focus to it. getChildDrawingOrder and
 * dispatchDraw paint the focused item on top, and requestChildFocus invalidates so that order is
 * redrawn.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.commonres.c.ViewUtils;

/**
 * 图片异步加载的RecyclerView
 * <p>增加了滑动监听，可以在滑动时暂停图片加载</p>
 * <p>增加了记录焦点的特性，方便对焦点有特殊的控制</p>
 */
public class LazyLoadRecyclerview extends RecyclerView {
    private static final String TAG = "RecyclerViewExt";
    /**
     * Optional outside listener, called after the internal listener's own handling, so callers see
     * scroll events without replacing the image pause and resume logic.
     */
    private LazyLoadScrollListener scrollListener;
    /* 按键事件分发的监听 */
    private OnKeyEventListener keyEventListener;
    /* 焦点移出规则，该方向上焦点不可以移出，只能在其子孙布局中移动 */
    private int[] blockFocusOutDirections;
    /**
     * Running scroll offsets summed from onScrolled deltas and clamped at zero; only scrolledY is
     * read, by getScrolledY and the refocus check.
     */
    private int scrolledX = 0;
    private int scrolledY = 0;
    /**
     * When true, the ViewHolder of the item taking focus is recorded, and focus entering the list
     * is sent back to that item.
     */
    private boolean rememberFocus = false;
    private boolean drawFocusIndicator = false;
    /**
     * Drawn just before the focused view is painted a second time in dispatchDraw.
     */
    private ColorDrawable focusIndicator = new ColorDrawable(Color.BLACK);
    /**
     * Scratch rect reused on each draw by dispatchDraw.
     */
    private Rect focusedRect = new Rect();
    /**
     * Holder of the direct child that last took focus; it can go stale once its item is gone, so
     * hasValidFocusedHolder checks it before use.
     */
    protected ViewHolder focusedViewHolder;

    public LazyLoadRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Descendants are offered focus before the list itself, which is made unfocusable below,
        // so a requestFocus on the list lands on an item through onRequestFocusInDescendants.
        setDescendantFocusability(RecyclerView.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // With the flag off, children may draw over the padding and past their own bounds instead
        // of being clipped.
        if (!AppConfig.featureFlagOne) {
            setClipToPadding(false);
            setClipChildren(false);
        }

        // Makes the framework call getChildDrawingOrder, which moves the focused item to the end
        // of the draw order.
        setChildrenDrawingOrderEnabled(true);
        //监听滚动来实现异步图片加载的实现
        addOnScrollListener(new LazyLoadScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The base class has just set idle from newState, so this runs only once scrolling
                // has stopped: if the list is scrolled down and holds no focus, refocus pulls
                // focus back in.
                if (idle && getScrolledY() > 0) {
                    if (!hasFocus()) {
                        Log.d(TAG, "recyclerview lose focus!");
                        refocus();
                    }
                }
                // Forwarded after the base handling, so the outside listener sees an already
                // updated idle flag.
                if (null != scrollListener) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (null != scrollListener) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Remembered focus applies only while focus comes in from outside; once focus is inside,
        // normal item-to-item search runs through super.
        if (rememberFocus && !hasFocus()) {
            // For left and right entry, only one candidate is offered: the remembered item if it
            // is still bound, else the first focusable descendant found depth-first, else the list
            // itself.
            if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                if (hasValidFocusedHolder()) {
                    views.add(focusedViewHolder.itemView);
                } else {
                    View focusableView = findFocusableView(this);
                    if (null != focusableView) {
                        views.add(focusableView);
                    } else {
                        views.add(this);
                    }
                }
            } else {
                // For other directions the list itself is the sole candidate; when it receives
                // requestFocus, onRequestFocusInDescendants redirects focus to the remembered
                // item.
                views.add(this);
            }
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Paints the focused item again after all children, so it sits above neighbours it may
        // overlap when clipping is off.
        if (drawFocusIndicator&& hasFocus() && null != getFocusedChild()) {
            focusIndicator.draw(canvas);
            View focusedChild = getFocusedChild();
            // If the direct child itself holds focus it is redrawn whole; otherwise only the
            // focused view nested inside it is redrawn.
            if (focusedChild.isFocused()) {
                drawChild(canvas, focusedChild, 0);
            } else {
                View realFocusView = focusedChild.findFocus();
                if (null != realFocusView) {
                    // save and restore keep the translation from affecting later drawing.
                    canvas.save();
                    // Starts from the child's drawing rect, then adds left and top minus scroll
                    // for each ancestor of the focused view below this list, giving the canvas
                    // offset at which drawChild redraws that view.
                    focusedChild.getFocusedRect(focusedRect);
                    offsetRectForParents(realFocusView, focusedRect);
                    canvas.translate(focusedRect.left, focusedRect.top);
                    drawChild(canvas, realFocusView, 0);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The outside listener sees each key first; returning true consumes the key and skips
        // normal dispatch, including focus moves.
        if (null != keyEventListener && keyEventListener.dispatchKeyEvent(ev)) {
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View ret = super.focusSearch(focused, direction);
        if (null != ret) {
            // If ViewUtils reports the direction as listed in blockFocusOutDirections and the
            // found view as outside this list, the current view is returned so focus stays put.
            if (ViewUtils.containsValue(direction, blockFocusOutDirections) && !ViewUtils.isDescendantOf(ret, LazyLoadRecyclerview.this)) {
                return focused;
            }
            Log.d(TAG, "focusSearch: ret.willNotDraw() " + ret.willNotDraw() + " ret.isDirty() " + ret.isDirty() + " ret is " + ret);
            // A target still marked dirty has changes not yet drawn, and focus stays on the
            // current view rather than moving to it.
            if (ret.isDirty()) {
                return focused;
            }
        } else {
            Log.d(TAG, "EnjoyLayoutManger " + "onFocusSearchFailed: focusSearch: ");
        }
        return ret;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps the focused child with the last drawing slot. Example: with 5 children and the
        // focused one at index 1, slot 1 returns 4, slot 4 returns 1 and the rest return
        // themselves, so the focused child is drawn last, on top.
        View focusedChild = getFocusedChild();
        if (null != focusedChild) {
            int currentIndex = i;
            if (getChildAt(i) == focusedChild) {
                currentIndex = childCount - 1;
            } else if (i == childCount - 1) {
                currentIndex = indexOfChild(focusedChild);
            }
            // Guards against indexOfChild returning -1, in which case the slot falls back to i.
            if (currentIndex >= 0) {
                return currentIndex;
            }
        }
        return i;
    }

    public int getScrolledY() {
        return scrolledY;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // A valid remembered holder's item view takes focus and true is returned, skipping the
        // default search. Otherwise the stale holder is dropped and the first focusable descendant
        // is asked for focus, but the result of super is still returned.
        if (rememberFocus) {
            if (hasValidFocusedHolder()) {
                focusedViewHolder.itemView.requestFocus(direction);
                return true;
            } else {
                focusedViewHolder = null;
                View focusableView = findFocusableView(this);
                if (null != focusableView && focusableView != this) {
                    focusableView.requestFocus(direction);
                }
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Example: scrolledY 30 followed by dy -50 gives -20, which is clamped to 0, so the offset
        // never goes negative.
        scrolledX += dx;
        scrolledY += dy;
        if (scrolledX < 0) {
            scrolledX = 0;
        }
        if (scrolledY < 0) {
            scrolledY = 0;
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // child is the direct item view containing the focus, so its holder is remembered even
        // when focus sits on a view nested inside it.
        if (rememberFocus) {
            focusedViewHolder = getChildViewHolder(child);
        }
        // Redraw so getChildDrawingOrder and dispatchDraw pick up the new focused child.
        invalidate();
    }

    // ---- public methods for access ----

    /**
     * 设置焦点在该方向上不可以移出，只能在其子孙布局中移动
     */
    public void setBlockFocusOutDirections(int... directions) {
        // Varargs are stored by reference, so if the caller passed an array, later changes to it
        // take effect here.
        blockFocusOutDirections = directions;
    }

    public void setKeyEventDispatchListener(OnKeyEventListener dispatchKeyEventListener) {
        keyEventListener = dispatchKeyEventListener;
    }

    /**
     * 设置滚动监听
     */
    public void setLazyLoadScrollListener(LazyLoadScrollListener listener) {
        scrollListener = listener;
    }

    public void setRememberFocus(boolean rememberFocus) {
        this.rememberFocus = rememberFocus;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }

    /**
     * 为列表item设置边距
     *
     * @param left   左边距
     * @param top    上边距
     * @param right  右边距
     * @param bottom 下边距
     */
    public void addItemOffsets(final int left, final int top, final int right, final int bottom) {
        // Each call adds another decoration, and RecyclerView sums offsets across decorations, so
        // two calls with left 10 give a left offset of 20.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(left, top, right, bottom);
            }
        });
    }

    /**
     * Called by the scroll listener when scrolling stops without focus; subclasses can override it
     * to choose where focus goes.
     */
    protected void refocus() {
        requestFocus();
    }

    /**
     * 遍历获取到子View中的第一个焦点View
     */
    private View findFocusableView(View view) {
        // Depth-first preorder search: a focusable view returns itself before its children are
        // searched, and groups whose hasFocusable is false are skipped whole.
        if (view.isFocusable()) {
            return view;
        } else if (view instanceof ViewGroup && view.hasFocusable()) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, size = viewGroup.getChildCount(); i < size; i++) {
                View tmp = findFocusableView(viewGroup.getChildAt(i));
                if (null != tmp) {
                    return tmp;
                }
            }
        }
        return null;
    }

    public boolean hasValidFocusedHolder() {
        // An adapter position of -1 means the holder is not bound to a current item, so its view
        // must not take focus again.
        return null != focusedViewHolder && null != focusedViewHolder.itemView && focusedViewHolder.getAdapterPosition() != -1;
    }

    private void offsetRectForParents(View child, Rect rect) {
        ViewParent parent = child.getParent();
        if (child == this) {
            return;
        } else if (null != parent) {
            // Stops at this list; if child is not inside it, the walk runs until it reaches a
            // parent that is not a View.
            while (parent instanceof View && parent != this) {
                View parentView = (View) parent;
                rect.offset(parentView.getLeft() - parentView.getScrollX(), parentView.getTop() - parentView.getScrollY());
                parent = parentView.getParent();
            }
        }
    }

    /**
     * Implemented by callers that want the first look at key events; see dispatchKeyEvent.
     */
    public interface OnKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
