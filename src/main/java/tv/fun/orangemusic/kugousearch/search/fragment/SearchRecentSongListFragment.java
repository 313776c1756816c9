/*
 * Shows song or accompaniment search results in a vertical list, wrapped by a load service that
 * shows a loading scene while a first page is fetched. loadData() shows that scene, hides both
 * content views, resets to page 1 and picks songs or accompaniments from searchTabType. The
 * matching first-page callback then rebuilds searchBeans, scrolls to the top, shows the list or
 * the error content, cancels loading and reports the search. loadMore() appends later pages of the
 * same kind to the shared list. alignErrorViewsLeft() and alignErrorViewsCenter() switch between
 * two layouts of the error views and the loading view width; both depend on initLoadView() having
 * built sceneBuilder.
 */
package tv.fun.orangemusic.kugousearch.search.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.SearchSongList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;
import tv.fun.orange.common.ui.load.scene.LoadingTransScene;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.net.NetworkHelper;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugousearch.R;
import tv.fun.orangemusic.kugousearch.databinding.FragmentSongListLayoutBinding;
import tv.fun.orangemusic.kugousearch.search.adapter.SearchCommonAdapter;
import tv.fun.orangemusic.kugousearch.search.entity.SearchAccBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSongBean;

/**
 * Song search tab. A searchTabType that is empty or "0" selects songs; any other value selects
 * accompaniments.
 */
@SuppressLint("LongLogTag")
public class SearchRecentSongListFragment extends SearchBaseFragment<FragmentSongListLayoutBinding> {
    private static final String TAG_NAME = "SearchRecentSongListFragment";
    /**
     * The adapter was built over this list in initView, but the first-page callbacks replace it
     * with a new list and pass that one in through setData.
     */
    private List<SearchCommonBean> searchBeans;
    private SearchCommonAdapter adapter;
    private MiddleLayoutManager layoutManager;
    /**
     * Assigned only in initLoadView, and only while loadHelper is still null; the two align
     * methods edit its scene list.
     */
    LoadService.Builder sceneBuilder;
    /**
     * A single instance, shared by the scene builder and by the layout changes in setLoadView and
     * the align methods.
     */
    LoadingTransScene loadingTransScene = new LoadingTransScene();

    public SearchRecentSongListFragment() {
        super(TAG_NAME, 8);
    }

    @Override
    protected void loadMore() {
        // Songs and accompaniments share one page counter. loadData() resets it to 1.
        pageIndex++;
        // This test is the exact complement of the one in loadData(), so paging keeps fetching the
        // same kind as the first page.
        if (!TextUtils.isEmpty(searchTabType) && !TextUtils.equals(searchTabType, "0")) {
            loadAccompaniments(pageIndex);
        } else {
            loadSongs(pageIndex);
        }
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.songList;
    }

    /**
     * Appends one later page of accompaniments, converted under the tag "search_song_acc_list".
     * tempSize is where the new items start: after a full first page of 50, they take positions 50
     * to 99.
     */
    private void loadAccompaniments(int page) {
        NetworkHelper.searchAccompaniments(page, pageSize, keyword, new NetworkHelper.ResultCallback<AccompanimentList>() {
            @Override
            public void onResult(AccompanimentList result) {
                // There is no view check here because this is reached only through loadMore, after
                // the list exists.
                int tempSize = searchBeans.size();
                //append data
                searchBeans.addAll(SearchAccBean.conversionToAcc(result, "search_song_acc_list"));
                adapter.appendItems(tempSize, searchBeans);
            }
        });
    }

    /**
     * The song counterpart of loadAccompaniments. It appends to the same list from the same
     * starting index, without resetting scroll or visibility.
     */
    private void loadSongs(int page) {
        NetworkHelper.fetchSearchSongList(page, pageSize, keyword, new NetworkHelper.ResultCallback<SearchSongList>() {
            @Override
            public void onResult(SearchSongList result) {
                int tempSize = searchBeans.size();
                //append data
                searchBeans.addAll(SearchSongBean.conversionToSongs(result));
                adapter.appendItems(tempSize, searchBeans);
            }
        });
    }

    /**
     * Fetches the first page of accompaniments for the current pageIndex, which loadData has just
     * set to 1.
     */
    private void loadFirstAccompaniments() {
        NetworkHelper.searchAccompaniments(pageIndex, pageSize, keyword, new NetworkHelper.ResultCallback<AccompanimentList>() {
            @Override
            public void onResult(AccompanimentList result) {
                Log.e(TAG_NAME, "onResult:" + result);
                // This check needs all three of binding, layoutManager and adapter, which initView
                // sets up. Without them the callback parks itself and onViewCreated replays it.
                if (binding == null || layoutManager == null || adapter == null) {
                    pendingResult = () -> onResult(result);
                    return;
                }
                // A new list is used so that results from the previous keyword or page are dropped
                // rather than appended to.
                searchBeans = new ArrayList<>();
                CommonReportEntry bean = CommonReportEntry.getNewInstance();
                // Content type "15" marks an accompaniment search in the report, against "1" for
                // songs.
                bean.setContent_type("15");
                bean.setContent_id("");
                searchBeans.addAll(SearchAccBean.conversionToAcc(result, "search_song_acc_list"));
                if (searchBeans != null && searchBeans.size() > 0) {
                    // The scroll is reset before setData so that a new result set starts at the
                    // first row, not at the old focus position.
                    binding.songList.resetScroll();
                    layoutManager.scrollToPosition(0);
                    adapter.setData(searchBeans);
                    binding.songList.setVisibility(View.VISIBLE);
                    binding.songErrorContent.setVisibility(View.GONE);
                    bean.setOk("1");
                } else {
                    binding.songList.setVisibility(View.GONE);
                    binding.songErrorContent.setVisibility(View.VISIBLE);
                    bean.setOk("2");
                }
                // Loading is cancelled in both the filled and the empty case, so the loading scene
                // never stays over the result or the error content.
                cancelLoading();
                StatReporter.getInstance().reportSearch(bean.toSearchContentValue());
            }
        });
    }

    /**
     * Fetches the first page of songs. It mirrors loadFirstAccompaniments, except for the
     * converter and the report content type.
     */
    private void loadFirstSongs() {
        NetworkHelper.fetchSearchSongList(pageIndex, pageSize, keyword, new NetworkHelper.ResultCallback<SearchSongList>() {
            @Override
            public void onResult(SearchSongList result) {
                Log.e(TAG_NAME, "onResult:" + result);
                // Same view readiness check and parking as in loadFirstAccompaniments.
                if (binding == null || layoutManager == null || adapter == null) {
                    pendingResult = () -> onResult(result);
                    return;
                }
                searchBeans = new ArrayList<>();
                CommonReportEntry bean = CommonReportEntry.getNewInstance();
                bean.setContent_type("1");

                searchBeans.addAll(SearchSongBean.conversionToSongs(result));
                if (searchBeans != null && searchBeans.size() > 0) {
                    binding.songList.resetScroll();
                    layoutManager.scrollToPosition(0);
                    adapter.setData(searchBeans);
                    binding.songList.setVisibility(View.VISIBLE);
                    binding.songErrorContent.setVisibility(View.GONE);
                    bean.setOk("1");
                } else {
                    binding.songList.setVisibility(View.GONE);
                    binding.songErrorContent.setVisibility(View.VISIBLE);
                    bean.setOk("2");
                }
                // Here the empty content id is set after cancelLoading. The report is the same
                // either way because it is built only when toSearchContentValue is called.
                cancelLoading();
                bean.setContent_id("");
                StatReporter.getInstance().reportSearch(bean.toSearchContentValue());
            }
        });
    }

    /**
     * The load service is built only once, guarded by loadHelper being null. Scenes are added in
     * the order loading, transparent loading and failure, and the transparent one is the default.
     * The align methods rely on this order.
     */
    @Override
    public void initLoadView() {
        Log.i(TAG_NAME, "initLoadView");
        if (null == loadHelper) {
            sceneBuilder = LoadService.newBuilder()
                    .addScene(new LoadingScene())
                    .addScene(loadingTransScene)
                    .addScene(new LoadFailScene())
                    .setDefaultScene(LoadingTransScene.class);
            loadHelper = sceneBuilder
                    .build()
                    .load(binding.songListRoot, new LoadScene.OnReloadListener() {
                        @Override
                        public void onReload(View v) {
                        }
                    });
        }
    }

    @Override
    public void loadData() {
        Log.i(TAG_NAME, "loadData");
        // loadData() can run through setKeyword() before the view or load service exists, hence
        // the null checks. Both content views are hidden so that only the loading scene shows.
        if (loadHelper != null) {
            loadHelper.showScene(LoadingTransScene.class);
        }
        if (binding != null) {
            binding.songList.setVisibility(View.GONE);
            binding.songErrorContent.setVisibility(View.GONE);
        }
        // This logs the page index from before the reset below.
        Log.e(TAG_NAME, "page size keyword " + pageIndex + "  " + pageSize + "  " + keyword);
        pageIndex = 1;
        if (TextUtils.isEmpty(searchTabType) || TextUtils.equals(searchTabType, "0")) {
            loadFirstSongs();//refresh
        } else {
            loadFirstAccompaniments();//refresh
        }
    }

    /**
     * Gives the loading view the fixed dimen_820px width. alignErrorViewsCenter later sets it to
     * -1, which is MATCH_PARENT.
     */
    private void setLoadView(RelativeLayout.LayoutParams refreshLP) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingTransScene.mViewBinding.loadingView.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dimen_820px);
        loadingTransScene.mViewBinding.loadingView.setLayoutParams(lp);
    }

    /**
     * Left-aligns the error icon, text and refresh button by clearing their CENTER_HORIZONTAL
     * rule. sceneBuilder is only set in initLoadView(), so initLoadView() must run before this method.
     */
    public void alignErrorViewsLeft() {
        // Without a binding, neither the views nor the scene list are touched.
        if (binding == null) {
            return;
        }
        RelativeLayout.LayoutParams iconLP = (RelativeLayout.LayoutParams) binding.songErrorIcon.getLayoutParams();
        // In RelativeLayout, a subject of 0 removes the rule, so each view falls back to its other
        // rules for horizontal position.
        iconLP.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        binding.songErrorIcon.setLayoutParams(iconLP);

        RelativeLayout.LayoutParams textLP = (RelativeLayout.LayoutParams) binding.songErrorText.getLayoutParams();
        textLP.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        binding.songErrorText.setLayoutParams(textLP);

        RelativeLayout.LayoutParams refreshLP = (RelativeLayout.LayoutParams) binding.mvRefreshBtn.getLayoutParams();
        refreshLP.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        binding.mvRefreshBtn.setLayoutParams(refreshLP);

        // Left alignment goes together with the fixed-width loading view.
        setLoadView(refreshLP);

        // Index 1 holds loadingTransScene because of the order in which initLoadView() adds scenes.
        // Re-inserting it keeps the builder pointing at the instance whose layout was just
        // changed.
        sceneBuilder.getScenes().remove(1);
        // Removing index 1 and inserting the same instance at index 1 keeps three scenes in their
        // original order.
        sceneBuilder.getScenes().add(1, loadingTransScene);

    }

    /**
     * Restores centered error views and a full-width loading view. It has the same initLoadView()
     * precondition as alignErrorViewsLeft().
     */
    public void alignErrorViewsCenter() {
        if (binding == null) {
            return;
        }
        RelativeLayout.LayoutParams iconLP = (RelativeLayout.LayoutParams) binding.songErrorIcon.getLayoutParams();
        // RelativeLayout.TRUE turns the centering rule back on for each of the three views.
        iconLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        binding.songErrorIcon.setLayoutParams(iconLP);

        RelativeLayout.LayoutParams textLP = (RelativeLayout.LayoutParams) binding.songErrorText.getLayoutParams();
        textLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        binding.songErrorText.setLayoutParams(textLP);

        RelativeLayout.LayoutParams refreshLP = (RelativeLayout.LayoutParams) binding.mvRefreshBtn.getLayoutParams();
        refreshLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        binding.mvRefreshBtn.setLayoutParams(refreshLP);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingTransScene.mViewBinding.loadingView.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the loading view spans its parent again.
        lp.width = -1;
        loadingTransScene.mViewBinding.loadingView.setLayoutParams(lp);

        // This swaps the scene at index 1 in the same way as alignErrorViewsLeft, and has the same
        // precondition that initLoadView has run.
        sceneBuilder.getScenes().remove(1);
        sceneBuilder.getScenes().add(1, loadingTransScene);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is used directly here, so the view has to exist by onActivityCreated. Tapping
        // the error content opens the feedback screen.
        binding.songErrorContent.setOnClickListener(v -> {
            Log.d(TAG_NAME, "onClick!");
            RouteNavigator.openFeedback(getContext());
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.i(TAG_NAME, "onAttach");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG_NAME, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_song_list_layout, container, false);
        // The view returned is the one BaseFragment.onCreateView produces.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG_NAME, "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG_NAME, "onPause!");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG_NAME, "onResume!");
    }

    @Override
    public void initView(LayoutInflater v) {
        Log.i(TAG_NAME, "initUI");
        // The list, adapter and layout manager created here are what the first-page callbacks
        // check before showing a result.
        searchBeans = new ArrayList<>();
        adapter = new SearchCommonAdapter((ArrayList<SearchCommonBean>) searchBeans, getActivity());
        layoutManager = new MiddleLayoutManager(getActivity(), 1, false);
        adapter.setOnFocusChangeListener(onFocusChangeListener);
        // The base selection listener triggers loadMore when focus reaches the end edge of the
        // list.
        adapter.setOnItemSelectedListener(onItemSelectedListener);
        binding.songList.setLayoutManager(layoutManager);
        binding.songList.setAdapter(adapter);
        RelativeLayout.LayoutParams refreshLP = (RelativeLayout.LayoutParams) loadingTransScene.mViewBinding.loadingView.getLayoutParams();
        // The loading view starts at the fixed dimen_820px width, the same width
        // alignErrorViewsLeft sets.
        setLoadView(refreshLP);
    }
}
