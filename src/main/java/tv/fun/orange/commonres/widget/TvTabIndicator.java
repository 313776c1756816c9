/*
 * Horizontally scrolling row of TV tabs driven by D-pad focus and kept in step with a ViewPager or
 * a ViewPager2. A TextAdapter supplies labels, glyph strings and image URLs. rebuildTabs inflates
 * one view per entry into an inner TabLinearLayout, optionally with a search tab at index 0 and a
 * trailing modify tab. Focus moving onto a tab pages the bound pager or selects the tab directly,
 * and page-change callbacks come back through setCurrentItem and updateSelection, which mark the
 * selected child, focus or underline it and scroll it to the centre. mSelectedTabIndex,
 * mInitialPosition and mModifyTabIndex are shared by all of these, and an adapter must be set or
 * bound before tabs are built.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoaderWrapper;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.commonres.R;
import tv.fun.orange.commonres.c.ViewUtils;

public class TvTabIndicator extends HorizontalScrollView implements View.OnFocusChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "TvTabIndicator";
    /**
     * Sole child of this scroll view; it holds every tab view, and child index equals tab index,
     * so getChildAt(idx) is how tabs are found.
     */
    private TvLinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private ViewPager2 mViewPager2;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemSelectedListener mModifyTabSelectedListener;
    private TabItemClickListener mOnTabItemClickListener;
    private View.OnClickListener mModifyTabClickListener;
    private OnClickListener mSearchTabClickListener;
    /**
     * Asked for a replacement target when focus would move out of the indicator; see focusSearch.
     */
    private WidgetCallbacks.ViewProvider mFocusLostListener;
    /**
     * Asked whether to consume a D-pad press that has no focus target; see dispatchKeyEvent.
     */
    private WidgetCallbacks.ItemFilter mBoundaryListener;
    /**
     * Source of labels, glyph strings and image URLs; rebuildTabs reads its count and every entry.
     */
    private TextAdapter mAdapter;
    private Drawable mFocusDrawable;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private int mLeftPadding;
    private int mTopPadding;
    private int mRightPadding;
    private int mBottomPadding;
    private int mTextSize;
    /**
     * Tab that reset returns to; it is clamped to the last adapter index on each bind or
     * setAdapterAt.
     */
    private int mInitialPosition;
    /**
     * Index of the selected tab, or -1 when nothing is selected, as after clearSelection;
     * rebuildTabs turns a negative value into 0.
     */
    private int mSelectedTabIndex = -1;
    private boolean mShowSearchPage;
    private boolean mCanModifyTab;
    /**
     * Child index of the trailing modify tab, equal to the adapter count once rebuildTabs adds it,
     * and -1 while the tab is disabled.
     */
    private int mModifyTabIndex = -1;
    private int mInnerItemMargin;
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginBottom;
    /**
     * Last D-pad direction seen by dispatchKeyEvent, as a View FOCUS_* constant; it is passed to
     * TabLayout.updateIcon on each focus change and forced to FOCUS_LEFT by reset and selectTab.
     */
    int mDirection = 0;
    /**
     * True from SETTLING until IDLE of the ViewPager2; onFocusChange reads it.
     */
    private boolean mPageScrolling = false;
    /**
     * Latest queued centring scroll; scrollToTab cancels it before queuing another, so only the
     * newest target is scrolled to.
     */
    private Runnable mPendingScrollRunnable;
    /**
     * Chooses which pager onFocusChange drives; set by whichever of bindViewPager or
     * bindViewPager2 ran last.
     */
    private boolean useViewPager2;

    private LayoutInflater mInflater;

    /**
     * ViewPager2 counterpart of the ViewPager listener methods below. It tracks scroll state,
     * moves the tab selection when a page is selected, and forwards every event to
     * mPageChangeListener, so one ViewPager.OnPageChangeListener serves both pager types.
     */
    public ViewPager2.OnPageChangeCallback mPageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                mPageScrolling = true;
            }
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                mPageScrolling = false;
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setCurrentItem(position);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }
    };

    public TvTabIndicator(Context context) {
        this(context, null);
    }

    /**
     * Reads text size, inner padding and outer margins from the AppIndicator attributes, each
     * defaulting to 0 when absent or when attrs is null. It then builds the inner tab container
     * with the margins applied as that container's padding.
     */
    public TvTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppIndicator);
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_textSize, 0);
            mLeftPadding = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_innerLeftPadding, 0);
            mTopPadding = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_innerTopPadding, 0);
            mRightPadding = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_innerRightPadding, 0);
            mBottomPadding = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_innerBottomPadding, 0);
            mInnerItemMargin = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_innerMargin, 0);

            mMarginLeft= typedArray.getDimensionPixelSize(R.styleable.AppIndicator_marginLeft, 0);
            mMarginTop = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_marginTop, 0);
            mMarginRight = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_marginRight, 0);
            mMarginBottom = typedArray.getDimensionPixelSize(R.styleable.AppIndicator_marginBottom, 0);
            typedArray.recycle();
        }
        Log.d(TAG, "TvTabIndicator mLeftPadding:" + mLeftPadding + ",mTopPadding:" + mTopPadding + ",mRightPadding:" + mRightPadding + ",mBottomPadding:" + mBottomPadding);
        setHorizontalScrollBarEnabled(false);
        // Fading edges mark tabs scrolled off either side; one release channel turns them off.
        setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.dimen_100px));
        setHorizontalFadingEdgeEnabled(true);
        if ("anhuiyidong_orange".equals(AppConfig.CHANNEL) ){
            setHorizontalFadingEdgeEnabled(false);
        }
        // Extra vertical title padding on 938 chipsets
        String chip = DeviceUtil.getChipType();
        if (!TextUtils.isEmpty(chip) && chip.startsWith("938")) {
            mTopPadding = mTopPadding + ResourceCache.getDimenPixelSize(R.dimen.dimen_6px);
            mBottomPadding = mBottomPadding + ResourceCache.getDimenPixelSize(R.dimen.dimen_2px);
        }
        // A TabLinearLayout is used so that focus entering the row lands on the selected tab
        // rather than the nearest one.
        mTabsContainer = new TabLinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        mTabsContainer.setPadding(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
        addView(mTabsContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Centres the tab at position in the visible width; position must name an existing child. The
     * work is posted so it runs after layout, when the tab's left and width are valid even right
     * after rebuildTabs has added the views. Example: tab left 900, tab width 200 and indicator
     * width 1600 give a scroll of 900 - (1600 - 200) / 2 = 200.
     */
    private void scrollToTab(int position) {
        final View tabView = mTabsContainer.getChildAt(position);
        if(mPendingScrollRunnable != null) {
            removeCallbacks(mPendingScrollRunnable);
        }
        mPendingScrollRunnable = new Runnable(){
            public void run() {
                int scrollPos = tabView.getLeft() - (TvTabIndicator.this.getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mPendingScrollRunnable = null;
            }

        };
        post(mPendingScrollRunnable);
    }

    /**
     * Tagged as index 0, so gaining focus selects tab 0 like any other tab; pressing left from it
     * moves to the search_entry view.
     */
    private void addSearchTab() {
        View view = mInflater.inflate(R.layout.app_home_search_tab_layout, mTabsContainer, false);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setTag(R.integer.tv_tab_index, 0);
        view.setNextFocusLeftId(R.id.search_entry);
        mTabsContainer.addView(view);
    }

    /**
     * Appends the trailing tab titled with the desktop_manager string and tagged with
     * mModifyTabIndex, which rebuildTabs sets just before the call. Nothing is added while
     * AppConfig.featureFlagOne is on.
     */
    private void addModifyTab() {
        if (AppConfig.featureFlagOne) return;

        View view = mInflater.inflate(R.layout.tv_orange_tab_view_layout, mTabsContainer, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        if (mFocusDrawable != null) {
            tabLayout.setFocusDrawable(mFocusDrawable);
        }
        tabLayout.setOnFocusChangeListener(this);
        tabLayout.setOnClickListener(this);
        tabLayout.setTag(R.integer.tv_tab_index, mModifyTabIndex);

        TextView titleView = (TextView) view.findViewById(R.id.tab_title);
        titleView.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
        if (mTextSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        titleView.setText(R.string.desktop_manager);
        mTabsContainer.addView(view);
    }

    /**
     * Pairs with blockDescendantFocus: FOCUS_AFTER_DESCENDANTS is restored only if blocking is in
     * effect, and any other focusability setting is left alone.
     */
    public void unblockDescendantFocus() {
        if(getDescendantFocusability() == FOCUS_BLOCK_DESCENDANTS) setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Focus goes to the container, which TabLinearLayout passes on to the selected tab.
     */
    public void requestTabFocus() {
        Log.d(TAG, "gainFocus mSelectedTabIndex=" + mSelectedTabIndex);
        mTabsContainer.requestFocus();
    }

    /**
     * On a D-pad key-down it records the direction and searches for the next focus target from the
     * focused view. If no target exists, the boundary listener may consume the key. If the target
     * is missing or is the same view, a direction listed in the container's blocked directions
     * also consumes it, so focus cannot leave the row that way. Other keys and key-up events take
     * the normal path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, "dispatchKeyEvent keycode=" + event.getKeyCode());
            switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mDirection = FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mDirection = FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                mDirection = FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mDirection = FOCUS_DOWN;
                break;
            default:
                return super.dispatchKeyEvent(event);
            }
            View focused = findFocus();
            Log.d(TAG, "dispatchKeyEvent findFocus:" + focused);
            // All four FOCUS_* values are positive, so for arrow keys this check mainly guards
            // against a null focused view.
            if(mDirection > 0 && focused != null) {
                View nextFocus = null;
                // An exception from the focus search is logged and treated as no target.
                try {
                    nextFocus = focused.focusSearch(mDirection);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "dispatchKeyEvent focusSearch=" + nextFocus);
                boolean isTrigger = false;
                if(nextFocus == null && mBoundaryListener != null) {
                    isTrigger = mBoundaryListener.onTriggerBoundary(mDirection);
                }
                boolean isBlock = false;
                if(nextFocus == null || nextFocus == focused) {
                    if(mTabsContainer != null) {
                        int[] blocks = mTabsContainer.getBlockFocusOutDirections();
                        isBlock = ViewUtils.containsValue(mDirection, blocks);
                    }
                }
                if(isTrigger || isBlock) return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Discards every tab view, inflates the views again from mAdapter, clamps the selection,
     * appends the modify tab when enabled and reapplies the selection. Every entry but the last
     * gets a right margin. Example: with 5 entries, search shown and modify enabled, the children
     * are the search tab, tabs 1 to 4, and the modify tab at index 5.
     */
    public void rebuildTabs() {
        Log.d(TAG, "notifyDataSetChanged");
        mTabsContainer.removeAllViews();
        final int adapterSize = mAdapter.getCount();
        for (int i = 0; i < adapterSize; i++) {
            boolean addMargin = (i != adapterSize - 1);
            // With the search page shown, adapter entry 0 becomes the search tab and its label and
            // images are not used.
            if(i == 0 && mShowSearchPage) { //添加搜索图标
                addSearchTab();
            } else {
                String title = mAdapter.getLabel(i);
                addTab(i, title == null ? "" : title, mAdapter.getDescription(i), mAdapter.getFooter(i), mAdapter.getHeader(i), mAdapter.getSubtitle(i), addMargin);
            }

        }
        // Clamps the selection before reapplying it; a negative index, as left by clearSelection,
        // falls back to the first tab.
        if (mSelectedTabIndex > adapterSize) {
            mSelectedTabIndex = adapterSize - 1;
        } else if (mSelectedTabIndex < 0) {
            mSelectedTabIndex = 0;
        }
        if (mCanModifyTab) {
            mModifyTabIndex = adapterSize;
            addModifyTab();
        }
        // Reapplies selected state to the fresh views and scrolls the selected tab into view.
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    public void clearSelection() {
        mSelectedTabIndex = -1;
    }

    /**
     * When the normal search would move focus to a view outside this indicator, the focus-lost
     * listener may supply another target; a null answer keeps the normal result. An exception from
     * the search counts as no target.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocused = null;
        try {
            nextFocused = super.focusSearch(focused, direction);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(nextFocused != null && mFocusLostListener != null) {
            if(!ViewUtils.isDescendantOf(nextFocused, this)) {
                View newFocused = mFocusLostListener.onFocusLost(direction);
                if(newFocused != null) return newFocused;
            }
        }
        return nextFocused;
    }

    public int getSeletedTabIndex() {
        return mSelectedTabIndex;
    }

    public int getTabLayoutRes() {
        return R.layout.tv_orange_tab_view_layout;
    }

    /**
     * Null when the modify tab is disabled, and also when it was not added, since getChildAt
     * returns null for an index out of range.
     */
    public View getTabModifyView() {
        if (!mCanModifyTab) return null;
        return mTabsContainer.getChildAt(mModifyTabIndex);
    }

    /**
     * A tab item click listener, when set, receives every click together with the selected index.
     * Otherwise the modify tab, recognised by its index tag, and the search tab, recognised by
     * being a StretchLayout, each go to their own listener.
     */
    @Override
    public void onClick(View v) {
        if(v == null) return;
        if(mOnTabItemClickListener != null) {
            mOnTabItemClickListener.onTabItemClick(getSeletedTabIndex());
        } else if (v instanceof TabLayout
            && v.getTag(R.integer.tv_tab_index) instanceof Integer
            && ((Integer)v.getTag(R.integer.tv_tab_index)) == mModifyTabIndex) { //管理图标逻辑
            if (mModifyTabClickListener != null) {
                mModifyTabClickListener.onClick(v);
            }
        }else if (v instanceof StretchLayout ) {//搜索按钮
            if (mSearchTabClickListener != null) {
                mSearchTabClickListener.onClick(v);
            }
        }
    }

    /**
     * Focus landing on a tab is what selects it. Each focus change first updates the tab's icon.
     * When a different tab gains focus, the selection moves either directly through setCurrentItem
     * or, for ordinary tabs with a bound pager, by paging the pager, whose page-selected callback
     * then calls setCurrentItem. Views without an index tag are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Object indexTag = v.getTag(R.integer.tv_tab_index);
        if(indexTag == null) {
            Log.d(TAG, "onFocusChange indexTag is null, hasFocus=" + hasFocus);
            return;
        }
        Log.d(TAG, "onFocusChange indexTag=" + indexTag + ", hasFocus=" + hasFocus);
        updateTabFocus(v, hasFocus);
        if(hasFocus) {
            int lastSelected = mSelectedTabIndex;
            int currId = (Integer) indexTag;
            if(currId != mSelectedTabIndex) {
                // With the search tab shown, moving onto it, or from it to tab 1, only updates the
                // selection: the pager and the listeners are left untouched.
                if(mShowSearchPage) {
                    if(currId == 0 || mSelectedTabIndex == 0 && currId == 1) {
                        setCurrentItem(currId);
                        return;
                    }
                }
                // The modify tab has no page, so moving onto it or off it updates the selection
                // here without changing the pager's page.
                if (useViewPager2) {
                    if (mViewPager2 == null) {
                        setCurrentItem(currId);
                    } else if (mSelectedTabIndex == mModifyTabIndex || currId == mModifyTabIndex) {
                        setCurrentItem(currId);
                    } else {
                        if(mPageScrolling) {
                            mViewPager2.setCurrentItem(currId);
                        } else {
                            mViewPager2.setCurrentItem(currId);
                        }
                    }
                } else  {
                    if (mViewPager == null) {
                        setCurrentItem(currId);
                    } else if (mSelectedTabIndex == mModifyTabIndex || currId == mModifyTabIndex) {
                        setCurrentItem(currId);
                    } else {
                        mViewPager.setCurrentItem(currId);

                    }
                }

                // Ordinary tabs notify mOnItemSelectedListener. The modify tab notifies its own
                // listener and then marks the tab before it selected again, after updateSelection
                // has cleared that tab.
                if (currId != mModifyTabIndex) {
                    if(mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(v, lastSelected, currId);
                    }
                } else {
		    if (mModifyTabSelectedListener != null) {
			mModifyTabSelectedListener.onItemSelected(v, lastSelected, currId);
		    }

                    int prevIdx = mModifyTabIndex - 1;
                    if (prevIdx >= 0) {
                        TabLayout prevLayout = getTabLayout(prevIdx);
                        if (prevLayout != null) {
                            prevLayout.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(mPageChangeListener != null) mPageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(mPageChangeListener != null) mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Called by the bound ViewPager; syncs the tab selection to the page before forwarding, so
     * paging by swipe or by code keeps the tabs in step.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if(mPageChangeListener != null) mPageChangeListener.onPageSelected(position);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * Same as setAdapterAt with the first tab as the initial one.
     */
    public void setAdapter(TextAdapter adapter) {
        setAdapterAt(adapter, 0);
    }

    /**
     * Directions listed here make dispatchKeyEvent swallow presses that find no other focus
     * target.
     */
    public void setBlockFocusOutDirections(int ... focusOutDirections) {
        if(mTabsContainer != null) {
            mTabsContainer.setBlockFocusOutDirections(focusOutDirections);
        }
    }

    /**
     * Takes effect at the next rebuildTabs, which places the modify tab after the last adapter
     * entry.
     */
    public void setCanModifyTab(boolean canModifyTab) {
        mCanModifyTab = canModifyTab;
        if (!canModifyTab) {
            mModifyTabIndex = -1;
        }
    }

    /**
     * Marks idx as selected and stores it in mSelectedTabIndex; no pager is moved.
     */
    public void setCurrentItem(int idx) {
        updateSelection(idx, true);
    }

    public void setFocusDrawable(Drawable drawable) {
        mFocusDrawable = drawable;
    }

    public void setForbidFocusInDirection(int ... ignoredDirection) {
        if(mTabsContainer != null) {
            mTabsContainer.setForbidFocusInDirection(ignoredDirection);
        }
    }

    /**
     * Only the upper end is clamped, and only when an adapter is set; the selection moves to the
     * same index, but the views change only at the next setCurrentItem or rebuildTabs.
     */
    public void setInitialPosition(int position) {
        if(mAdapter != null) {
            mInitialPosition = position >= mAdapter.getCount() ? mAdapter.getCount() - 1 : position;
        } else {
            mInitialPosition = position;
        }
        mSelectedTabIndex = mInitialPosition;
    }

    public void setModifyTabOnClickListener(View.OnClickListener listener) {
        mModifyTabClickListener = listener;
    }

    public void setOnFocusGainListener(WidgetCallbacks.PositionListener listener) {
        mTabsContainer.setOnFocusGainListener(listener);
    }

    public void setOnFocusLostListener(WidgetCallbacks.ViewProvider listener) {
        mFocusLostListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }


    public void setOnModifyTabSelectedListener(OnItemSelectedListener listener) {
        mModifyTabSelectedListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnTabItemClickListener(TabItemClickListener listener) {
        mOnTabItemClickListener = listener;
    }

    public void setOnTriggerBoundaryListener(WidgetCallbacks.ItemFilter listener) {
        mBoundaryListener = listener;
    }

    public void setSearchTabOnClickListener(OnClickListener listener) {
        mSearchTabClickListener = listener;
    }

    public void setShowSearchPage(boolean show) {
        mShowSearchPage = show;
    }

    /**
     * Binds using the pager's own page titles and starts at page 0.
     */
    public void setViewPager(ViewPager vp) {
        bindViewPager(vp, null, 0);
    }

    /**
     * A null or empty adapter is ignored and the current tabs stay. An initialPosition past the
     * end becomes the last index; for example, with 3 entries, 7 becomes 2.
     */
    public void setAdapterAt(TextAdapter adapter, int initialPosition) {
        Log.d(TAG, "setAdapter initialPosition:" + initialPosition);
        if(adapter == null || adapter.getCount() <= 0) return;
        if (initialPosition >= adapter.getCount()) initialPosition = adapter.getCount() - 1;
        mInitialPosition = initialPosition;
        mSelectedTabIndex = initialPosition;
        mAdapter = adapter;
        rebuildTabs();
    }

    /**
     * Reloads each tab title from the adapter without rebuilding, stopping at whichever is
     * shorter, the adapter or the child list. Children without a tab_title view are skipped.
     */
    public void changeLocale() {
        Log.i(TAG, "changeLocale");
        if(null != mTabsContainer) {
            String text = null;
            for(int i = 0; i < mAdapter.getCount(); i++) {
                if (i >= mTabsContainer.getChildCount()) {
                    break;
                }
                View v = mTabsContainer.getChildAt(i);
                TextView titleView = (TextView) v.findViewById(R.id.tab_title);
                if(null != titleView) {
                    text = mAdapter.getLabel(i);
                    Log.i(TAG, "changeLocale, text:" + text);
                    titleView.setText(text);
                }
            }
        }
    }

    public void swapAdapter(TextAdapter adapter, boolean reset) {
        Log.d(TAG, "swapAdapter resetToInit:" + reset);
        if(adapter == null || adapter.getCount() <= 0) return;
        // Clamping uses the count of the new adapter. Tabs are not rebuilt here; call
        // rebuildTabs for that.
        mInitialPosition = mInitialPosition >= adapter.getCount() ? adapter.getCount() - 1 : mInitialPosition;
        if(mSelectedTabIndex >= adapter.getCount()) {
            mSelectedTabIndex = adapter.getCount() - 1;
        }
        // reset moves the selection back to the clamped initial position.
        if(reset) mSelectedTabIndex = mInitialPosition;
        mAdapter = adapter;
    }

    public void bindViewPager(ViewPager vp, int initialPosition) {
        bindViewPager(vp, null, initialPosition);
    }

    public void bindViewPager(final ViewPager vp, TextAdapter adapter, int initialPosition) {
        bindViewPager(vp, adapter, initialPosition, true);
    }

    /**
     * Switches to ViewPager mode. The pager's existing page listeners are all cleared before this
     * indicator registers, so other code should use setOnPageChangeListener. Without a
     * TextAdapter, labels come from the PagerAdapter's page titles, and an IllegalStateException
     * is thrown if the pager has no adapter. hasContents false leaves the pager's current page
     * alone.
     */
    public void bindViewPager(final ViewPager vp, TextAdapter adapter, int initialPosition, boolean hasContents) {
        if(vp == null) return;
        useViewPager2 = false;
        vp.clearOnPageChangeListeners();
        mViewPager = vp;
        if(adapter == null) {
            final PagerAdapter pagerAdapter = mViewPager.getAdapter();
            if(pagerAdapter == null) throw new IllegalStateException("ViewPager does not have adapter instance.");
            // Wraps the PagerAdapter; a null page title becomes an empty label in rebuildTabs.
            adapter = new TextAdapter() {
                @Override
                public String getLabel(int position) {
                    CharSequence title = pagerAdapter.getPageTitle(position);
                    return title != null ? title.toString() : null;
                }
                @Override
                public int getCount() {
                    return pagerAdapter.getCount();
                }
            };
        }
        mAdapter = adapter;
        if (initialPosition >= mAdapter.getCount()) {
            initialPosition = mAdapter.getCount() - 1;
        }
        mInitialPosition = initialPosition;
        mSelectedTabIndex = initialPosition;
        mViewPager.addOnPageChangeListener(this);
        if(hasContents) mViewPager.setCurrentItem(mInitialPosition);
        rebuildTabs();
    }

    /**
     * Switches to ViewPager2 mode. Unregistering mPageCallback first keeps it registered only once
     * when binding again. Unlike bindViewPager, tabs are not rebuilt here, adapter must not be
     * null since its count is read, and the pager jumps to the initial page without animation.
     */
    public void bindViewPager2(final ViewPager2 vp, TextAdapter adapter, int initialPosition) {
        if(vp == null) return;
        useViewPager2 = true;
        mViewPager2 = vp;
        mAdapter = adapter;
        mViewPager2.unregisterOnPageChangeCallback(mPageCallback);
        if (initialPosition >= mAdapter.getCount()) {
            initialPosition = mAdapter.getCount() - 1;
        }
        mInitialPosition = initialPosition;
        mSelectedTabIndex = initialPosition;
        mViewPager2.registerOnPageChangeCallback(mPageCallback);
        mViewPager2.setCurrentItem(mSelectedTabIndex, false);
    }

    /**
     * Returns to the initial tab and reports whether the selection differed. With no pager, the
     * selection changes here and the item listener is told with a null view. With a pager, the
     * page is moved, and if the modify tab is still selected afterwards the tabs are updated
     * directly. The direction is set to FOCUS_LEFT for the icon update that follows.
     */
    public boolean reset() {
        mDirection = FOCUS_LEFT;
        Log.d(TAG, "reset");
        int lastSelected = mSelectedTabIndex;
        boolean needRefresh = mSelectedTabIndex != mInitialPosition;
        if(needRefresh) {
            if(mViewPager == null && mViewPager2 == null) {
                setCurrentItem(mInitialPosition);

                if(mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(null, lastSelected, mInitialPosition);
                }
            }else if(mViewPager2 != null) {
                mViewPager2.setCurrentItem(mInitialPosition, false);
                if (mSelectedTabIndex == mModifyTabIndex) {
                    setCurrentItem(mInitialPosition);
                }
            } else {
                mViewPager.setCurrentItem(mInitialPosition);
                if (mSelectedTabIndex == mModifyTabIndex) {
                    setCurrentItem(mInitialPosition);
                }            }
        }
        return needRefresh;
    }

    /**
     * Like reset but for any index; the chosen index also becomes the initial position, so a later
     * reset returns here. Returns false and does nothing when idx is already selected.
     */
    public boolean selectTab(int idx) {
        mDirection = FOCUS_LEFT;
        Log.d(TAG, "reset");
        int lastSelected = mSelectedTabIndex;
        boolean needRefresh = mSelectedTabIndex != idx;
        if(needRefresh) {
            if(mViewPager == null && mViewPager2 == null) {
                setCurrentItem(idx);

                if(mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(null, lastSelected, idx);
                }
            }else if(mViewPager2 != null) {
                mViewPager2.setCurrentItem(idx, false);
                if (mSelectedTabIndex == mModifyTabIndex) {
                    setCurrentItem(idx);
                }
            } else {
                mViewPager.setCurrentItem(idx);
                if (mSelectedTabIndex == mModifyTabIndex) {
                    setCurrentItem(idx);
                }            }
            mInitialPosition = idx;
        }
        return needRefresh;
    }

    // On up/down keys, moves the selection from the modify tab back to the tab before it
    public void leaveModifyTab(int keyCode) {
        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode || KeyEvent.KEYCODE_DPAD_UP == keyCode) {
            if (mSelectedTabIndex == mModifyTabIndex && mModifyTabIndex > 1) {
                setCurrentItem(mModifyTabIndex - 1);
            }
        }
    }

    /**
     * Marks only the child at position as selected. If the indicator holds focus, that child takes
     * focus; otherwise its TabLayout shows the line indicator, and every other TabLayout hides its
     * line. The selected tab is then scrolled to the centre. A position out of range leaves every
     * tab unselected and scrolls nowhere, and needUpdateIndex false changes the views without
     * touching mSelectedTabIndex.
     */
    public void updateSelection(int position, boolean needUpdateIndex) {
        Log.d(TAG, "setCurrentItem idx=" + position);
        if(needUpdateIndex) mSelectedTabIndex = position;
        final int tabCount = mTabsContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabsContainer.getChildAt(i);
            final boolean isSelected = (i == position);
            child.setSelected(isSelected);
            if(isSelected) {
                if (hasFocus()) {
                    child.requestFocus();
                } else {
                    View view = child.findViewById(R.id.tab_layout);
                    if (view instanceof TabLayout) {
                        ((TabLayout) view).showLineIndicator();
                    }
                }
                scrollToTab(position);
            } else {
                View view = child.findViewById(R.id.tab_layout);
                if (view instanceof TabLayout) {
                    ((TabLayout) view).hideLineIndicator();
                }
            }
        }
    }

    /**
     * Builds one tab: it inflates the layout, hooks focus and click handling, tags the tab with
     * idx, styles the title, then loads the normal and focus images. iconstr is put before the
     * title and drawn in the ResourceCache font, imageurl gives an image that replaces the title,
     * and imageFocusUrl gives an image shown while focused. Glide is used when DevicesStrategy
     * reports device info available; otherwise Universal Image Loader is used with the callback
     * classes.
     */
    private void addTab(final int idx, String title, String iconstr, String imageurl, String imageFocusUrl, String subTitle, boolean addMargin) {
        Log.i(TAG, "addTab:" + idx + "--titleStr:" + title + "--iconstr:" + iconstr + "--imageurl:" + imageurl + "--imageFocusUrl:" + imageFocusUrl);
        int layoutId = getTabLayoutRes();
        View v = mInflater.inflate(layoutId, mTabsContainer, false);
        final TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        if (mFocusDrawable != null) {
            tabLayout.setFocusDrawable(mFocusDrawable);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        // Every tab but the last gets mInnerItemMargin on its right.
        if (addMargin) lp.setMargins(0, 0, mInnerItemMargin, 0);
        tabLayout.setLayoutParams(lp);
        tabLayout.setOnFocusChangeListener(this);
        tabLayout.setTag(R.integer.tv_tab_index, idx);
        // With featureFlagOne, clicks go instead to a listener on the whole tab view, added below,
        // which reports this tab's own idx.
        if (!AppConfig.featureFlagOne) {
            tabLayout.setOnClickListener(this);
        }
        View viewIndicator = v.findViewById(R.id.tab_line_indicator);
        if (viewIndicator != null) {
            tabLayout.setTabLineIndicator(viewIndicator);
        }
        final TextView titleView = (TextView) v.findViewById(R.id.tab_title);

        titleView.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
        if (mTextSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        if (TextUtils.isEmpty(iconstr)) {
            titleView.setText(title);
            // Keep the tab at least as wide as its title plus padding
            if (DeviceUtil.isSpecialBoxModel()) {
                int extraWidth = GlobalApplication.getDimen(R.dimen.dimen_12px);
                // Example: a title measuring 120px with left and right padding of 20 each and an
                // extra of 12 gives a minimum width of 120 + 20 + 20 + 24 = 184.
                float width = titleView.getPaint().measureText(title) + mLeftPadding + mRightPadding + 2 * extraWidth;
                Log.e("TvTab",
                        "test measured width is " + titleView.getMeasuredWidth() + "test width is" + width + " txt size " + titleView.getTextSize());
                titleView.setMinWidth((int) width);
            }
        } else {
            titleView.setTypeface(ResourceCache.getFont());
            titleView.setText(iconstr + title);
        }
        final ImageView iconView = (ImageView) v.findViewById(R.id.tab_image);
        tabLayout.setmTitleView(titleView);
        tabLayout.setmIconView(iconView);

        // No image URL, so the title shows and the icon takes no space.
        if (TextUtils.isEmpty(imageurl)) {
            iconView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            if (DevicesStrategy.isDeviceInfoAvailable()) {
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.skipMemoryCache(true);
                // Memory cache is skipped for this request. The listener hides the title and
                // records the icon on the tab, or hides the icon view on failure; the target sizes
                // the icon and shows it.
                Glide.with(getContext())
                        .load(imageurl)
                        .apply(options)
                        .listener(new GlideTabIconListener(iconView, titleView, tabLayout))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable> transition) {
                                adjustIconSize(resource, iconView, titleView);
                                iconView.setImageDrawable(resource);
                            }
                        } );
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageurl,
                        ImageLoaderWrapper.optionsBasic,
                        new ImageLoadCallback(this, tabLayout, iconView, titleView));
            }
        }

        // The focus image is stored on the TabLayout and shown at once, replacing the title, only
        // if the tab already has focus.
        if(!TextUtils.isEmpty(imageFocusUrl)) {
            if (DevicesStrategy.isDeviceInfoAvailable()) {
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.skipMemoryCache(true);
                Glide.with(iconView.getContext()).load(imageFocusUrl)
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            // When Glide clears the request, the tab's focus drawable is dropped
                            // and a focused tab hides its icon.
                            @Override
                            public void onLoadCleared(@Nullable Drawable drawable) {
                                tabLayout.setFocusDrawable(null);
                                if (tabLayout.hasFocus()) {
                                    iconView.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable> transition) {
                                tabLayout.setmIconFocus(resource);
                                if (tabLayout.hasFocus()) {
                                    titleView.setVisibility(INVISIBLE);
                                    adjustIconSize(resource, iconView, titleView);
                                    iconView.setImageDrawable(resource);
                                }
                            }
                        } );
            } else {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageFocusUrl,
                        ImageLoaderWrapper.optionsBasic,
                        new FocusImageLoadCallback(this, tabLayout, iconView, titleView));
            }
        }

        // The click listener captures idx, so it reports this tab even if the selection differs.
        if (AppConfig.featureFlagOne) {
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnTabItemClickListener != null) {
                        mOnTabItemClickListener.onTabItemClick(idx);
                    }
                }
            });
        }
        mTabsContainer.addView(v);
    }

    /**
     * Null for an index out of range or a child with no TabLayout under the tab_layout id.
     */
    public TabLayout getTabLayout(int idx) {
        View v = mTabsContainer.getChildAt(idx);
        if (v != null) {
            View layout = v.findViewById(R.id.tab_layout);
            if (layout != null && layout instanceof TabLayout) {
                return (TabLayout) layout;
            }
        }
        return null;
    }

    /**
     * While blocked, no tab can take focus until unblockDescendantFocus is called.
     */
    public void blockDescendantFocus() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Resolves the view's index tag to its TabLayout and lets it switch icons for the focus state,
     * passing the last D-pad direction.
     */
    private void updateTabFocus(View v, boolean hasFocus) {
        Object indexTag = v.getTag(R.integer.tv_tab_index);
        if (indexTag == null) return;
        int idx = (Integer)indexTag;
        TabLayout tabLayout = getTabLayout(idx);
        if (tabLayout == null) return;
        tabLayout.updateIcon(hasFocus, mDirection);
    }

    /**
     * Width is the drawable's intrinsic width times screen width divided by 1920. Height is one
     * text line of the title plus its top and bottom padding, so the icon fills the same height as
     * the title. Example: a 120px-wide drawable on a 1280px-wide screen gets width 120 * 1280 /
     * 1920 = 80. A null drawable leaves the layout unchanged.
     */
    public void adjustIconSize(Drawable drawable, ImageView iconView, TextView titleView) {
        if(drawable != null) {
            int width = drawable.getIntrinsicWidth();
            MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
            params.width = (int) (width * (DeviceUtil.getScreenWidth(GlobalApplication.getApplication()) / 1920f));
            Paint.FontMetrics fm = titleView.getPaint().getFontMetrics();
            params.height = titleView.getPaddingTop() + titleView.getPaddingBottom() + (int) Math.ceil(fm.descent - fm.ascent);
            iconView.setLayoutParams(params);
        }
    }

    /**
     * Whole tab view at position, or null when there is no container or the index is out of range.
     */
    public View getTabView(int position){
        return mTabsContainer != null ? mTabsContainer.getChildAt(position) : null;
    }

    /**
     * Inner TabLayout subclass that lets its children draw outside its bounds.
     */
    public class TabModifyView extends TabLayout {
        public TabModifyView(Context context) {
            super(context);
            setClipChildren(false);
        }
    }

    public interface OnSelectedListener {
        void onSelected(View view);
    }

    /**
     * view may be null when reset or selectTab changes the selection, and previousIdx may be -1
     * after clearSelection.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(View view, int previousIdx, int currentIdx);
    }

    public interface TabItemClickListener {
        void onTabItemClick(int position);
    }

    /**
     * Tab container that clips neither its children nor its padding, so drawing that extends past
     * a tab is not cut off.
     */
    public static class TabLinearLayout extends TvLinearLayout {
        public TabLinearLayout(Context context) {
            this(context, null);
        }

        public TabLinearLayout(Context context , AttributeSet attr) {
            super(context,attr);
            setClipChildren(false);
            setClipToPadding(false);
        }

        /**
         * Focus entering the row goes to the selected tab whatever the direction; the parent must
         * be a TvTabIndicator for the cast. With no child at the selected index, for example -1,
         * the default search applies.
         */
        @Override
        protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
            View child = getChildAt(((TvTabIndicator) getParent()).getSeletedTabIndex());
            Log.d(TAG, "TabLinearLayout onRequestFocusInDescendants child:" + child);
            if(child != null) {
                child.requestFocus();
                return true;
            }
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
    }

    /**
     * Glide listener for a tab's normal icon that holds the views only through weak references, so
     * a pending load does not keep a discarded tab reachable. On success it hides the title,
     * records the icon on the tab and shows the icon view; on failure it hides the icon view and
     * clears the tab's icon. Both return false, so Glide still hands the result to the target.
     */
    public static class GlideTabIconListener implements RequestListener<Drawable> {
        private WeakReference<View> iconRef;
        private WeakReference<TabLayout> tabRef;
        private WeakReference<View> titleRef;

        public GlideTabIconListener(View icon, View title, TabLayout tabLayout) {
            iconRef = new WeakReference<>(icon);
            titleRef = new WeakReference<>(title);
            tabRef = new WeakReference<>(tabLayout);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (iconRef != null && iconRef.get() != null) {
                iconRef.get().setVisibility(View.GONE);
            }

            if (tabRef != null && tabRef.get() != null) {
                tabRef.get().setmIcon(null);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable icon, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
            if (titleRef != null && titleRef.get() != null) {
                titleRef.get().setVisibility(View.INVISIBLE);
            }

            if (tabRef != null && tabRef.get() != null) {
                tabRef.get().setmIcon(icon);
            }

            if (iconRef != null && iconRef.get() != null) {
                iconRef.get().setVisibility(View.VISIBLE);
            }
            return false;
        }

    }
}
