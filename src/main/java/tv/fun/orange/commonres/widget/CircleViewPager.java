/*
 * Shows a small data set as a horizontal pager that looks endless. The adapter reports a few
 * hundred pages that cycle through the real items and starts near the middle. Reaching a page near
 * either end jumps, without animation, to the matching page near the middle. A page transformer
 * enlarges the centered page and reports it to onViewFocused, which getChildDrawingOrder uses to
 * draw that page last. The transformer's position ranges come from the first measure with positive
 * width. A weakly held handler advances one page per cycle after startAutoScroll or
 * scheduleAutoScroll, and each left or right key press restarts the countdown.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.c.ViewUtils;

public class CircleViewPager extends ViewPager implements OnViewFocusListener {

    private static final float MIN_SCALE = 0.0f;
    private static final String TAG = "CircleViewPager";
    /**
     * Extra scale for the centered page while the pager has focus. Both the transformer and the
     * focus animation in requestChildFocus use it, so the page peaks at 1.18 times its size.
     */
    private static final float FOCUS_SCALE_DELTA = 0.18f;

    /**
     * Index whose drawing slot was given to the focused child during the current
     * getChildDrawingOrder pass, so that the last slot can draw the focused child in its place. It
     * is -1 when no swap is pending.
     */
    private int savedFocusIndex = -1;
    private View focusedView;
    /**
     * Keeps the transformer's position ranges from being recomputed: they are set once, on the
     * first measure that yields a positive width.
     */
    private boolean scaleInitialized = false;
    /**
     * Time the current left or right key hold began, or -1 when no key is held. Together with
     * lastKeyTime, the time of the last accepted key event, it throttles key repeats in
     * dispatchKeyEvent.
     */
    private long keyDownTime = -1;
    private long lastKeyTime = -1;

    private final static int MSG_AUTO_SCROLL = 123;
    private final static long AUTO_SCROLL_DELAY = 5000;
    private AutoScrollHandler autoScrollHandler;

    /**
     * Index last delivered to onPageSelected; wrapPosition compares it against its two jump
     * points.
     */
    private int currentPosition;
    private ZoomOutPageTransformer pageTransformer;

    /**
     * Runs the auto-scroll loop on the looper it was created with. It reaches the pager through a
     * WeakReference, so a queued message does not keep the pager reachable, and messages that
     * arrive after the pager is collected do nothing.
     */
    public static class AutoScrollHandler extends Handler {

        /**
         * Delay between later steps; the first step instead uses the delay that scheduleAutoScroll
         * passes to sendEmptyMessageDelayed.
         */
        private long cycleDuration = AUTO_SCROLL_DELAY;
        private WeakReference<CircleViewPager> pagerRef;

        public AutoScrollHandler(CircleViewPager pager) {
            pagerRef = new WeakReference<CircleViewPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (pagerRef == null) {
                return;
            }
            CircleViewPager pager = pagerRef.get();
            if (pager == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AUTO_SCROLL: {
                    int count = pager.getAdapter().getCount();
                    int index = pager.getCurrentItem();
                    int nextPos = index + 1;
                    // The loop stops without rescheduling when the adapter is empty or the current
                    // page is the last index. It stays stopped until startAutoScroll or
                    // scheduleAutoScroll runs again.
                    if (count <= 0 || nextPos > (count - 1)) {
                        break;
                    }
                    // While a drag or settle is running, this step is skipped but the next message
                    // is still queued, so the loop carries on.
                    int state = pager.getScrollState();
                    if (state == SCROLL_STATE_IDLE) {
                        pager.setCurrentItem(nextPos, true);
                    }
                    this.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, cycleDuration);
                    break;
                }
                default:
                    break;
            }
        }

        public void setCycleDuration(long cycleDuration) {
            this.cycleDuration = cycleDuration;
        }

    }

    public CircleViewPager(Context context) {
        this(context, null);
    }

    /**
     * 取消自动滚动
     * 备注：用于清空startAutoScroll方法启动的循环
     */
    public void cancelAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    /**
     * Throttles a held left or right key. Once the key has been down 500 ms, a repeat arriving
     * less than 100 ms after the last accepted event is consumed and never reaches the pager.
     * Consumed events leave lastKeyTime unchanged. Example: with repeats every 50 ms and one
     * accepted at 450 ms, the event at 500 ms is dropped and the one at 550 ms passes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long time = System.currentTimeMillis();
                if (keyDownTime < 0) {
                    keyDownTime = time;
                } else if (time - keyDownTime >= 500 && time - lastKeyTime < 100) {
                    return true;
                }
                lastKeyTime = time;
                // Each accepted press restarts the five-second countdown, so auto scroll waits a
                // full cycle after user input.
                startAutoScroll();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Releasing the key ends the hold, so the next press gets a fresh 500 ms before
                // any throttling.
                keyDownTime = -1;
                lastKeyTime = -1;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Swaps the focused child into the last drawing slot so it draws above its neighbours while
     * scaled up. The child that owned that slot is drawn in the focused child's slot instead.
     * Example: with 4 children and focus on child 1, the order is 0, 3, 2, 1. This relies on slots
     * being asked for in ascending order, and on setChildrenDrawingOrderEnabled(true) in the
     * constructor.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View child = this.getChildAt(i);
        if (child == focusedView && i != childCount - 1) {
            this.savedFocusIndex = i;
            i = childCount - 1;
        } else if (i == childCount - 1 && savedFocusIndex >= 0) {
            i = savedFocusIndex;
            savedFocusIndex = -1;
        }
        return i;
    }

    public ZoomOutPageTransformer getPageTransformer() {
        return pageTransformer;
    }

    /**
     * 通过反射访问私有field变量，此方法容易异常
     */
    public int getScrollState() {
        int ret = 0;
        try {
            Field field = ViewPager.class.getDeclaredField("mScrollState");
            field.setAccessible(true);
            // If the reflective lookup or read throws, the trace is printed and 0 is returned.
            // That is the value of SCROLL_STATE_IDLE, so callers then treat the pager as idle.
            ret = field.getInt(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Converts pixel layout into the transformer's position units: a page's left edge minus the
     * scroll offset, divided by the client width (width minus horizontal padding). Example: width
     * 1000, padding 100 on each side and margin 20 give childWidth 800, leftPos -0.9, centerPos
     * 0.125 and rightPos 1.15. These are the positions of the left neighbour, the page resting at
     * the padding edge, and the right neighbour.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        Log.d(TAG, "onMeasure measuredWidth:" + width);
        if (!scaleInitialized && width > 0) {
            this.scaleInitialized = true;
            int margin = getPageMargin();
            int paddingLeft = this.getPaddingLeft();
            int childWidth = width - paddingLeft - this.getPaddingRight();
            float leftPos = margin > 0 ?
                    -(childWidth + margin - paddingLeft) * 1.0f / childWidth :
                    -(margin - paddingLeft + childWidth) * 1.0f / childWidth;
            float centerPos = paddingLeft * 1.0f / childWidth;
            float rightPos = (paddingLeft + childWidth + margin) * 1.0f / childWidth;
            pageTransformer.setPositionRange(leftPos, centerPos, rightPos);
        }
    }

    @Override
    public void requestChildFocus(View forward, View child) {
        // Acts only when focus enters the pager from outside, not when it moves between pages. It
        // marks the child as focused, turns on the transformer's scaling and animates the child to
        // the focused size over 120 ms.
        if (!hasFocus()) {
            onViewFocused(child);
            pageTransformer.setScaleDelta(FOCUS_SCALE_DELTA);
            child.animate().scaleX(1f + FOCUS_SCALE_DELTA).scaleY(1f + FOCUS_SCALE_DELTA)
                    .setDuration(120).start();
        }
        super.requestChildFocus(forward, child);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // wrapPosition casts the adapter to Adapter, so any other PagerAdapter is rejected here;
        // null is still accepted.
        if (adapter != null && !(adapter instanceof Adapter)) {
            // 要求必须使用CircleViewPager.Adapter
            throw new IllegalArgumentException("adapter must instance of CircleViewPager.Adapter!");
        }
        super.setAdapter(adapter);
    }

    public void setScrollDuration(int duration) {
        // Durations of zero or less are ignored.
        if (duration > 0) {
            ViewUtils.setScrollDuration(this, duration);
        }
    }

    public CircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Custom drawing order is needed for getChildDrawingOrder to be called at all. Turning off
        // clipping lets scaled pages, and neighbouring pages in the padding area, draw outside
        // their bounds. Three pages on each side are kept created, and FOCUS_AFTER_DESCENDANTS
        // lets pages take focus before the pager itself.
        setChildrenDrawingOrderEnabled(true);
        setClipToPadding(false);
        setClipChildren(false);
        setOffscreenPageLimit(3);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setScrollDuration(250);
        pageTransformer = new ZoomOutPageTransformer();
        setPageTransformer(true, pageTransformer);

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position:" + position);
                // The position is stored first because wrapPosition reads it. After any jump, the
                // adapter's current primary item is reported to its parent as the focused view.
                currentPosition = position;
                wrapPosition();
                PagerAdapter adapter = getAdapter();
                if (adapter != null && adapter instanceof Adapter) {
                    View primary = ((Adapter) adapter).getPrimaryItem();
                    if (primary != null) {
                        ViewParent parent = primary.getParent();
                        if (parent != null && parent instanceof OnViewFocusListener) {
                            ((OnViewFocusListener) parent).onViewFocused(primary);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged state:" + state);
                // Wrapping is checked again once scrolling settles.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrapPosition();
                }
            }
        });
    }

    /**
     * Jumps without animation between equivalent pages near the ends and near the middle, and
     * returns whether it jumped. Example: 4 items give 300 pages and initPosition 148. Reaching
     * page 296 jumps to 148, and reaching page 3 jumps to 151. Both pairs show the same item,
     * since 296 and 148 each leave remainder 0 modulo 4, and 3 and 151 each leave remainder 3.
     */
    private boolean wrapPosition() {
        Adapter adapter = (Adapter) getAdapter();
        int position = currentPosition;
        if (position == adapter.getTotalItemCount() - adapter.getSize()) {
            setCurrentItem(adapter.getInitPosition(), false);
        } else if (position == adapter.getSize() - 1) {
            setCurrentItem(adapter.getInitPosition() + adapter.getSize() - 1, false);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Base adapter for the pager. Subclasses supply getSize real items and create and bind
     * holders, and this class repeats those items across getCount pages. Views of destroyed pages
     * are kept in recycleBin as holders and rebound to new positions. initPosition is set only by
     * notifyDataSetChanged, so that call is needed for the pager to start near the middle.
     */
    public static abstract class Adapter<VH extends PagerViewHolder> extends PagerAdapter {

        private int totalItemCount;
        private int initPosition;
        private LayoutInflater layoutInflater;
        private View primaryItem;
        private ViewPager viewPager;
        private ArrayList<VH> recycleBin;

        public Adapter(Context context, ViewPager pager) {
            viewPager = pager;
            layoutInflater = LayoutInflater.from(context);
            recycleBin = new ArrayList<VH>();
        }

        public abstract VH createViewHolder(@NonNull ViewGroup container);

        public abstract void bindViewHolder(@NonNull VH holder, int position);

        public abstract int getSize();

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // The holder comes from the view's tag, which the PagerViewHolder constructor sets.
            recycleBin.add((VH) view.getTag());
            container.removeView(view);
        }

        @Override
        public int getCount() {
            int size = getSize();
            if (size > 0) {
                totalItemCount = size * (300 / size);
                return totalItemCount;
            }
            totalItemCount = 0;
            return 0;
        }

        public int getInitPosition() {
            return initPosition;
        }

        public LayoutInflater getLayoutInflater() {
            return layoutInflater;
        }

        public View getPrimaryItem() {
            return primaryItem;
        }

        public int getTotalItemCount() {
            return totalItemCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VH holder;
            if (recycleBin != null && recycleBin.size() > 0) {
                // Reuses the oldest recycled holder before creating a new one.
                holder = recycleBin.remove(0);
            } else {
                holder = createViewHolder(container);
            }
            // Pages map to data items by remainder: with 4 items, page 151 binds item 3.
            bindViewHolder(holder, position % getSize());
            container.addView(holder.getAttachedView());
            return holder.getAttachedView();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            int count = getCount();
            // Picks the middle page rounded down to a multiple of size, so the starting page shows
            // item 0. For example, 300 pages and 4 items give 150 - (150 % 4) = 148. The pager is
            // then moved to that page.
            initPosition = count > 0 ? (count / 2) - ((count / 2) % getSize()) : 0;
            viewPager.setCurrentItem(initPosition);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the current page's view for the onPageSelected handler.
            primaryItem = (View) object;
        }
    }

    /**
     * Wraps one page view. The constructor stores the holder as the view's tag, which destroyItem
     * relies on to recycle it.
     */
    public static abstract class PagerViewHolder {

        private View attachedView;
        protected Object bindData;

        public PagerViewHolder(View view) {
            attachedView = view;
            view.setTag(this);
        }

        public void setBindData(Object bindData) {
            this.bindData = bindData;
        }

        public View getAttachedView() {
            return attachedView;
        }

        public Object getBindData() {
            return bindData;
        }
    }

    /**
     * Scales each page by its position: scale is 1 outside leftPos..rightPos, rises linearly to 1
     * + scaleDelta at centerPos, and falls back to 1 at rightPos. scaleDelta stays 0, leaving
     * pages at normal size, until the pager gains focus.
     */
    public static class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private float leftPos;
        private float centerPos;
        private float rightPos;
        private float scaleDelta = 0f;

        public void setPositionRange(float leftPos, float centerPos, float rightPos) {
            this.leftPos = leftPos;
            this.centerPos = centerPos;
            this.rightPos = rightPos;
            Log.d(TAG, "setPositionRange leftPos:" + leftPos + ", centerPos:" + centerPos + ", rightPos:" + rightPos);
        }

        public void setScaleDelta(float scaleDelta) {
            this.scaleDelta = scaleDelta;
        }

        @Override
        public void transformPage(View view, float position) {
            if (position < leftPos) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            } else if (position >= leftPos && position < centerPos) {
                float scale = 1.0f + scaleDelta * (position - leftPos) / (centerPos - leftPos);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else if (position >= centerPos && position < rightPos) {
                // Exact equality means only a page resting at the center is reported to the pager
                // as focused.
                if (position == centerPos) {
                    notifyParentOfFocus(view);
                }
                // Example with ranges -0.9, 0.125 and 1.15 and delta 0.18: position 0.6375,
                // halfway from center to right, gives 1 + 0.18 * 0.5 = 1.09.
                float scale = 1.0f + scaleDelta * (rightPos - position) / (rightPos - centerPos);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        }

        private void notifyParentOfFocus(View view) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof OnViewFocusListener) {
                ((OnViewFocusListener) parent).onViewFocused(view);
            }
        }
    }

    public void startAutoScroll() {
        scheduleAutoScroll(AUTO_SCROLL_DELAY, AUTO_SCROLL_DELAY);
    }

    /**
     * Replaces any pending step, so repeated calls restart the countdown rather than stacking
     * loops. The first step runs after delay, and later ones every cycleDuration.
     */
    public void scheduleAutoScroll(long delay, long cycleDuration) {
        if (autoScrollHandler == null) {
            autoScrollHandler = new AutoScrollHandler(this);
        }
        autoScrollHandler.setCycleDuration(cycleDuration);
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
        autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, delay);
    }

    /**
     * Records the page to draw last, and redraws only when that page changes.
     */
    @Override
    public void onViewFocused(View view) {
        if (focusedView != view) {
            focusedView = view;
            invalidate();
        }
    }

    /**
     * Page root that draws the card focus drawable behind its content and mirrors its focus in the
     * selected state. When focus moves from it to a view outside the pager, it resets the pager's
     * scaling and shrinks back to normal size.
     */
    public static class CircleViewContainer extends RelativeLayout {

        private StateDrawableHelper focusDrawable;

        public CircleViewContainer(Context context) {
            this(context, null);
        }

        public CircleViewContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Layouts skip draw by default; turning that off lets draw paint the focus drawable.
            // Because the drawable is drawn before super.draw, it sits under the children.
            setWillNotDraw(false);
            setClipChildren(false);
            focusDrawable = ResourceCache.getWidget(R.drawable.tv_fun_card_selector);
            setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    setSelected(hasFocus);
                }
            });
        }

        /**
         * Only the direct parent is checked.
         */
        public CircleViewPager findParentPager(View view) {
            ViewParent parent = view.getParent();
            return parent != null && parent instanceof CircleViewPager ? (CircleViewPager) parent : null;
        }

        public boolean isPagerFocused(View view) {
            ViewParent parent = view.getParent();
            return parent != null && parent instanceof CircleViewPager ? ((CircleViewPager) parent).hasFocus() : false;
        }

        @Override
        public void draw(Canvas canvas) {
            if (focusDrawable != null) {
                focusDrawable.draw(canvas, this);
            }
            super.draw(canvas);
        }

        @Override
        public View focusSearch(int direction) {
            // The normal search result is returned unchanged; scaling is reset only when the
            // target's parent is not a CircleViewPager.
            View ret = super.focusSearch(direction);
            Log.d(TAG, "focusSearch ret:" + ret);
            // 焦点移出pager时恢复缩放
            if (ret != null && !(ret.getParent() instanceof CircleViewPager)) {
                Log.d(TAG, "focusSearch parent lost focus");
                CircleViewPager pager = findParentPager(this);
                if (pager != null) {
                    pager.getPageTransformer().setScaleDelta(0f);
                }
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
            }
            return ret;
        }

        public void setFocusDrawable(StateDrawableHelper focusDrawable) {
            this.focusDrawable = focusDrawable;
        }
    }

}
