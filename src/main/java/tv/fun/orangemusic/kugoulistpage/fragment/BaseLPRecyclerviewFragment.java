/*
 * Adds a RecyclerView layer on top of the data-loading base. Once recyclerView is set,
 * initScrollLoadMore keeps focus inside an LPRecyclerview and requests the next page when the list
 * is scrolled to the bottom. loadNextPage sends that request to the song loader if present,
 * otherwise to the accompaniment loader, otherwise it advances pageNumber and repeats loadData.
 */
package tv.fun.orangemusic.kugoulistpage.fragment;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.adapter.LpGridLayoutManager;
import tv.fun.orangemusic.kugoulistpage.widget.LPRecyclerview;

public abstract class BaseLPRecyclerviewFragment<T extends ViewBinding> extends BaseLPDataLoadFragment<T> {
    private static final String TAG3 = "BaseLPRecyclerviewFragm";
    public RecyclerView recyclerView;
    public LpGridLayoutManager gridLayoutManager;


    public BaseLPRecyclerviewFragment() {
    }

    public BaseLPRecyclerviewFragment(String tabType, int tabIndex) {
        super(tabType, tabIndex);
    }

    /**
     * 是否为固定布局
     */
    public boolean isFixedLayout() {
        return false;
    }

    public View headerView;
    public void setHeaderView(View headerView){
        this.headerView=headerView;
    }

    public void initScrollLoadMore() {

        // Does nothing unless the view is an LPRecyclerview, so a plain RecyclerView gets neither
        // focus blocking nor scroll paging.
        if (recyclerView instanceof LPRecyclerview) {
            //阻止焦点从这些方向移出列表
            ((LPRecyclerview) recyclerView).setBlockFocusOutDirections(View.FOCUS_RIGHT,
                    View.FOCUS_LEFT,
                    View.FOCUS_DOWN);


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (isLoading) return;
                    // 计算滚动位置
                    int visibleItemCount = recyclerView.computeVerticalScrollExtent();
                    int pastVisibleItems = recyclerView.computeVerticalScrollOffset();
                    int totalItemCount = recyclerView.computeVerticalScrollRange();

                    // 滚动到底部时加载更多
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Extent plus offset reaching the range means the bottom of the viewport
                        // is at the end of the content, e.g. extent 600 + offset 1400 >= range
                        // 2000. This runs on every scroll callback at the bottom unless isLoading
                        // is set.
                        loadNextPage();

                    }
                }
            });
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }


    /**
     * Loader sources page themselves and ignore pageNumber; only when neither loader exists does
     * the hasMore field gate the request.
     */
    public void loadNextPage() {
        if (songLoader != null) {
            if (songLoader != null && songLoader.hasMore()) {
                songLoader.loadMore();
            }
        } else if (accLoader != null) {
            if (accLoader != null && accLoader.hasMore()) {
                accLoader.loadMore();
            }
        } else {
            if (!hasMore) {
                Log.e(TAG3, "==没有下一页了==");
                return;
            }

            // The page number is incremented before reloading so loadData requests the next page
            // rather than the current one.
            pageNumber++;
            loadData();
        }

    }
}
