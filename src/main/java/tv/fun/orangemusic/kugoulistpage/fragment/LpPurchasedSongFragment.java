/*
 * Loads purchased songs page by page into a two-column grid and plays them on click. loadData
 * requests the page at pageNumber with pageSize 10. onSingerSongListCall appends each page to
 * songs, the list given to the adapter in initView. When total is 0 and the page is empty, the
 * grid is swapped for an empty panel. onFocusLost names no focus target for any direction.
 */
package tv.fun.orangemusic.kugoulistpage.fragment;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpGridLayoutManager;
import tv.fun.orangemusic.kugoulistpage.adapter.LpPurchaseSongsAdapter;
import tv.fun.orangemusic.kugoulistpage.c.AccompanimentActionListener;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.LpPurcedSongListFragmentBinding;

public class LpPurchasedSongFragment extends BaseLPRecyclerviewFragment<LpPurcedSongListFragmentBinding>
        implements BaseViewHolder.ItemSelectedListener, WidgetCallbacks.ViewProvider, EditStateListener,
        AccompanimentActionListener, BaseViewHolder.ItemClickListener {
    private LpPurchaseSongsAdapter songAdapter;
    private List<Song> songs;
    private LpGridLayoutManager gridLayoutManager3;

    public LpPurchasedSongFragment(String tabTitle, int type) {
        super(tabTitle, type);
    }

    /**
     * After either helper runs, exactly one of the grid and the empty panel is visible.
     */
    private void showSongList() {
        binding.lpCommonEmptyLayout.getRoot().setVisibility(View.GONE);
        binding.lpSongRecyclerview.setVisibility(View.VISIBLE);
    }

    private void showSongEmpty() {
        binding.lpCommonEmptyLayout.getRoot().setVisibility(View.VISIBLE);
        binding.lpSongRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // A page size of 10 fills five rows of the two-column grid per page.
        pageSize = 10;
        recyclerView = binding.lpSongRecyclerview;
        initScrollLoadMore();

        songAdapter = new LpPurchaseSongsAdapter();
        songs = new ArrayList<>();
        // songs is set on the adapter before any page arrives. Later pages are added to that list
        // and only notified.
        songAdapter.setData(songs);
        songAdapter.setOnItemSelectedListener(this);
        songAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(songAdapter);
        // Two spans, vertical.
        gridLayoutManager3 = new LpGridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager3.setBindView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Every cell gets the same dimen_36px gap on its right and bottom, the last column
                // included.
                outRect.right = ResourceCache.getDimenPixelSize(R.dimen.dimen_36px);
                outRect.bottom = ResourceCache.getDimenPixelSize(R.dimen.dimen_36px);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager3);
        loadData();
    }

    @Override
    public View onFocusLost(int direction) {
        return null;
    }


    @Override
    public void onAccompanimentAction(Accompaniment bean, int clickType, int position) {
    }

    @Override
    public void onItemSelected(View v, BaseViewHolder holder, int position) {

    }

    @Override
    public void onItemClick(View v, BaseViewHolder holder, int position) {
        if (songs != null) {
            // Opens the play page on the whole loaded list at the clicked position.
            GlobalPlayManager.getInstance().playSongList(songs, position);
        }
    }

    @Override
    public void onFirstItemBind(boolean itemBound) {

    }

    @Override
    public void initLoadView() {
    }

    /**
     * 个人中心-购买记录-歌曲列表
     */
    @Override
    public void loadData() {
        // Runs the base class's loadData first, then requests the page at pageNumber with pageSize
        // and passes songListCallback for the result.
        super.loadData();
        KugouApiClient.fetchPurchasedSongs(pageNumber, pageSize, songListCallback);
    }

    @Override
    public void onSingerSongListCall(SongList songList) {
        super.onSingerSongListCall(songList);
        // Shows empty when the reply is null, or when total is 0 and the page has no items.
        // Example: 10 songs are shown and the next page of 10 gives prevSize 10, so 10 items are
        // inserted from index 10. A first page of 7 gives prevSize 0 and a full refresh.
        if (songList == null || (songList.total == 0 && songList.getList().size() <= 0)) {
            showSongEmpty();
        } else {
            showSongList();
            if (null != songList && null != songList.getList() && songList.getList().size() > 0) {
                int prevSize = songs.size();
                songs.addAll(songList.getList());
                if (prevSize == 0) {
                    songAdapter.notifyDataSetChanged();
                } else {
                    songAdapter.notifyItemRangeInserted(prevSize, songList.getList().size());
                }
            }
        }
    }

}
