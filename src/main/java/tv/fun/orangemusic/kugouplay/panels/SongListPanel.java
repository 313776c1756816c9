/*
 * Shows the playlist as a vertical list, titled with the current play mode and a song count. Songs
 * reach the adapter by two paths: onPlayListUpdate from the panel host, which may replace, insert
 * or append, and onDataLoaded from the attached SongListLoader, which appends pages fetched when
 * scrolling reaches the bottom. playIndex is synced with the controller on replace and in
 * onPrepared, and highlightItem marks that row among the visible holders. Clicking a row plays it
 * through the controller, hides the panel and reports the click.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoucommon.song.SongListLoader;
import tv.fun.orangemusic.kugoucommon.song.SongListManager;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.menu.MenuConfig;
import tv.fun.orangemusic.kugouplay.databinding.PanelSongListBinding;
import tv.fun.orangemusic.kugouplay.entity.BasePlayData;
import tv.fun.orangemusic.kugouplay.entity.MenuItemData;

public class SongListPanel extends BasePanel<PanelSongListBinding> implements BaseViewHolder.ItemClickListener,
        SongListLoader.SongListListener {
    private static final String TAG = "SongListPanel";
    private MiddleLayoutManager layoutManager;
    private SongListAdapter adapter;
    private SongListLoader loader;

    public SongListPanel(@NonNull Context context) {
        super(context);
    }

    /**
     * Replace resets the count, play index and whole list. Insert splices data in at pos and
     * notifies just that range, or sets the list outright when the adapter has none. Append adds
     * at the end and does nothing while the adapter has no list. Other update types are ignored.
     * E.g. inserting 3 songs at pos 2 into a list of 10 notifies rows 2 to 4.
     */
    private void refreshData(List<KGMusic> data, int updateType, int pos) {
        Log.d(TAG, "refreshData updateType:" + updateType + ", index:"+ pos+", songs:"+data);
        int count = data.size();
        switch (updateType) {
            case PanelListener.UPDATE_TYPE_REPLACE:
                updateSongCount(loader.getTotal());
                playIndex = playlistController.getCurPlayIndex();
                adapter.setCurPlayIndex(playIndex);
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                break;
            case PanelListener.UPDATE_TYPE_INSERT:
                // The shown count is the loader total plus the songs inserted here.
                this.updateSongCount(loader.getTotal() + count);
                if (adapter.getSongs() != null) {
                    // Changes the adapter's list in place, since the adapter holds this list by
                    // reference.
                    adapter.getSongs().addAll(pos, data);
                    adapter.notifyItemRangeInserted(pos, count);
                } else {
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }
                break;
            case PanelListener.UPDATE_TYPE_APPEND:
                if (adapter.getSongs() != null) {
                    int startIndex = adapter.getSongs().size();
                    adapter.getSongs().addAll(data);
                    adapter.notifyItemRangeInserted(startIndex, count);
                }
                break;
        }
    }

    private void updateSongCount(int count) {
        binding.songCount.setText(String.format(ResourceCache.getStringById(R.string.song_playlist_count_format), count));
    }

    @Override
    public void initViews() {
        binding.list.setRememberFocus(true);
        // Focus is not allowed to leave the list in any of the four directions.
        binding.list.setBlockFocusOutDirections(FOCUS_LEFT, FOCUS_RIGHT, FOCUS_UP, FOCUS_DOWN);

        layoutManager = new MiddleLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds the dimen_8px gap above and below every row.
                outRect.set(0, ResourceCache.getDimenPixelSize(R.dimen.dimen_8px), 0, ResourceCache.getDimenPixelSize(R.dimen.dimen_8px));
            }
        });
        layoutManager.setOnBottomOutListener(new MiddleLayoutManager.OnBottomOutListener() {
            @Override
            public void onBottomOut(int realItemCount) {
                Log.d(TAG, "onBottomOut");
                // Asks for the next page only when a loader is attached and reports more; results
                // come back through onDataLoaded as an append.
                if (loader != null && loader.hasMore()) {
                    loader.loadMore();
                }
            }
        });
        adapter = new SongListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        binding.list.setAdapter(adapter);
    }

    public SongListAdapter getListAdapter(){
        return adapter;
    }

    @Override
    public PanelType getType() {
        return PanelType.PLAY_LIST;
    }

    @Override
    public void onRemoved(){
        super.onRemoved();
        // Detaches from the loader so later pages no longer reach this panel.
        if(loader != null){
            loader.removeListener(this);
        }
    }

    @Override
    public void showDefault() {
        super.showDefault();
        requestFocus();
        // Scrolls first, then highlights in a posted task so the row is laid out;
        // findViewHolderForLayoutPosition returns null for rows not yet laid out.
        binding.list.scrollToPosition(playIndex);
        binding. list.post(new Runnable() {
            @Override
            public void run() {
                highlightItem(playIndex,true);
            }
        });
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPanelStateChanged(PanelType name, boolean visible) {

    }

    @Override
    public void onPrepared() {
        int playIndex = playlistController.getCurPlayIndex();
        // Acts only when the controller's index differs from the one shown, then updates the
        // adapter for later binds and the visible rows now.
        if(playIndex != this.playIndex) {
            this.playIndex = playIndex;
            if(adapter != null){
                adapter.setCurPlayIndex(playIndex);
            }
            highlightItem(this.playIndex,true);
        }
    }

    @Override
    public void onProgress(int position) {

    }

    /**
     * A loader must be set before paging works, since onBottomOut and onRemoved skip a null
     * loader; the loader is also registered with SongListManager as the one in play.
     */
    public void setLoader(SongListLoader localTracksLoader) {
        this.loader = localTracksLoader;
        loader.removeListener(this);
        loader.addListener(this);
        SongListManager.getInstance().setLoaderInPlaying(loader);
    }

    @Override
    public void setPlayData(BasePlayData data) {
        super.setPlayData(data);
        updateTitle(data.curPlayMode);
    }
    @Override
    public void onPlayEnd() {

    }

    @Override
    public <D> void onPlayListUpdate(List<D> list, int updateType, int currentPlayIndex) {
        // Rejects null, empty or non-KGMusic lists before the base class sees them, checking only
        // the first element; the unchecked cast below rests on that check.
        if (list == null || list.size() == 0 || !(list.get(0) instanceof KGMusic)) {
            Log.e(TAG, "onPlayListDataUpdate data invalid!");
            return;
        }
        super.onPlayListUpdate(list, updateType, currentPlayIndex);
        refreshData((List<KGMusic>) list, updateType, currentPlayIndex);
    }

    @Override
    public void onDataLoaded(boolean success, int count, List<Song> data) {
        Log.d(TAG, "onLoadResult success:" + success);

        if (success) {
            // Loaded pages always append, and pos is unused for that type; failed loads change
            // nothing.
            refreshData(KugouEntityConverter.toKGMusicList(data), UPDATE_TYPE_APPEND, 0);
        }
    }

    @Override
    public void onItemClick(View view, BaseViewHolder baseViewHolder, int position) {
        // Clicks that arrive while the panel is hidden are ignored.
        if(!isVisible()){
            return;
        }
        if(playlistController != null) {
            playlistController.playByIndex(position);
        }

        // Other rows are highlighted at once; playIndex itself is left for onPrepared to update.
        if(position != playIndex){
            highlightItem(position, true);
        }
        hide();

        // The song id is read from the adapter's list at the clicked position.
        StatReporter.getInstance().reportClickWithPay(getContext(), adapter.getSongs().get(position).getSongId(),
                position, "");
    }

    @Override
    public boolean isAutoHideByDefault(){
        return true;
    }

    private void updateTitle(int playMode){
        MenuItemData item = MenuConfig.getPlayModeItem(playMode);
        // Falls back to the fixed sequential-play label when the mode has no menu item.
        String mode = item != null ? item.title : "顺序播放";
        binding.title.setText(String.format(ResourceCache.getStringById(R.string.song_playlist_title_format), mode));
    }

    /**
     * Clears playing state on every attached row, then marks the row at index; if that row is not
     * laid out nothing is marked here, and bindData later marks rows from the adapter's
     * curPlayIndex instead.
     */
    private void highlightItem(int index, boolean focus) {
        int count = binding.list.getChildCount();
        for(int i = 0; i< count; i++) {
            View view = binding.list.getChildAt(i);
            SongListAdapter.SongListItemHolder holder = (SongListAdapter.SongListItemHolder) binding.list.getChildViewHolder(view);
            holder.updateState(false, false);
        }
        SongListAdapter.SongListItemHolder holder = (SongListAdapter.SongListItemHolder) binding.list.findViewHolderForLayoutPosition(index);
        if(holder != null) {
            holder.updateState(true, focus);
        }
    }

    @Override
    public void onPlayModeChanged(int mode) {
        updateTitle(mode);
    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onLoadStart() {

    }
}
