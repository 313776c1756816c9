/*
 * Shows the MV search results in a grid. loadData() resets to page 1, calls
 * NetworkHelper.searchMvs and converts the result with SearchMvBean.setMv. It then shows either
 * the grid or the error content and reports the search with content type "2". loadMore(), reached
 * through the base class's end-edge selection listener, fetches the next page and appends it to
 * the same list. initView() must have built the adapter before a first-page result can be shown;
 * until then the result waits in pendingResult. Tapping the error content opens the feedback
 * screen.
 */
package tv.fun.orangemusic.kugousearch.search.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.MvList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.net.NetworkHelper;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugousearch.databinding.FragmentMvListLayoutBinding;
import tv.fun.orangemusic.kugousearch.search.adapter.SearchCommonAdapter;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchMvBean;
import tv.fun.orangemusic.kugousearch.search.widget.MiddleGradLayoutManager;

public class SearchMVListFragment extends SearchBaseFragment<FragmentMvListLayoutBinding> {
    private static final String TAG_NAME = "SearchMVListFragment";
    private List<SearchCommonBean> searchBeans;
    private SearchCommonAdapter adapter;
    private MiddleGradLayoutManager layoutManager;

    public SearchMVListFragment() {
        super(TAG_NAME, 7);
    }

    @Override
    public void loadData() {
        // Starts a new list and goes back to page 1. The adapter keeps the previous list until
        // setData below hands it this one.
        searchBeans = new ArrayList<>();
        pageIndex = 1;
        NetworkHelper.searchMvs(pageIndex, pageSize, keyword, new NetworkHelper.ResultCallback<MvList>() {
            @Override
            public void onResult(MvList result) {
                // Before initView has run there is no adapter or view to show the result in, so
                // the callback parks itself and onViewCreated replays it.
                if (binding == null || adapter == null) {
                    pendingResult = () -> onResult(result);
                    return;
                }
                CommonReportEntry bean = CommonReportEntry.getNewInstance();
                bean.setContent_type("2");
                searchBeans.addAll(SearchMvBean.setMv(result));
                // The report always carries an empty content id. ok is "1" when the page had items
                // and "2" when it was empty, which is also when the error content replaces the
                // grid.
                if (searchBeans != null && searchBeans.size() > 0) {
                    adapter.setData(searchBeans);
                    binding.mvErrorContent.setVisibility(View.GONE);
                    binding.mvList.setVisibility(View.VISIBLE);
                    bean.setOk("1");
                } else {
                    binding.mvErrorContent.setVisibility(View.VISIBLE);
                    binding.mvList.setVisibility(View.GONE);
                    bean.setOk("2");
                }
                bean.setContent_id("");
                StatReporter.getInstance().reportSearch(bean.toSearchContentValue());
            }
        });
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.mvList;
    }

    @Override
    public void initLoadView() {

    }

    @Override
    protected void loadMore() {
        // Pages start at 1. The counter moves before the request, and loadData() sets it back to
        // 1.
        pageIndex++;
        NetworkHelper.searchMvs(pageIndex, pageSize, keyword, new NetworkHelper.ResultCallback<MvList>() {
            @Override
            public void onResult(MvList result) {
                // This callback has no view check because loadMore is reached from item selection,
                // when the grid already exists. firstNewIndex marks where the new page begins:
                // after a full first page of 50 it is 50, so items 50 to 99 are appended.
                firstNewIndex = searchBeans.size();
                searchBeans.addAll(SearchMvBean.setMv(result));
                adapter.appendItems(firstNewIndex, searchBeans);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is used here, so the view has to exist by onActivityCreated.
        binding.mvErrorContent.setOnClickListener(v -> {
            Log.d(TAG_NAME, "onClick!");
            RouteNavigator.openFeedback(getContext());
        });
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
    public void initView(LayoutInflater inflater) {
        // The cast holds because the list was just created as an ArrayList. The adapter shares
        // this list until loadData replaces searchBeans.
        searchBeans = new ArrayList<>();
        adapter = new SearchCommonAdapter((ArrayList<SearchCommonBean>) searchBeans, getContext());
        layoutManager = new MiddleGradLayoutManager(getContext(), 3 * 2, 1, false);
        // Registering the base selection listener lets the grid trigger loadMore at its end edge.
        adapter.setOnItemSelectedListener(onItemSelectedListener);
        adapter.setOnFocusChangeListener(onFocusChangeListener);
        binding.mvList.setLayoutManager(layoutManager);
        binding.mvList.setAdapter(adapter);
    }
}
