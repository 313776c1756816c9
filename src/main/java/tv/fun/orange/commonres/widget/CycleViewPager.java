/*
 * Cycles through a stack of adapter-built child views in place, fading the current one out and the
 * next one in on a timer. setAdapter registers an observer and builds the children, of which only
 * the first starts visible. After startCycling or startCyclingWithDelay, AutoPlayHandler calls
 * advance and reschedules itself. A data change or rebuild cancels the pending step, so cycling
 * must be started again. Children are stacked at the top right corner.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class CycleViewPager extends RelativeLayout {

    private static final int MSG_NEXT_PAGE = 2016;
    private static final int DEFAULT_PAGE_COUNT = 3;
    private static final int DEFAULT_CYCLE_PERIOD = 3000;
    private static final int INITIAL_DELAY = 5000;

    private static final int DEFAULT_ALPHA_OUT_DURATION = 300;
    private static final int DEFAULT_ALPHA_IN_DURATION = 800;
    public static final int ANIMATOR_TYPE_CROSSFADE = 1;
    public static final int ANIMATOR_TYPE_SEQUENTIAL = 2;

    private static final String TAG = "CycleViewPager";
    /**
     * Number of children actually added, which can be less than the adapter count when createView
     * throws or returns null. advance wraps its index with this value.
     */
    private int childCount;
    private int curIndex;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private int alphaOutDuration = DEFAULT_ALPHA_OUT_DURATION;
    private int alphaInDuration = DEFAULT_ALPHA_IN_DURATION;
    /**
     * Its delay, 5000 ms unless setCyclePeriod changes it, spaces the steps after the first. The
     * first step's delay is the one given to startCyclingWithDelay, or 3000 ms through
     * startCycling.
     */
    private AutoPlayHandler cycleHandler = new AutoPlayHandler(this, INITIAL_DELAY);
    /**
     * Views of the step in progress. The animation listeners read these fields when they fire, not
     * their values when the animation started.
     */
    private View outgoingView;
    private View incomingView;
    private int animatorType = ANIMATOR_TYPE_CROSSFADE;
    /**
     * DataSetAdapter will trigger {@link #rebuildChildren()}
     */
    private DataSetAdapter adapter;
    private PageSelectedListener pageSelectedListener;
    private DataSetObserver dataSetObserver;

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    /**
     * For DataSetAdapter created, need rebuild all child data
     */
    private void rebuildChildren() {
        if (adapter == null || adapter.getCount() <= 0) {
            Log.d(TAG, "init params invalid!");
            return;
        }
        // The pending step is cancelled before the views are removed, because advance looks up
        // children by curIndex.
        cancelScheduled();
        removeAllViews();
        curIndex = 0;
        childCount = adapter.getCount();
        for (int i = 0; i < childCount; i++) {
            View view = null;
            try {
                view = adapter.createView(this, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view == null) {
                continue;
            }
            adapter.bindView(view, i);
            // Only the first child added is visible; the rest stay INVISIBLE until faded in.
            if (getChildCount() == 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            // addViewInLayout avoids a layout request per child; a single requestLayout follows
            // the loop.
            addViewInLayout(view, getChildCount(), view.getLayoutParams());
        }
        childCount = getChildCount();
        requestLayout();
        // The listener hears index 0 after each rebuild that reaches this point.
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(curIndex);
        }
    }

    private void advance() {
        // Example with 3 children: from index 2, the next index is (2 + 1) % 3 = 0.
        final int position = (curIndex + 1) % childCount;
        outgoingView = getChildAt(curIndex);
        incomingView = getChildAt(position);
        // Both animations are built once and reused, so alphaInDuration and alphaOutDuration are
        // read only at the first advance.
        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(alphaInDuration);
            fadeInAnimation.setInterpolator(new DecelerateInterpolator());
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // The incoming view is INVISIBLE until its fade-in starts.
                    incomingView.setVisibility(View.VISIBLE);
                }
            });
        }
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(alphaOutDuration);
            fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (outgoingView != null) {
                        outgoingView.setVisibility(View.INVISIBLE);
                    }
                    // In sequential mode the fade-in starts only after the fade-out ends, whereas
                    // crossfade starts both together.
                    if (animatorType == ANIMATOR_TYPE_SEQUENTIAL) {
                        if (incomingView != null) {
                            incomingView.startAnimation(fadeInAnimation);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        outgoingView.startAnimation(fadeOutAnimation);
        if (animatorType == ANIMATOR_TYPE_CROSSFADE) {
            incomingView.startAnimation(fadeInAnimation);
        }
        curIndex = position;
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    protected void onLayout(boolean changed,
                            int left, int top, int right, int bottom) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            // Each visible child is right-aligned at the top, so children overlap and the fades
            // switch between them.
            final int w = getMeasuredWidth() - childWidth;
            final int h = 0;
            child.layout(w, h, getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    public void setAdapter(DataSetAdapter adapter) {
        // The old adapter's observer is unregistered so that adapter no longer rebuilds this view.
        if (dataSetObserver != null && this.adapter != null) {
            this.adapter.unregisterObserver(dataSetObserver);
        }
        this.adapter = adapter;
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                cancelScheduled();
                int count = getChildCount();
                // A changed count rebuilds every view. The same count rebinds existing children in
                // place, leaving visibility and curIndex unchanged.
                if (CycleViewPager.this.adapter.getCount() != count) {
                    rebuildChildren();
                } else {
                    for (int i = 0; i < count; i++) {
                        CycleViewPager.this.adapter.bindView(getChildAt(i), i);
                    }
                }
            }

            @Override
            public void onInvalidated() {
                rebuildChildren();
            }
        };
        adapter.registerObserver(dataSetObserver);
        rebuildChildren();
    }

    public void setAlphaInDuration(int alphaInDuration) {
        if (alphaInDuration > 0) {
            this.alphaInDuration = alphaInDuration;
        }
    }

    public void setAlphaOutDuration(int alphaOutDuration) {
        if (alphaOutDuration > 0) {
            this.alphaOutDuration = alphaOutDuration;
        }
    }

    public void setAnimatorType(int animatorType) {
        this.animatorType = animatorType;
    }

    public void setCyclePeriod(int cyclePeriod) {
        if (cyclePeriod > 0) {
            cycleHandler.setDelay(cyclePeriod);
        }
    }

    public void setOnPageChangeListener(PageSelectedListener onPageSelectedListener) {
        this.pageSelectedListener = onPageSelectedListener;
    }

    private void scheduleNext(int delayMillis) {
        cycleHandler.removeMessages(MSG_NEXT_PAGE);
        cycleHandler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, delayMillis);
    }

    public void cancelScheduled() {
        cycleHandler.removeMessages(MSG_NEXT_PAGE);
    }

    public void startCycling() {
        startCyclingWithDelay(DEFAULT_CYCLE_PERIOD);
    }

    public void startCyclingWithDelay(int delayMillis) {
        int count = getChildCount();
        // With one child or none there is nothing to cycle.
        if (count <= 1) {
            return;
        }
        scheduleNext(delayMillis);
    }

    public interface PageSelectedListener {

        void onPageSelected(int position);
    }

    private static class AutoPlayHandler extends Handler {
        private final WeakReference<CycleViewPager> pagerRef;
        private int delay;

        public AutoPlayHandler(CycleViewPager pager, int delay) {
            pagerRef = new WeakReference<CycleViewPager>(pager);
            this.delay = delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Each step advances and queues the next. The loop continues until cancelScheduled or
            // a rebuild removes the message, or until the pager is collected.
            if (what == MSG_NEXT_PAGE) {
                CycleViewPager pager = pagerRef.get();
                if (pager != null) {
                    pager.advance();
                    pager.scheduleNext(delay);
                }
            }
        }
    }

}
