/*
 * Runs a TV search screen where an on-screen letter and digit keyboard fills a text field, and the
 * typed keyword drives two panels. With an empty keyword, a hot panel shows recent search history,
 * then hot singers, then either hot songs or hot accompaniments. These are fetched one after
 * another through KugouApiClient callbacks into the shared hotSearchItems list. Each text change
 * is stripped of spaces and delayed by 350 ms, then a tip fetch fills the guess list and the
 * result fragments in the view pager get the keyword. Moving focus onto a guess tip replaces the
 * keyword and, after another 350 ms delay, pushes it to the fragments. The "search_tab" extra
 * picks the mode: "0" or absent gives song and MV tabs with hot songs, and any other value gives a
 * single song tab with accompaniments.
 */
package tv.fun.orangemusic.kugousearch.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;
import com.zaltatro.ultimatetv.entity.SongList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.commonres.widget.recyclerview.FocusSelectRecyclerView;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugousearch.R;
import tv.fun.orangemusic.kugousearch.databinding.ActivitySearchBinding;
import tv.fun.orangemusic.kugousearch.search.adapter.SearchCommonAdapter;
import tv.fun.orangemusic.kugousearch.search.adapter.SearchTabTitleAdapter;
import tv.fun.orangemusic.kugousearch.search.adapter.SearchViewPagerAdapter;
import tv.fun.orangemusic.kugousearch.search.constants.TabConstants;
import tv.fun.orangemusic.kugousearch.search.entity.SearchAccBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchGuessBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchHotSingerBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchMvBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSingerBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSongBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchTitleBean;
import tv.fun.orangemusic.kugousearch.search.fragment.SearchBaseFragment;
import tv.fun.orangemusic.kugousearch.search.fragment.SearchMVListFragment;
import tv.fun.orangemusic.kugousearch.search.fragment.SearchRecentSongListFragment;
import tv.fun.orangemusic.kugousearch.search.widget.MiddleGradLayoutManager;
import tv.fun.orangemusic.kugousearch.search.widget.TabFocusListener;

/**
 * Registered under an ARouter path so it can be opened through the router; the activity itself is
 * the click, page-change, focus and tab-focus listener for its views.
 */
@Route(path = "/kugou_search/search")
public class SearchActivity extends BaseActivity<ActivitySearchBinding>
        implements View.OnClickListener, ViewPager.OnPageChangeListener, View.OnFocusChangeListener, TabFocusListener {

    private static final String TAG = "SearchActivity";

    /**
     * Both tasks are single reusable Runnables posted on keywordHandler, so removing and reposting
     * one restarts its 350 ms delay instead of queuing a second run.
     */
    private final SuggestTask suggestTask = new SuggestTask();
    private final KeywordRefreshTask keywordTask = new KeywordRefreshTask();
    /**
     * Created in onCreate only after the network check, so it stays null when the screen starts
     * without a network.
     */
    private KeyboardInput inputController;
    /**
     * Mode from the "search_tab" intent extra; onCreate replaces a missing or empty value with
     * "0".
     */
    private String tabType = "0";

    // 热门搜索
    private SearchCommonAdapter hotSearchAdapter;
    private MiddleGradLayoutManager hotSearchLayoutManager;
    /**
     * Backing list for the hot panel, built in section order: history title and entries, hot
     * singers, then hot songs or accompaniments. The fetch callbacks add to it and remove a
     * section title whose fetch returned null.
     */
    private ArrayList<SearchCommonBean> hotSearchItems;

    List<Singer> singers = new ArrayList<>();

    // 猜你喜欢
    private List<SearchCommonBean> guessYouLikeItems;
    /**
     * Adapter for the guess list; loadGuessTips hands it each new tips list through setData.
     */
    private SearchCommonAdapter guessAdapter;
    private LinearLayoutManager guessListLayoutManager;

    @Override
    public void onClick(View v) {
        // The clear and delete buttons are checked before the generic TextView branch, so any
        // other clicked TextView, such as a keyboard key, adds its first character.
        if (v.getId() == R.id.empty_search) {
            Log.d(TAG, "onClear");
            inputController.clearInput();
        } else if (v.getId() == R.id.delete_search) {
            Log.d(TAG, "onDelete");
            inputController.deleteLastChar();
        } else if (v instanceof TextView) {
            inputController.appendChar(((TextView) v).getText().charAt(0));
        }
    }

    @Override
    public void onReloadData() {

    }

    /**
     * Edits the search field in the format the keyboard produces, where each key adds a space and
     * then its character; field changes come back into refreshKeyword through the TextWatcher set
     * in onCreate.
     */
    private class KeyboardInput {

        private final StringBuilder textBuffer = new StringBuilder();

        public void clearInput() {
            Log.e("SearchActivity", "==clear==");
            // Setting empty text fires the TextWatcher, which empties the keyword and brings back
            // the hot panel.
            binding.searchEdit.setText("");
        }

        public void deleteLastChar() {
            Log.e("SearchActivity", "delete");
            StringBuilder deleteText = new StringBuilder();
            deleteText.append(binding.searchEdit.getText().toString());

            // Text shorter than two characters cannot hold a full space-plus-character pair, so it
            // is cleared outright.
            if (deleteText.length() < 2) {
                binding.searchEdit.setText("");
                return;
            }
            // each key press appends a space plus the character, so two chars are removed
            deleteText.delete(deleteText.length() - 2, deleteText.length());

            // Example: " A B" becomes " A", which the watcher turns into the keyword "A".
            binding.searchEdit.setText(deleteText.toString());
        }

        public void appendChar(final char c) {
            // Example: pressing A then B leaves the field as " A B"; the TextWatcher strips the
            // spaces before using it.
            binding.searchEdit.append(" " + c);
        }

        /**
         * Called with the space-stripped field text. An unchanged keyword returns early, so no new
         * fetch is scheduled, and an empty one switches back to the hot panel. Otherwise any
         * pending SuggestTask is cancelled and reposted with the new keyword, so only the last
         * edit in a 350 ms burst reaches submitKeyword.
         */
        public void refreshKeyword(String newKeyword) {
            Log.e("SearchActivity", "refresh:" + newKeyword + "mKeyword: " + keyword);
            // keyword starts out null, so the first call with "" from onCreate does not match here
            // and sets it to empty.
            if (TextUtils.equals(keyword, newKeyword)) {
                return;
            }
            Log.e("SearchActivity", "refresh: key:" + newKeyword);
            if (!TextUtils.isEmpty(newKeyword)) {
                keyword = newKeyword;
            } else {
                keyword = "";
                showHotPanel();
            }

            Log.e("SearchActivity", "mKeyword is " + keyword);

            keywordHandler.removeCallbacks(suggestTask);
            suggestTask.setSuggests(keyword);
            keywordHandler.postDelayed(suggestTask, 350);
        }
    }

    /**
     * Current search keyword without spaces. It is written by refreshKeyword and by focus on a
     * guess tip, and read by the fragments through refreshFragmentKeyword.
     */
    private String keyword;
    private Context context;
    /**
     * Delivers the delayed search-report message sent by scheduleSearch.
     */
    private Handler searchHandler = new WeakHandler(this);
    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone does
     * not keep it in memory.
     */
    public static class WeakHandler extends Handler {

        WeakReference<SearchActivity> activityRef;

        public WeakHandler(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the activity has already been collected, the message is ignored.
            if(activityRef == null || activityRef.get() == null) return;

            switch (msg.what) {
                case MSG_SEARCH_DELAY:
                    // 上报搜索动作
                    activityRef.get().reportSearch();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * What-code for the delayed search report; scheduleSearch sends it after 500 ms.
     */
    public static final int MSG_SEARCH_DELAY = 100;
    /**
     * No message cases are handled; the handler only posts and cancels the SuggestTask and
     * KeywordRefreshTask runnables on the looper of the thread that built the activity.
     */
    private final Handler keywordHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    };

    /**
     * Both fragments are always created in initTabs, the MV one even when its page is not added,
     * so refreshFragmentKeyword can cast and call both.
     */
    private SearchBaseFragment recentSongFragment;
    private SearchBaseFragment mvFragment;
    private List<SearchBaseFragment> fragments;
    private SearchTabTitleAdapter tabAdapter;
    /**
     * Tab titles in the same order as fragments, so each title index matches its page index.
     */
    List<TabConstants.FragmentType> tabTypes;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedRegisterEventBus(true);
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");

        context = this;
        tabType = getIntent().getStringExtra("search_tab");
        if (TextUtils.isEmpty(tabType)) {
            tabType = "0";
        }
        // The report search type is "2" for tab "1" and "1" for every other tab value.
        CommonReportEntry.getInstance().setSearch_type("1".equals(tabType) ? "2" : "1");
        Log.d(TAG, "tabType is " + tabType);

        // Without a network only the no-network view is shown; everything below, including
        // inputController and the adapters, is left unset.
        if (!DeviceUtil.isNetworkAvailable()) {
            showNoNetwork();
            hideLoadingSceneIfShown();
            return;
        }

        binding.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        String hint = getResources().getString(R.string.search_edit_hint);
        SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
        // Fixed character ranges alternate between translucent white (alpha 0x66) and opaque
        // white, so the hint string needs at least 13 characters or setSpan throws.
        ssb.setSpan(new ForegroundColorSpan(0x66FFFFFF), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 7, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0x66FFFFFF), 11, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 13, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.searchEdit.setHint(ssb);
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "before is " + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("SearchActivity", "on is " + s.toString());
                // Runs of spaces are removed, so the field text " A B" gives the keyword "AB".
                inputController.refreshKeyword(s.toString().replaceAll(" +", ""));
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "after is " + s.toString());
                // A non-empty field uses the larger 36px text size; the empty field, which shows
                // the hint, uses 32px.
                if (s.toString().length() > 0) {
                    binding.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalApplication.getDimen(R.dimen.dimen_36px));
                } else {
                    binding.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GlobalApplication.getDimen(R.dimen.dimen_32px));;
                }
            }
        });

        // Builds the key views before inputController exists; keys only reach it when clicked,
        // after onCreate has finished.
        initLetterKeyboard();

        binding.deleteSearch.setOnClickListener(this);
        binding.emptySearch.setOnClickListener(this);
        inputController = new KeyboardInput();
        // Because keyword is still null, this takes the empty-keyword path; hotSearchItems is
        // still null here, so the hot content view is not made visible yet.
        inputController.refreshKeyword("");

        hotSearchItems = new ArrayList<>();
        // Adds history to hotSearchItems at once and starts the section fetches; the adapter below
        // is given the list as it stands after that.
        loadHotContent();
        hotSearchAdapter = new SearchCommonAdapter(hotSearchItems, getApplicationContext());
        hotSearchAdapter.setOnItemClickListener(hotItemClickListener);
        hotSearchLayoutManager = new MiddleGradLayoutManager(getApplicationContext(), 6, 1, false);
        binding.hotSearchRecycler.setLayoutManager(hotSearchLayoutManager);
        binding.hotSearchRecycler.setNextFocus(binding.searchLeft);
        binding.hotSearchRecycler.setAdapter(hotSearchAdapter);
        // Right presses do not move focus out of the hot list.
        binding.hotSearchRecycler.setBlockFocusOutDirections(View.FOCUS_RIGHT);

        guessYouLikeItems = new ArrayList<>();
        guessAdapter = new SearchCommonAdapter(guessYouLikeItems, this);
        guessAdapter.setOnListener(guessItemListener);

        guessListLayoutManager = new LinearLayoutManager(this);
        guessListLayoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.guessYouLikeList.setFocusView(binding.guessYouLikeResultListViewPage);
        binding.guessYouLikeList.setNeedSlide(false);
        // 记录焦点
        binding.guessYouLikeList.setNeedFocusRecord(true);
        binding.guessYouLikeList.setCanFocusOutVertical(false);
        binding.guessYouLikeList.setLayoutManager(guessListLayoutManager);
        binding.guessYouLikeList.setAdapter(guessAdapter);
        // The lost-focus and gained-focus listeners keep guessListFocused up to date and switch
        // the song fragment's error views between left and centre alignment.
        binding.guessYouLikeList.setOnFocusLostListener(guessListFocusLostListener);
        binding.guessYouLikeList.setGainFocusListener(guessListGainFocusListener);
        initTabs();
    }

    /**
     * True while focus is inside the guess list; guessItemListener uses it to decide whether a tip
     * that loses focus stays marked as selected.
     */
    private boolean guessListFocused = false;

    /**
     * Only left and right exits clear guessListFocused; other directions leave it unchanged.
     */
    WidgetCallbacks.ViewProvider guessListFocusLostListener = new WidgetCallbacks.ViewProvider() {
        @Override
        public View onFocusLost(int direction) {
            if (View.FOCUS_RIGHT == direction) {
                Log.e("focus", "Right" + direction);
                guessListFocused = false;
            } else if (View.FOCUS_LEFT == direction) {
                // Leaving to the left also aligns the song fragment's error views to the left, the
                // reverse of what onGainFocus does.
                Log.e("focus", "FOCUS_LEFT" + direction);
                if (recentSongFragment != null) {
                    ((SearchRecentSongListFragment) recentSongFragment).alignErrorViewsLeft();
                }
                guessListFocused = false;
            }
            return null;
        }
    };

    /**
     * Entering the list centres the song fragment's error views and marks the list as focused.
     */
    FocusSelectRecyclerView.GainFocusListener guessListGainFocusListener = new FocusSelectRecyclerView.GainFocusListener() {
        @Override
        public void onGainFocus(View recyclerView, View preFocusView) {
            Log.e("focus", "focued " + preFocusView);
            if (recentSongFragment != null) {
                ((SearchRecentSongListFragment) recentSongFragment).alignErrorViewsCenter();
            }
            guessListFocused = true;
        }
    };

    /**
     * Shows only the first advert of the banner list, and only when it has an image; tab "1" uses
     * the KTV list. The exposure report is sent when the banner is made visible, and a click hands
     * the advert to the provider's showAction.
     */
    private void loadSearchBanner() {
        List<AdvertItem> searchBannerList = null;
        if (tabType.equals("1")) {
            searchBannerList = ProviderRouter.getActManagerProvider().getKtvSearchBannerList();
        } else {
            searchBannerList = ProviderRouter.getActManagerProvider().getSearchBannerList();
        }
        Log.e(TAG, "==checkShowSearchAct==" + searchBannerList);
        if (searchBannerList != null && searchBannerList.size() > 0) {
            AdvertItem advertItem = searchBannerList.get(0);
            Log.e(TAG, "==搜索页活动展示==" + advertItem.toString());
            if (!TextUtils.isEmpty(advertItem.getActivityImg())) {
                StatReporter.getInstance().reportActivityExposure(advertItem);
                ImageLoader.displayImageView(advertItem.getActivityImg(), binding.searchActImg);
                binding.rlSearchBanner.setVisibility(View.VISIBLE);
                binding.rlSearchBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProviderRouter.getActManagerProvider().showAction(SearchActivity.this, advertItem);
                    }
                });
            }
        }
    }


    /**
     * The pager always gets the song fragment. The MV fragment is added only for tab "0" or an
     * empty tab, and tabTypes follows the same rule so titles line up with pages.
     */
    private void initTabs() {
        recentSongFragment = new SearchRecentSongListFragment();
        ((SearchRecentSongListFragment)recentSongFragment).setTabType(tabType);
        mvFragment = new SearchMVListFragment();
        mvFragment.setTabType(tabType);
        fragments = new ArrayList<>();
        fragments.add(recentSongFragment);

        // tabType is never empty here, because onCreate replaced an empty value with "0".
        if (TextUtils.isEmpty(tabType) || TextUtils.equals(tabType, "0")) {
            fragments.add(mvFragment);
        } else {
            // With a single tab there is nothing to the right, so right presses keep focus in the
            // tab strip.
            binding.guessYouLikeResultTab.setBlockFocusOutDirections(View.FOCUS_RIGHT);
        }

        binding.guessYouLikeResultListViewPage.setAdapter(new SearchViewPagerAdapter(getSupportFragmentManager(), fragments));
        tabTypes = new ArrayList<TabConstants.FragmentType>() {
            {
                add(TabConstants.FragmentType.FRAGMENT_TYPE_SONG);
                if (TextUtils.isEmpty(tabType) || TextUtils.equals(tabType, "0")) {
                    add(TabConstants.FragmentType.FRAGMENT_TYPE_MV);
                }
            }
        };
        tabAdapter = new SearchTabTitleAdapter(tabTypes);
        binding.guessYouLikeResultTab.setAdapter(tabAdapter);
        binding.guessYouLikeResultTab.setOnListener(this);
        // Binds the titles to the pager starting at page 0, the song list.
        binding.guessYouLikeResultTab.bindViewPager(binding.guessYouLikeResultListViewPage, tabAdapter, 0);

        loadSearchBanner();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    /*
     * 初始化键盘
     */
    private void initLetterKeyboard() {
        // 36 keys: indices 0 to 25 are A to Z and 26 to 35 are 0 to 9.
        char[] keys = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890").toCharArray();
        for (int i = 0; i < keys.length; i ++) {
            @SuppressLint("ResourceType")
            TextView textViewKey = (TextView) getLayoutInflater().inflate(R.layout.app_keyboard,
                    binding.letter, false);
            // View ids are the key indices 0 to 35; the first row below uses them as up-focus
            // targets.
            textViewKey.setId(i);

            // Digits, index 26 and above, use a different text colour state list.
            if (i > 25) {
                textViewKey.setTextColor(context.getResources().getColorStateList(R.color.common_text_color_50_100));
            }
            // Keys 0 to 5 point up-focus at their own id, so pressing up on them keeps focus on
            // the same key.
            if (i <= 5) {
                textViewKey.setNextFocusUpId(i);;
            }
            textViewKey.setText( "" + keys[i]);
            textViewKey.setOnClickListener(this);

            // P takes the first focus, but only if the keyboard panel is already visible.
            if (('P' == keys[i] && binding.letter.getVisibility() == View.VISIBLE)) {
                textViewKey.requestFocus();
                textViewKey.setFocusable(true);
            }

            binding.letter.addView(textViewKey);
        }
    }

    /**
     * Reports the search content that CommonReportEntry has collected from typed keys and focused
     * tips.
     */
    private void reportSearch() {
        StatReporter.getInstance().reportSearch(CommonReportEntry.getInstance().toSearchContentValue());
    }

    /**
     * Delays the report until calls stop: a pending MSG_SEARCH_DELAY is dropped and a new one is
     * sent, so a report fires 500 ms after the last call. Example: calls at 0 ms and 300 ms give
     * one report at 800 ms.
     */
    private void scheduleSearch() {
        if(searchHandler == null) return;

        if(searchHandler.hasMessages(MSG_SEARCH_DELAY)) {
            searchHandler.removeMessages(MSG_SEARCH_DELAY);
        }
        searchHandler.sendEmptyMessageDelayed(MSG_SEARCH_DELAY, 500);
    }

    /**
     * Keeps only the left side and the no-network view. Used at startup and when the last
     * hot-section fetch fails with nothing left in the list.
     */
    private void showNoNetwork() {
        binding.searchLeft.setVisibility(View.VISIBLE);
        binding.guessYouLikeList.setVisibility(View.GONE);
        binding.searchRight.setVisibility(View.GONE);
        binding.hotSearchContent.setVisibility(View.GONE);
        binding.notNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the hot panel for the guess list and result pane and lets the left side scroll.
     */
    public void showGuessPanel() {
        binding.hotSearchContent.setVisibility(View.GONE);
        binding.searchRight.setVisibility(View.VISIBLE);
        binding.guessYouLikeList.setVisibility(View.VISIBLE);
        binding.searchLeft.setNeedScroll(true);
    }

    @Override
    public void onBackPressed() {
        // backToHome comes from the base activity; when it is set, the home tab is opened before
        // the normal back handling runs.
        if (super.backToHome) {
            RouteNavigator.openHomeDefaultTab(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Log.e("MiddleRecyclerView", "viewpage is" + hasFocus);
        } else {
            Log.e("MiddleRecyclerView", "viewpage is" + hasFocus);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("SearchActivity", "state" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("SearchActivity", "pos" + position);
    }

    @Override
    public void onPageSelected(int position) {
        Log.e("SearchActivity", "selected is " + position);
    }

    /**
     * Focus on a guess tip drives the search, not a click: each newly focused tip becomes the
     * keyword.
     */
    private SearchViewHolderFactory.OnItemListener guessItemListener = new SearchViewHolderFactory.OnItemListener() {

        @Override
        public void onClick(View v, BaseViewHolder holder, int position) {
            Log.e(TAG, "onClick is" + position);
        }

        @Override
        public void onSelected(View v, BaseViewHolder holder, int position) {
            Log.e(TAG, "Selected is" + position);

        }

        @Override
        public void onFocusChange(View v, BaseViewHolder holder, boolean hasFocus) {
            if (hasFocus) {
                Log.e(TAG, "Focus " + hasFocus);
                // A tip equal to the current keyword changes nothing, so moving back onto the
                // active tip does not refetch.
                if (v.getTag() instanceof SearchGuessBean) {
                    if (!TextUtils.equals(((SearchGuessBean) v.getTag()).getTip(), keyword)) {
                        // Title and keyword change at once, but the fragments get the keyword only
                        // after keywordTask's 350 ms delay, which restarts on every further focus
                        // move.
                        setKeywordTitle(((SearchGuessBean) v.getTag()).getTip());

                        keyword = ((SearchGuessBean) v.getTag()).getTip();
                        keywordHandler.removeCallbacks(keywordTask);
                        keywordTask.setSuggests(keyword);
                        keywordHandler.postDelayed(keywordTask, 350);

                        CommonReportEntry.getInstance().setWord(keyword);
                        // Marks the report as coming from a tip focus and records the item's
                        // position.
                        CommonReportEntry.getInstance().setValid_oper("2");
                        CommonReportEntry.getInstance().setAddr(holder.position);
                    }
                    // While focused, the item shows focus instead of selection, and
                    // guessListFocused is set.
                    v.setSelected(false);
                    guessListFocused = true;
                }
            }

            // When focus leaves the tip holding the keyword and guessListFocused is already false,
            // the tip is marked selected so it stays highlighted as the active choice. Other tips,
            // and moves within the list, leave it unselected.
            if (!hasFocus) {
                if (v.getTag() instanceof SearchGuessBean) {
                    if (!TextUtils.equals(keyword, ((SearchGuessBean) v.getTag()).getTip())) {
                        return;
                    }
                    Log.e(TAG, "Focus " + hasFocus);
                    if (!guessListFocused) {
                        v.setSelected(true);
                    }
                }
            }
        }
    };

    /**
     * Runnable posted by refreshKeyword. suggest is the keyword captured when the task was
     * scheduled, while keyword is read when it runs.
     */
    public class SuggestTask implements Runnable {

        private String suggest;

        @Override
        public void run() {
            // Both branches pass the current keyword. An empty suggest becomes null, which
            // submitKeyword ignores, so an empty keyword fetches nothing.
            if (TextUtils.isEmpty(suggest)) {
                submitKeyword(keyword, null);
            } else {
                submitKeyword(keyword, suggest);
            }
        }

        public void setSuggests(String suggest) {
            this.suggest = suggest;
        }
    }


    /**
     * Runnable posted from guess-tip focus changes. run pushes the keyword current at run time to
     * the fragments and does not read the stored suggest.
     */
    public class KeywordRefreshTask implements Runnable {

        private String suggest;

        @Override
        public void run() {
            Log.e("test", "keyword is" + keyword);
            refreshFragmentKeyword();
        }

        public void setSuggests(String suggest) {
            this.suggest = suggest;
        }
    }

    /**
     * Shows the given keyword in the guess panel title through the guess_you_like_result format
     * string.
     */
    public void setKeywordTitle(String keyword) {
        binding.guessYouLikeResult.setText(String.format(getResources().getString(R.string.guess_you_like_result), keyword));
    }

    /**
     * Appends a section title, then its rows once the fetch returns. On a null result the last
     * item, the title added above, is removed; if nothing is left, the no-network view is shown.
     */
    public void loadHotAccompaniments() {
        hotSearchItems.add(new SearchTitleBean("search_result_title", "热门伴奏"));
        KugouApiClient.fetchRecommendAccompaniments(1, 20, new KugouApiClient.ResultCallback<AccompanimentList>() {
            @Override
            public void onResult(AccompanimentList accompanimentList) {
                if (accompanimentList == null) {
                    hotSearchItems.remove(hotSearchItems.size() - 1);
                    if (hotSearchItems.size() == 0) {
                        showNoNetwork();
                        hideLoadingSceneIfShown();
                    }
                    return;
                }
                hotSearchItems.addAll(SearchAccBean.conversionToAccRank(accompanimentList, "hot_acc"));
                hotSearchAdapter.setData(hotSearchItems);
                showHotPanel();
            }
        });
    }

    /**
     * The hot content view is made visible only when the list has items; the guess list and result
     * pane are hidden either way.
     */
    public void showHotPanel() {
        if (hotSearchItems != null && hotSearchItems.size() > 0) {
            binding.hotSearchContent.setVisibility(View.VISIBLE);
        }
        binding.guessYouLikeList.setVisibility(View.GONE);
        binding.searchRight.setVisibility(View.GONE);
        binding.searchLeft.setNeedScroll(false);
    }

    /**
     * A null result removes the hot-singer title that loadHotContent appended. Either way
     * loadNextSection then starts the next section, so songs or accompaniments always come after
     * singers in the list.
     */
    public void loadHotSingers() {
        KugouApiClient.fetchSingers(1, 20, 0, 0,
                new KugouApiClient.ResultCallback<SingerList>() {
                    @Override
                    public void onResult(SingerList singerList) {
                        SearchHotSingerBean hotSinger = new SearchHotSingerBean("hot_singer_list");
                        hotSinger.setTabType(tabType);
                        if (singerList == null) {
                            hotSearchItems.remove(hotSearchItems.size() - 1);
                            loadNextSection();
                            return;
                        }
                        // All singers go into one bean, so they form a single item of the hot
                        // list.
                        hotSinger.setList(singerList.list);
                        hotSearchItems.add(hotSinger);
                        loadNextSection();
                    }
                });
    }

    /**
     * Order matters: history goes first, then the singer title is appended so loadHotSingers can
     * remove it as the last item if its fetch fails.
     */
    public void loadHotContent() {
        loadSearchHistory();
        hotSearchItems.add(new SearchTitleBean("search_result_title", "热门歌手"));
        loadHotSingers();
    }

    /**
     * Tab "0" or an empty tab loads hot songs; any other tab loads accompaniments. The loading
     * scene is hidden as soon as that fetch starts, not when it returns.
     */
    public void loadNextSection() {
        if (!TextUtils.isEmpty(tabType) && !TextUtils.equals(tabType, "0")) {
            loadHotAccompaniments();
        } else {
            loadHotSongs();
        }
        hideLoadingSceneIfShown();
    }

    /**
     * Same title and null handling as loadHotAccompaniments; each returned song becomes a row with
     * its rank.
     */
    public void loadHotSongs() {
        hotSearchItems.add(new SearchTitleBean("search_result_title", "热门歌曲"));
        KugouApiClient.fetchTopSongs(1, 20, "6666",
                new KugouApiClient.ResultCallback<SongList>() {
                    @Override
                    public void onResult(SongList songList) {
                        if (songList == null) {
                            hotSearchItems.remove(hotSearchItems.size() - 1);
                            if (hotSearchItems.size() == 0) {
                                showNoNetwork();
                                hideLoadingSceneIfShown();
                            }
                            return;
                        }

                        int i = 0;
                        while (i < songList.list.size()) {
                            // Ranks start at 1: get(i++) reads index 0 before i becomes 1, and the
                            // third argument then sees 1. Example: three songs give ranks 1, 2 and
                            // 3.
                            SearchSongBean hotSong = new SearchSongBean("hot_song", songList.list.get(i++), i);
                            hotSearchItems.add(hotSong);
                            // setData runs after each song is added, so the adapter is refreshed
                            // once per song.
                            hotSearchAdapter.setData(hotSearchItems);
                        }

                        showHotPanel();
                    }
                });

    }

    /**
     * Reads the history stored for the current tab type and puts it at the top of the hot list.
     * Only indices 0 to 5 are read, so at most six entries appear, and an entry of unknown type is
     * skipped but still uses one of the six slots. With no history, no title is added either.
     */
    public void loadSearchHistory() {
        List<SearchHistory> searchHistoryList = RecentDbUtil.getInstance().querySearchHistoryByType(String.valueOf(tabType));
        if (searchHistoryList == null || searchHistoryList.size() == 0) {
            return;
        }
        // The title goes at index 0 and shown history entries follow it in order, ahead of the hot-singer section.
        hotSearchItems.add(0, new SearchTitleBean("search_result_search_title", "搜索历史"));
        for (int i = 0; i < searchHistoryList.size(); i ++) {
            if (i > 5) {
                break;
            }
            SearchHistory history = searchHistoryList.get(i);
            switch (searchHistoryList.get(i).getType()) {
                case "hot_song":
                case "search_song_list":
                    hotSearchItems.add(hotSearchItems.size(), SearchCommonBean.conversionHistoryToSong(searchHistoryList.get(i)));
                    break;
                case "search_mv_list":
                    hotSearchItems.add(hotSearchItems.size(), SearchCommonBean.conversionHistoryToMv(searchHistoryList.get(i)));
                    break;
                case "search_song_acc_list":
                case "hot_acc":
                    hotSearchItems.add(hotSearchItems.size(), SearchCommonBean.conversionHistoryToAcc(searchHistoryList.get(i)));
                    break;
                case "hot_singer_list_item":
                    hotSearchItems.add(hotSearchItems.size(), SearchCommonBean.conversionHistoryToSinger(searchHistoryList.get(i)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pushes keyword to both fragments, including the MV fragment even when its page was not
     * added.
     */
    public void refreshFragmentKeyword() {
        ((SearchRecentSongListFragment) recentSongFragment).setKeyword(keyword);
        ((SearchMVListFragment) mvFragment).setKeyword(keyword);
    }

    /**
     * The bar under the tabs is shown while the tab strip lacks focus and hidden while it has
     * focus.
     */
    @Override
    public void onTabUnfocused() {
        Log.d(TAG, "TAB focus is lose");
        binding.searchTabBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabFocused() {
        Log.d(TAG, "TAB focus is selected");
        binding.searchTabBottom.setVisibility(View.GONE);
    }

    /**
     * Only a non-empty key does anything: it records the key with input type "2" in the report
     * entry, fetches tips and refreshes the fragments.
     */
    public void submitKeyword(String originKey, String key) {
        if (!TextUtils.isEmpty(key)) {
            Log.e(TAG, "key is" + key);
            CommonReportEntry.getInstance().setKey(key);
            CommonReportEntry.getInstance().setInput("2");
            loadGuessTips(key);
            refreshFragmentKeyword();
        }
    }

    /**
     * Each call installs a fresh list. A callback whose list is no longer guessYouLikeItems
     * belongs to an older keyword and is dropped, so a slow response cannot overwrite newer tips.
     */
    public void loadGuessTips(String key) {
        final List<SearchCommonBean> items = new ArrayList<>();
        guessYouLikeItems = items;
        KugouApiClient.fetchSongSearchTips(key ,new KugouApiClient.ResultCallback<SearchTipList>() {
            @Override
            public void onResult(SearchTipList tipList) {
                if (tipList == null || items != guessYouLikeItems) {
                    return;
                }
                // Resulting order: title at index 0, the typed key at 1, then the returned tips;
                // default focus goes to index 1, the typed key.
                guessYouLikeItems.add(new SearchTitleBean("search_result_title", "猜你想搜"));
                guessYouLikeItems.add(new SearchGuessBean("search_guess_like", key));
                for (String one : tipList.tips) {
                    guessYouLikeItems.add(new SearchGuessBean("search_guess_like", one));
                }

                Log.e(TAG, "guessLike "+ guessYouLikeItems.size());
                showGuessPanel();
                setKeywordTitle(key);
                guessAdapter.setData(guessYouLikeItems);
                binding.guessYouLikeList.setDefaultFocusPosition(1);
            }
        });
    }

    /**
     * The title button reloads the whole hot panel into a new list; the adapter keeps the old list
     * until a section callback calls setData with the new one. Other rows act according to the
     * bean in the view's tag.
     */
    public BaseViewHolder.ItemClickListener hotItemClickListener = new BaseViewHolder.ItemClickListener() {

        @Override
        public void onItemClick(View view, BaseViewHolder holder, int index) {
            if (view.getId() == R.id.search_title_button) {
                hotSearchItems = new ArrayList<>();
                view.setVisibility(View.GONE);
                loadHotContent();
                return;
            }
            Log.d(TAG, "===== 搜索历史点击 =====");
            // Singer rows open the singer list only when they came from history.
            if (view.getTag() instanceof SearchSingerBean && TextUtils.equals(((SearchSingerBean) view.getTag()).getHistoryType(), "hot_singer_list_item")) {
                RouteNavigator.openSingerList(getBaseContext(), ((SearchSingerBean) view.getTag()).getSinger().getSingerId());
            }

            if (view.getTag() instanceof SearchSongBean) {
                GlobalPlayManager.getInstance().playSingleSong(((SearchSongBean) view.getTag()).getSong());
            }

            if (view.getTag() instanceof SearchMvBean) {
                SearchMvBean mvBean = (SearchMvBean) view.getTag();
                // A single MV is wrapped in a one-item list and played from index 0.
                ArrayList playMvList = new ArrayList<>();
                playMvList.add(mvBean.getMv());
                RouteNavigator.playMvList(getBaseContext(), playMvList, 0);
            }

            if (view.getTag() instanceof SearchAccBean) {
                SearchAccBean itemBean = (SearchAccBean)view.getTag();
                // The play source is set to "13" before KTV play opens.
                CommonReportEntry.getInstance().setP_source("13");
                RouteNavigator.openKtvPlay(getBaseContext(), itemBean.getAccompaniment());
            }
        }
    };

}
