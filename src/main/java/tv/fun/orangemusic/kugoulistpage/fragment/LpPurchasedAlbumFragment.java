/*
 * Loads purchased albums page by page and shows them in a five-column grid, with an empty panel in
 * place of the grid when nothing comes back. loadData requests the page at pageNumber with
 * pageSize 10. onAlbumListCall appends each page to albums and notifies the adapter only of the
 * new range. Clicking an album opens its playlist page, and moving focus up out of the grid hands
 * it to headerView.
 */
package tv.fun.orangemusic.kugoulistpage.fragment;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpGridLayoutManager;
import tv.fun.orangemusic.kugoulistpage.adapter.LpPurchaseAlbumAdapter;
import tv.fun.orangemusic.kugoulistpage.c.AccompanimentActionListener;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.LpPurcedSongListFragmentBinding;
import tv.fun.orangemusic.kugoulistpage.widget.LPRecyclerview;

public class LpPurchasedAlbumFragment extends BaseLPRecyclerviewFragment<LpPurcedSongListFragmentBinding>
        implements BaseViewHolder.ItemSelectedListener, WidgetCallbacks.ViewProvider, EditStateListener,
        AccompanimentActionListener, BaseViewHolder.ItemClickListener {
    private LpGridLayoutManager gridLayoutManager2;

    /**
     * The page size is fixed at 10, which is two rows of the five-column grid.
     */
    public LpPurchasedAlbumFragment(String tabTitle, int type) {
        super(tabTitle, type);
        pageSize = 10;
    }

    private LpPurchaseAlbumAdapter albumAdapter;
    private List<Album> albums;

    /**
     * After either helper runs, exactly one of the grid and the empty panel is visible.
     */
    private void showAlbumList() {
        binding.lpCommonEmptyLayout.getRoot().setVisibility(View.GONE);
        binding.lpSongRecyclerview.setVisibility(View.VISIBLE);
    }

    private void showAlbumEmpty() {
        binding.lpCommonEmptyLayout.getRoot().setVisibility(View.VISIBLE);
        binding.lpSongRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        pageSize = 10;
        recyclerView = binding.lpSongRecyclerview;
        initScrollLoadMore();
        // The focus-lost listener is attached only when the grid is an LPRecyclerview, through its
        // RecyclerViewExt type. onFocusLost then sends upward exits to headerView.
        if (recyclerView instanceof LPRecyclerview) {
            ((RecyclerViewExt) recyclerView).setOnFocusLostListener(this);
        }

        albumAdapter = new LpPurchaseAlbumAdapter();
        albums = new ArrayList<>();
        // The adapter shares this list, so addAll in onAlbumListCall plus a notify call updates
        // the grid.
        albumAdapter.setData(albums);
        albumAdapter.setOnItemSelectedListener(this);
        albumAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(albumAdapter);
        // Five spans, vertical. With pageSize 10, each page fills two rows.
        gridLayoutManager2 = new LpGridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager2.setBindView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Every cell gets the same dimen_36px gap on its right and bottom, including cells
                // in the last column and last row.
                outRect.right = ResourceCache.getDimenPixelSize(R.dimen.dimen_36px);
                outRect.bottom = ResourceCache.getDimenPixelSize(R.dimen.dimen_36px);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager2);
        loadData();
    }


    @Override
    public View onFocusLost(int direction) {
        // Up returns headerView as the next focus. Other directions return null.
        if (direction == View.FOCUS_UP) {
            return headerView;
        }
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
        // Skips positions past the loaded albums.
        if (albums != null && albums.size() > position) {
            Album album = albums.get(position);
            RouteNavigator.openAlbumPlaylistByType(getContext(), album.getAlbumId(), album.getAlbumName(), album.getIntro(), album, -1);
        }

    }

    @Override
    public void onFirstItemBind(boolean itemBound) {

    }

    @Override
    public void initLoadView() {
    }

    /**
     * 个人中心-购买记录-专辑列表
     */
    @Override
    public void loadData() {
        // Runs the base class's loadData first, then requests the page at pageNumber with pageSize
        // and passes albumListCallback for the result.
        super.loadData();
        KugouApiClient.fetchPurchasedAlbums(pageNumber, pageSize, albumListCallback);
    }

    @Override
    public void onAlbumListCall(AlbumList albumList) {
        super.onAlbumListCall(albumList);
        // Shows empty only when the reply is null or page 0 has no items, so an empty later page
        // keeps the grid. Example: 10 albums are shown and a page of 10 arrives, so prevSize is 10
        // and items 10 to 19 are inserted. A first page triggers notifyDataSetChanged instead.
        if (albumList == null || (albumList.page == 0 && albumList.getList().size() <= 0)) {
            showAlbumEmpty();
        } else {
            showAlbumList();
            if (null != albumList && null != albumList.getList() && albumList.getList().size() > 0) {
                int prevSize = albums.size();
                albums.addAll(albumList.getList());
                if (prevSize == 0) {
                    albumAdapter.notifyDataSetChanged();
                } else {
                    albumAdapter.notifyItemRangeInserted(prevSize, albumList.getList().size());
                }
            }
        }
    }


    @Override
    public void onSingerSongListCall(SongList songList) {
        // Only the base handling runs here. This page shows no song list.
        super.onSingerSongListCall(songList);

    }
}
