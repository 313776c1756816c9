/*
 * Base class for the search result tabs. It holds the keyword, tab type and paging state that
 * subclasses read when they build requests. It registers with the default EventBus when
 * constructed and unregisters in onDestroy; while registered, keyword events only update the
 * stored keyword. When the user selects an item at the list's end edge, loadMore() runs; each
 * subclass supplies the list view and the actual loading. A first-page result that arrives before
 * the view exists is parked in pendingResult and replayed from onViewCreated.
 */
package tv.fun.orangemusic.kugousearch.search.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.basefragment.BaseFragment;
import tv.fun.orange.commonres.widget.MiddleRecyclerView;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugousearch.search.event.SearchKeywordEvent;

public abstract class SearchBaseFragment<T extends ViewBinding> extends BaseFragment<T> {
    protected String searchTabType = "0";
    /**
     * Paging state: subclasses reset pageIndex to 1 for a first-page load and increment it before
     * each further request of pageSize items.
     */
    protected int pageIndex = 1, pageSize = 50;
    protected String keyword = "张";
    /**
     * Set by SearchMVListFragment to the list size just before a new page is appended; it stays -1
     * until then.
     */
    protected int firstNewIndex = -1;
    // A first-page result that came before the view existed; shown once the view is created.
    protected Runnable pendingResult;
    protected BaseViewHolder.ItemSelectedListener onItemSelectedListener = new BaseViewHolder.ItemSelectedListener() {
        @Override
        public void onItemSelected(View view, BaseViewHolder holder, int position) {
            // The cast requires getRecyclerView() to return a MiddleRecyclerView. When the
            // selected position is at its end edge, the next page is requested, so paging is
            // driven by focus movement rather than by scrolling.
            if (((MiddleRecyclerView) getRecyclerView()).isAtEndEdge(position)) {
                loadMore();
            }
        }
    };
    protected BaseViewHolder.ItemFocusChangeListener onFocusChangeListener = new BaseViewHolder.ItemFocusChangeListener() {
        @Override
        public void onItemFocusChange(View itemView, BaseViewHolder holder, boolean hasFocus) {

        }
    };

    protected abstract void loadMore();

    protected abstract RecyclerView getRecyclerView();

    /**
     * Reloads the first page for the current keyword.
     */
    public abstract void loadData();

    public SearchBaseFragment(String tag, int layoutId) {
        super(tag, layoutId);
        // EventBus.register fails for a subscriber that is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public String getTabType() {
        return searchTabType;
    }

    /**
     * Delivered on the main thread. It only stores the keyword; no search runs until loadData()
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keywordEvent(SearchKeywordEvent event) {
        Log.e("taaa", event.getKeyword());
        keyword = event.getKeyword();
    }

    /**
     * Stores the keyword and reloads at once, because subclasses use loadData() as their
     * first-page refresh.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadData();
    }

    public void setTabType(String tabType) {
        searchTabType = tabType;
    }

    /**
     * The empty body skips the superclass handling of the visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result is replayed after super.onViewCreated has run, then cleared so that the same
        // parked result is not run again.
        if (pendingResult != null) {
            pendingResult.run();
            pendingResult = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor, so a destroyed fragment no longer
        // receives keyword events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
