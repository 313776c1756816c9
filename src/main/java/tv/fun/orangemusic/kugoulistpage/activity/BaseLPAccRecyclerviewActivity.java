/*
 * Adds a vertical song list on top of the data-loading base: initPage() builds the adapter over a
 * new accList, and a scroll listener triggers paging when the list reaches its bottom. loadMore()
 * either asks the existing accLoader for its next page or advances pageIndex and reruns
 * setupViews(). Item selection, clicks and song actions are received here as empty or logging
 * handlers for subclasses to fill in.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.ArrayList;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.adapter.LpAccListAdapter;
import tv.fun.orangemusic.kugoulistpage.c.AccompanimentActionListener;
import tv.fun.orangemusic.kugoulistpage.widget.LPRecyclerview;

/**
 * 组装recyclerview列表能力
 */
abstract public class BaseLPAccRecyclerviewActivity<T extends ViewBinding> extends BaseLPAccDataLoadActivity<T> implements BaseViewHolder.ItemSelectedListener, BaseViewHolder.ItemClickListener, AccompanimentActionListener {

    private static final String TAG22 = "BaseLPAccRecyclerviewActivity";
    public LpAccListAdapter adapter;
    public LPRecyclerview recyclerView;
    public MiddleLayoutManager layoutManager;

    @Override
    public void initPage() {
        super.initPage();
        // recyclerView must be assigned before this point; if it is still null, initRecyclerView()
        // sets up nothing.
        initRecyclerView();
    }

    public void initRecyclerView() {
        if (null == recyclerView) {
            return;
        }
        // A fresh empty accList replaces any previous one on each initialisation.
        accList = new ArrayList<>();
        adapter = new LpAccListAdapter(this, accList);
        adapter.setAccItemClickCallback(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new MiddleLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setBlockFocusOutDirections(View.FOCUS_DOWN);
        recyclerView.setRememberFocus(true);
        recyclerView.setLayoutManager(layoutManager);
        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests pause while a fling settles and resume, flushed, once scrolling
                // stops; while the user is dragging, neither call is made.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoader.pauseRequestsWithRefresh();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.resumeRequestsAndFlush();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step; checkLoadMore() pages only when the list is at its
                // bottom and nothing is loading.
                checkLoadMore();
            }
        });

    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        // No paging on an empty list, and none for the queue sources 122 and 123, whose lists
        // arrive whole.
        if (adapter == null || adapter.getItemCount() == 0) return;
        if (dataFrom == 122 || dataFrom == 123) {
            //排队不支持数据加载
            return;
        }
        // With a loader, paging is left to it; pageIndex and hasNextPage are ignored.
        if (accLoader != null) {
            if (accLoader.hasMore()) {
                Log.d(TAG22, "==loadMore==");
                accLoader.loadMore();
            }
            return;
        }
        if (!hasNextPage) {
            Log.e(TAG22, "==没有下一页了==");
            return;
        }
        Log.d(TAG22, "==loadMore==");
        // For example, after the first page pageIndex goes from 1 to 2, then setupViews()
        // dispatches again on dataFrom for the same source.
        pageIndex++;
        setupViews();
    }

    public void checkLoadMore() {
        if (recyclerView != null) {
            if (!loading) {
                if (recyclerView.isAtBottom()) {
                    loadMore();
                }
            }
        }
    }

    @Override
    public void onAccompanimentAction(Accompaniment accompaniment, int clickType, int pos) {
        Log.d(TAG22, "==onAccItemIconClick==" + "clickType:" + clickType + " ,pos:" + pos + " ,acc:" + accompaniment);
    }

    @Override
    public void onItemSelected(View itemView, BaseViewHolder holder, int position) {

    }

    @Override
    public void onItemClick(View itemView, BaseViewHolder holder, int position) {
    }
}
