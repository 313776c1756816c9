/*
 * Binds a vertical RecyclerView to a song adapter over the shared songs list and drives paging
 * from scrolling. Each scroll event checks whether the bottom has been reached and, if so, asks
 * for more. When a song loader exists, paging goes through it. Otherwise pageIndex is incremented
 * and setupViews runs again, which repeats the API call for the same source code. The subclass
 * must assign recyclerView before initPage runs, because initRecyclerView does nothing when it is
 * null.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.adapter.LpSongListAdapter;
import tv.fun.orangemusic.kugoulistpage.widget.LPRecyclerview;

/**
 * @ClassName: BaseLPRecyclerviewActivity
 * @Description: 列表页数据加载和视图关联Activity
 */

public abstract class BaseLPRecyclerviewActivity<T extends ViewBinding> extends BaseLPDataLoadActivity<T> implements BaseViewHolder.ItemSelectedListener, BaseViewHolder.ItemClickListener {
    private static final String TAG = "BaseLPRecyclerviewActiv";
    public RecyclerView recyclerView;
    public MiddleLayoutManager layoutManager;
    public LpSongListAdapter adapter;
    public BaseLPRecyclerviewActivity() {
    }

    public void initRecyclerView() {
        if (recyclerView != null) {
            // songs is recreated here and handed to the adapter, so the data-load base and the
            // adapter share this one list instance.
            songs = new ArrayList<>();
            adapter = new LpSongListAdapter(this, songs);
            adapter.setOnItemSelectedListener(this);
            adapter.setOnItemClickListener(this);
            adapter.setRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
            layoutManager = new MiddleLayoutManager(this, RecyclerView.VERTICAL, false);
            if (recyclerView instanceof LPRecyclerview){
                ((LPRecyclerview)recyclerView).setBlockFocusOutDirections(View.FOCUS_DOWN);
                ((LPRecyclerview)recyclerView).setRememberFocus(true);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The same listener throttles image loading by scroll state and triggers paging checks
            // on every scroll movement.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView1, int p_newState) {
                    super.onScrollStateChanged(recyclerView1, p_newState);
                    // Image requests pause while a fling settles and resume when the list goes
                    // idle; the dragging state changes neither.
                    if (p_newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        ImageLoader.pauseRequestsWithRefresh();
                    } else if (p_newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ImageLoader.resumeRequestsAndFlush();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView1, int dx, int dy) {
                    super.onScrolled(recyclerView1, dx, dy);
                    checkLoadMore();
                }
            });
        }
    }

    @Override
    public void initPage() {
        super.initPage();
        initRecyclerView();
    }

    @Override
    public void onItemSelected(View view, BaseViewHolder baseViewHolder, int position) {
    }

    @Override
    public void onItemClick(View view, BaseViewHolder baseViewHolder, int position) {

    }


    public void loadMore() {
        // An empty adapter means nothing has been shown yet, so scroll-triggered paging waits
        // until the first page is displayed.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (songLoader != null) {
            if (songLoader.hasMore()) {
                Log.d(TAG,"==loadMore==");
                songLoader.loadMore();
            }
        } else {
            if (!hasMore) {
                Log.e(TAG,"==没有下一页了==");
                return;
            }
            // API path: advance the page, for example from 1 to 2, and reload through setupViews
            // with the same source code and page size.
            pageIndex++;
            setupViews();
        }
    }

    public void checkLoadMore() {
        if (recyclerView == null || loading) {
            return;
        }
        // The bottom is reached when the visible height plus the scroll offset covers the whole
        // content height; for example, extent 600 plus offset 1400 meets a range of 2000.
        int totalDis = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
        int maxDis = recyclerView.computeVerticalScrollRange();
        if (totalDis >= maxDis) {
            loadMore();
        }
    }
}
