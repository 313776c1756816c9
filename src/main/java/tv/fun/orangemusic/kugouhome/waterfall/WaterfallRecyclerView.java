/*
 * Extends RecyclerView for d-pad navigation. Focus can be remembered: requestChildFocus records
 * the focused item's holder, and addFocusables together with onRequestFocusInDescendants send
 * focus that re-enters the list back to that item. focusSearch applies blocked directions and
 * listeners whenever the next view lies outside the list or none is found. dispatchKeyEvent can
 * swallow every key and counts quick runs of Up presses to show a hint. It also keeps running
 * scroll totals, draws the focused child last, and in sleep mode fades a black mask over
 * everything except the focused item.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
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
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.c.ViewUtils;
import tv.fun.orange.commonres.widget.WidgetCallbacks.ItemFilter;
import tv.fun.orange.commonres.widget.WidgetCallbacks.PositionListener;
import tv.fun.orange.commonres.widget.WidgetCallbacks.ViewProvider;

public class WaterfallRecyclerView extends RecyclerView {

    /**
     * Receives adapter range events forwarded by dataObserver; the offset arguments are always
     * passed as 0.
     */
    public interface ItemRangeListener {
        void onItemRangeChanged(int start, int count, int offsetX, int offsetY);

        void onItemRangeRemoved(int start, int count, int offsetX, int offsetY);

        void onItemRangeInserted(int start, int count, int offsetX, int offsetY);
    }

    private static final String TAG = "FocusCheck";

    private int scrollTopOffset;
    private int scrollBottomOffset;
    /**
     * Directions in which focus may not move to a view outside this list; null until
     * setBlockFocusOutDirections is called.
     */
    private int[] blockFocusDirections;

    //用来设置recyclerview 内部监听adapter数据获取的变化
    private ItemRangeListener itemRangeListener;
    /**
     * Running totals of onScrolled deltas that never go below zero; resetScroll and a full adapter
     * onChanged set them back to 0.
     */
    private int scrolledX = 0;
    private int scrolledY = 0;
    // 触发器
    private PositionListener focusGainListener;
    /**
     * Asked for a replacement view when focus would leave the list.
     */
    private ViewProvider focusLostListener;
    /**
     * Asked whether to keep focus when the search finds no view at all.
     */
    private ItemFilter boundaryListener;
    // 为 true 时拦截所有按键事件
    private boolean focusBlocked = false;
    /**
     * When true, focusedHolder follows the last focused item, and focus returning to the list goes
     * back to it.
     */
    private boolean rememberFocus = false;
    protected ViewHolder focusedHolder;
    private boolean sleepMode = false; // 睡眠模式
    private ColorDrawable sleepMask = new ColorDrawable(Color.BLACK);
    /**
     * The animated value becomes the mask's alpha on the 0 to 255 scale, so at 155 the dimmed area
     * is never fully black.
     */
    private ValueAnimator sleepAnimator = ValueAnimator.ofFloat(0, 155);
    private Interpolator sleepInterpolator = new AccelerateDecelerateInterpolator();
    private long keyHoldStart = -1;
    private long keyHoldTime = -1;
    private int backPressCount = 0;          // 连续按上键的次数
    private long lastBackPressTime = 0;      // 开始连续按上键时的时间
    private long lastQuickReturnTime = 0;    // 上一次弹出提示框时的时间

    public WaterfallRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // TypedArray 获取自定义属性
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewExt);
            scrollTopOffset = array.getDimensionPixelSize(R.styleable.RecyclerViewExt_scrollTopOffset, 0);
            scrollBottomOffset = array.getDimensionPixelSize(R.styleable.RecyclerViewExt_scrollBottomOffset, 0);

            // TypedArray 回收
            array.recycle();
        }
        // Children are offered focus first; since the list itself is not focusable, a focus
        // request through it can only land on a descendant.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Unless clipping is kept, children and their focus effects may draw outside the padding
        // and bounds.
        if (!AppConfig.keepClipping) {
            setClipToPadding(false);
            setClipChildren(false);
        }
        // Needed for getChildDrawingOrder below to be called.
        setChildrenDrawingOrderEnabled(true);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once a scroll settles away from the top with no focus inside, the list requests
                // focus, which may land on the remembered item.
                if (newState == SCROLL_STATE_IDLE && getScrolledY() > 0 && !hasFocus()) {
                    Log.d("RecyclerViewExt", "recyclerview lose focus!");
                    focusSelf();
                }
            }
        });
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Normal behaviour applies unless focus is remembered and the list is not focused yet.
        if (!rememberFocus || hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }

        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                // Left and Right offer only the remembered item, else the first focusable
                // descendant, else the list itself.
                if (hasValidFocusedHolder()) {
                    views.add(focusedHolder.itemView);
                } else {
                    View focusable = findFocusableDescendant(this);
                    if (focusable != null) {
                        views.add(focusable);
                    } else {
                        views.add(this);
                    }
                }
                break;
            case FOCUS_UP:
            // Up and Down offer only the list, so focus entering vertically goes through
            // onRequestFocusInDescendants.
            case FOCUS_DOWN:
            default:
                views.add(this);
        }
    }

    public void unblockFocus() {
        focusBlocked = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The mask covers every child, then the focused one is drawn again on top so it stays
        // undimmed.
        if (sleepMode && hasFocus() && getFocusedChild() != null) {
            sleepMask.draw(canvas);
            View focused = getFocusedChild();

            if (focused.isFocused()) {
                drawChild(canvas, focused, 0);
            } else {
                // When focus sits deeper than the direct child, the canvas is moved by that inner
                // view's accumulated offset before it is drawn.
                View next = focused.findFocus();
                if (next != null) {
                    canvas.save();
                    focused.getFocusedRect(focusedRect);
                    offsetRectToThis(next, focusedRect);
                    canvas.translate(focusedRect.left, focusedRect.top);
                    drawChild(canvas, next, 0);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // While blocked, every key event is consumed and none reaches the children.
        if (focusBlocked) {
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                // The stamp is set on the first press and not moved after that. Example: presses
                // at 0, 300, 600 and 900 ms give counts 1, 2 and 3, so the fourth press shows the
                // hint if the last hint was over 10 s ago. A press 1000 ms or more after the stamp
                // resets the run.
                if (lastBackPressTime > 0) {
                    long current = System.currentTimeMillis();
                    if (current - lastBackPressTime < 1000) {
                        backPressCount++;
                        if (backPressCount >= 3 && current - lastQuickReturnTime > 10000) {
                            ToastHelper.show("按【返回键】可快速返回顶部");
                            lastQuickReturnTime = current;
                            lastBackPressTime = 0;
                            backPressCount = 0;
                        }
                    } else {
                        backPressCount = 0;
                        lastBackPressTime = 0;
                    }
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
            // Any Down press ends the run of Up presses.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                backPressCount = 0;
                lastBackPressTime = 0;
            }

            // Releasing Up or Down ends a long press, so the hold timers reset and ImageLoader is
            // told that long-press scrolling stopped.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                keyHoldStart = -1;
                keyHoldTime = -1;
                ImageLoader.setIsScrollingByLongClick(false);
            }

        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // This result is only logged; the decision below uses the base class search.
        View find = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        Log.e(TAG, "find v is " + find);
        View v = super.focusSearch(focused, direction);
        if (v != null) {
            // Blocked directions are checked before the lost-focus listener, so a blocked move
            // never reaches that listener.
            if (ViewUtils.containsValue(direction, blockFocusDirections)
                    && !ViewUtils.isDescendantOf(v, this)) {
                return focused;
            }

            // Only a view outside the list triggers the listener; a null reply lets the outside
            // view take focus.
            if (focusLostListener != null && !ViewUtils.isDescendantOf(v, this)) {
                View focus = focusLostListener.onFocusLost(direction);
                if (focus != null) {
                    return focus;
                }
            }
        } else {
            // Without a listener, or when it returns false, the null result is returned and the
            // search fails normally.
            if (boundaryListener != null ? boundaryListener.onTriggerBoundary(direction) : false) {
                // 到达边界，查找失败时继续由自己拦截
                return focused;
            }
        }
        return v;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int child;
        View focused = getFocusedChild();
        if (focused != null) {
            // Swaps the focused child with the last slot so it is drawn on top. Example: five
            // children, focused at index 1: i=1 maps to 4, i=4 maps to 1, and the others stay the
            // same.
            child = getChildAt(i) == focused ? childCount - 1
                    : i == childCount - 1 ? indexOfChild(focused) : i;
            // Guards against indexOfChild returning -1.
            if (child < 0) {
                child = i;
            }
        } else {
            child = i;
        }
        return child;
    }

    public int getScrolledX() {
        return scrolledX;
    }

    public int getScrolledY() {
        return scrolledY;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // A remembered holder that still has an adapter position takes focus, and the request
        // reports success.
        if (rememberFocus) {
            if (hasValidFocusedHolder()) {
                focusedHolder.itemView.requestFocus(direction);
                return true;
            } else {
                // The stale holder is dropped, and the first focusable descendant gets focus; the
                // base class result is still returned.
                focusedHolder = null;
                View focusable = findFocusableDescendant(this);
                if (focusable != null && focusable != this) {
                    focusable.requestFocus(direction);
                }
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Example: scrolledY 30 and dy -50 gives -20, which is clamped to 0.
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
        // Checked before super.requestChildFocus gives focus to the list, so this only fires when
        // focus arrives from outside.
        if (!hasFocus() && focusGainListener != null) {
            focusGainListener.onFocusGain(FOCUS_DOWN);
        }
        if (!hasFocus()) {
            backPressCount = 0;
            lastBackPressTime = 0;
        }
        super.requestChildFocus(child, focused);
        // Recorded after super, so each focus change inside the list updates the remembered item.
        if (rememberFocus) {
            focusedHolder = getChildViewHolder(child);
        }
    }

    public void resetScroll() {
        scrolledX = 0;
        scrolledY = 0;
        focusedHolder = null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter first keeps dataObserver attached to only the current
        // adapter.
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

    public void setOnFocusGainListener(PositionListener l) {
        focusGainListener = l;
    }

    public void setOnFocusLostListener(ViewProvider l) {
        focusLostListener = l;
    }

    public void setOnTriggerBoundaryListener(ItemFilter l) {
        boundaryListener = l;
    }

    public void setRememberFocus(boolean remember) {
        rememberFocus = remember;
    }

    public void setSleepMode(boolean sleepMode) {
        // A repeated call with the same value does nothing, so the animation does not restart.
        if (this.sleepMode == sleepMode) {
            return;
        }
        this.sleepMode = sleepMode;
        // Stops any fade in progress before the mode changes.
        sleepAnimator.cancel();
        if (this.sleepMode) {
            if (hasFocus() && getFocusedChild() != null) {
                int offsetLeft = 0, offsetTop = 0;
                int offsetRight = 0, offsetBottom = 0;
                ViewGroup.LayoutParams lp = getLayoutParams();
                // The mask is widened by the list's margins so it also dims the margin area.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    offsetLeft = ((MarginLayoutParams) lp).leftMargin;
                    offsetTop = ((MarginLayoutParams) lp).topMargin;
                    offsetRight = ((MarginLayoutParams) lp).rightMargin;
                    offsetBottom = ((MarginLayoutParams) lp).bottomMargin;
                }
                // Bounds and the fade are set only when a child is focused at this moment;
                // otherwise the mask keeps its old bounds and alpha.
                sleepMask.setBounds(0 - offsetLeft, 0 - offsetTop,
                        getWidth() + offsetLeft + offsetRight,
                        getHeight() + offsetTop + offsetBottom);
                sleepAnimator.setInterpolator(sleepInterpolator);
                sleepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (Float) (animation.getAnimatedValue());
                        sleepMask.setAlpha((int) alpha);
                        invalidate();
                    }
                });
                sleepAnimator.setDuration(2500);
                sleepAnimator.start();
            }
        } else {
            // Redrawing is enough to remove the mask, because dispatchDraw draws it only in sleep
            // mode.
            invalidate();
        }
        Log.d(TAG, "setSleepMode:" + sleepMode);
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void blockFocus() {
        focusBlocked = true;
    }

    protected void focusSelf() {
        requestFocus();
    }

    private View findFocusableDescendant(View view) {
        // Depth-first search that returns the view itself when it is focusable, otherwise the
        // first match among its children in order.
        if (view.isFocusable()) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Skips subtrees that report no focusable view at all.
            if (group.hasFocusable()) {
                int n = group.getChildCount();
                for (int i = 0; i < n; i++) {
                    View result = findFocusableDescendant(group.getChildAt(i));
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    private Rect focusedRect = new Rect();

    /**
     * Declared as a field with an initializer, so it exists before the constructor body and before
     * any setAdapter call.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (itemRangeListener != null) {
                itemRangeListener.onItemRangeChanged(positionStart, itemCount, 0, 0);
                scrolledX = scrolledX + 0;
                scrolledY = scrolledY + 0;
            }
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (itemRangeListener != null) {
                itemRangeListener.onItemRangeInserted(positionStart, itemCount, 0, 0);
                scrolledX = scrolledX + 0;
                scrolledY = scrolledY + 0;
            }
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (itemRangeListener != null) {
                itemRangeListener.onItemRangeRemoved(positionStart, itemCount, 0, 0);
                scrolledX = scrolledX + 0;
                scrolledY = scrolledY + 0;
            }
        }

        // A whole-data change sets the scroll totals back to zero.
        public void onChanged() {
            scrolledX = 0;
            scrolledY = 0;
        }
    };

    /**
     * A holder loses its position once its item is removed or the view is detached, so the
     * remembered item is then ignored.
     */
    public boolean hasValidFocusedHolder() {
        return focusedHolder != null &&
                focusedHolder.itemView != null &&
                focusedHolder.getAdapterPosition() != NO_POSITION;
    }

    public void setItemRangeListener(ItemRangeListener listener) {
        this.itemRangeListener = listener;
    }

    private void offsetRectToThis(View descendent, Rect rect) {
        if (descendent == this) {
            return;
        }

        ViewParent theParent = descendent.getParent();

        // 逐级累加父 view 的位置，把 rect 换算到本 view 的坐标
        while (theParent != null
                && theParent instanceof View
                && theParent != this) {

            final View parentView = (View) theParent;

            // Scroll is subtracted because each parent draws its children shifted by its own
            // scroll offset.
            rect.offset(parentView.getLeft() - parentView.getScrollX(), parentView.getTop()
                    - parentView.getScrollY());

            theParent = parentView.getParent();
        }
    }

}
