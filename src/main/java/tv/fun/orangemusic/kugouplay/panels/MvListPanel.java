/*
 * Playlist panel that lists Mv items in a vertical RecyclerView. Rows come from an MvListLoader,
 * in pages, and from playlist updates sent by the manager. Reaching the bottom of the list asks
 * the loader for more. Each loaded page is announced to the adapter as inserted rows and passed to
 * the controller. Player callbacks keep playIndex, the adapter's play index, the playing highlight
 * and the pause icons in step. Clicking the playing row toggles pause, while clicking any other
 * row reports the click, switches playback to that row and hides the panel.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zaltatro.ultimatetv.entity.Mv;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoucommon.loader.MvListLoader;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.PanelMvListBinding;
import tv.fun.orangemusic.kugouplay.entity.BasePlayData;

public class MvListPanel extends BasePanel<PanelMvListBinding> implements tv.fun.orangemusic.kugoucommon.loader.MvListLoader.Callback, BaseViewHolder.ItemClickListener {
    private final static String TAG = "MvListPanel";
    private MVListAdapter adapter;
    private MiddleLayoutManager layoutManager;
    /**
     * Set by setPlaylistLoader and null until then. refreshData reads its list for the count text
     * in every update type.
     */
    private MvListLoader playlistLoader;

    public MvListPanel(@NonNull Context context) {
        super(context);
    }

    @Override
    public PanelType getType() {
        return PanelType.PLAY_LIST;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // Unregisters from the loader so that it stops calling back into a panel that has been
        // removed.
        if (playlistLoader != null) {
            playlistLoader.removeCallback(this);
        }
    }

    @Override
    public void initViews() {
        // The list remembers its last focused row, and focus cannot leave the list in any
        // direction.
        binding.list.setRememberFocus(true);
        binding.list.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT, View.FOCUS_UP, View.FOCUS_DOWN);
        layoutManager = new MiddleLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a fixed gap below each row and no space on the other sides.
                outRect.set(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen_25px));
            }

        });
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //是否底部判定
                int extent = binding.list.computeVerticalScrollExtent();//控件的高度
                if (extent + binding.list.computeVerticalScrollOffset() >= binding.list.computeVerticalScrollRange()) {
                    Log.d(TAG, "onBottomOut");
                    if (playlistLoader != null && playlistLoader.hasMore()) {
                        playlistLoader.loadMore();
                    }
                }

            }
        });
        // After the adapter is attached, change animations are turned off, so notifyItemChanged in
        // onItemClick redraws a row without a cross-fade.
        adapter = new MVListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        binding.list.setAdapter(adapter);
        ((SimpleItemAnimator) binding.list.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void showDefault() {
        super.showDefault();
        // Scrolls to playIndex and then highlights that row in a post. The row's holder only
        // exists after the scroll is laid out, and findViewHolderForLayoutPosition returns null
        // for a row that has not been laid out.
        binding.list.requestFocus();
        binding.list.scrollToPosition(playIndex);
        binding.list.post(new Runnable() {
            @Override
            public void run() {
                highlightPlayingItem(playIndex, true);
            }
        });
    }

    /**
     * Clears the playing state on every attached row, then sets it on the row at position if that
     * row is laid out. Rows off screen take their state from the adapter's index when they are
     * bound.
     */
    private void highlightPlayingItem(int position, boolean hasFocus) {
        Log.i(TAG, "highlightPlayingItem position:" + position + ",focus:" + hasFocus);
        int count = binding.list.getChildCount();
        Log.i(TAG, "count:" + count);
        for (int i = 0; i < count; i++) {
            View view = binding.list.getChildAt(i);
            RecyclerView.ViewHolder holder = binding.list.getChildViewHolder(view);
            ((MVListAdapter.MVListItemHolder) holder).setPlayingState(false, false);
        }
        MVListAdapter.MVListItemHolder holder = (MVListAdapter.MVListItemHolder)binding.list.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            holder.setPlayingState(true, hasFocus);
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        // Pausing shows the pause icon on the playing row, and playing clears every icon.
        updatePauseIcons(playIndex, false);
    }

    @Override
    public void onPlay() {
        Log.i(TAG, "onPlay");
        updatePauseIcons(playIndex, true);
    }

    @Override
    public void onPrepared() {
        // The controller's index is what counts. Only a change moves the highlight, so repeated
        // prepared events for the same item do nothing.
        int index = playlistController.getCurPlayIndex();
        Log.i(TAG, "onPrepared index：" + index + ",mCurPlayIndex:" + playIndex);
        if (index != playIndex) {
            playIndex = index;
            if (adapter != null) {
                adapter.setCurPlayIndex(index);
            }
            highlightPlayingItem(playIndex, true);
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        hide();
    }

    public void setPlaylistLoader(MvListLoader loader) {
        this.playlistLoader = loader;
        // Removing the callback first means the panel is registered only once, even when the same
        // loader is set again.
        playlistLoader.removeCallback(this);
        playlistLoader.addCallback(this);

    }

    @Override
    public void onLoaded(boolean success, int offset, List<Mv> dataList) {
        Log.d(TAG, "onLoadResult success:" + success);
        // Only successful loads are shown, and every page takes the APPEND path.
        if (success) {
            refreshData(dataList, UPDATE_TYPE_APPEND, 0);
        }
    }

    /**
     * Hides the pause icon on every attached row. When paused, it then shows the icon on the
     * playing row if that row is laid out.
     */
    public void updatePauseIcons(int playingIconIndex, boolean play) {
        int count = binding.list.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = binding.list.getChildAt(i);
            RecyclerView.ViewHolder holder = binding.list.getChildViewHolder(view);
            ((MVListAdapter.MVListItemHolder) holder).setPauseIconState(false);
        }
        if (!play) {
            MVListAdapter.MVListItemHolder holder = (MVListAdapter.MVListItemHolder)binding.list.findViewHolderForLayoutPosition(playingIconIndex);
            if (holder != null) {
                holder.setPauseIconState(true);
            }
        }
    }

    @Override
    public void onReset() {
        hide();
    }

    @Override
    public void onPlayEnd() {
        hide();
    }

    @Override
    public void onProgress(int absSeconds) {

    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean visible) {

    }

    @Override
    public <D> void onPlayListUpdate(List<D> data, int updateType, int index) {
        // Throws on an empty or null list, or when the first element is not an Mv. Only the first
        // element is checked.
        if (data == null || data.size() == 0 || !(data.get(0) instanceof Mv)) {
            throw new IllegalArgumentException("MvListPanelonPlayListDataUpdate data invalid!");
        }
        super.onPlayListUpdate(data, updateType, index);
        refreshData((List) data, updateType, index);
    }

    private void refreshData(List<Mv> mvs, int updateType, int index) {
        Log.d(TAG, "refreshData updateType:" + updateType + ", index:" + index + ", mvs:" + mvs);
        int count = mvs.size();
        // Update types other than the three below change nothing.
        switch (updateType) {
            case UPDATE_TYPE_APPEND:
                // APPEND: the adapter is told that count rows were inserted at start, which is its
                // list's current size; a list of 20 with a page of 10 marks rows 20 to 29. The
                // controller gets the page with that same offset, and the count text shows the
                // loader's total.
                int start = adapter.getMvs().size();
                adapter.notifyItemRangeInserted(start, count);
                playlistController.playList(mvs, start);
                updateCountText(playlistLoader.getList().size());
                break;
            case UPDATE_TYPE_INSERT:
                // INSERT: the items are spliced into the adapter's own list at index. The count
                // text shows the loader size plus count, so a loader size of 30 with 5 inserted
                // shows 35.
                updateCountText(playlistLoader.getList().size() + count);
                List<Mv> origin = adapter.getMvs();
                origin.addAll(index, mvs);
                adapter.notifyItemRangeInserted(index, count);
                break;
            case UPDATE_TYPE_REPLACE:
                // REPLACE: the play index is read from the controller before the new list is
                // swapped in and every row is redrawn.
                updateCountText(playlistLoader.getList().size());
                playIndex = playlistController.getCurPlayIndex();
                adapter.setCurPlayIndex(playIndex);
                adapter.setData(mvs);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {
        // Clicking the playing row toggles between play and pause and leaves the panel open.
        if (playIndex == position) {
            if (playlistController.isPlaying()) {
                playlistController.pause();
            } else {
                playlistController.play();
            }
        } else {
            // The click is reported only when position falls within the list.
            if (position < adapter.getItemCount()) {
                Mv mv = adapter.getMvs().get(position);
                CommonReportEntry mvPlayEntity = CommonReportEntry.getNewInstance();
                mvPlayEntity.setContent_type("2");
                mvPlayEntity.setPay_type("0");
                mvPlayEntity.setContent_id(mv.getMvId());
                mvPlayEntity.setAddr(position);
                mvPlayEntity.setIs_sp("5");
                StatReporter.getInstance().reportClick(mvPlayEntity.toClickContentValue());
            }
            // The adapter's index moves to the clicked row, and the old row is rebound so it drops
            // its playing state, because playIndex still holds the old position at this point.
            // playIndex itself is not changed here; onPrepared updates it from the controller.
            adapter.setCurPlayIndex(position);
            adapter.notifyItemChanged(playIndex);
            highlightPlayingItem(position, true);
            if (playlistController != null)
                playlistController.playByIndex(position);
            hide();
        }
    }

    private void updateCountText(int size) {
        binding.mvCount.setText(String.format(ResourceCache.getStringById(R.string.mv_playlist_count_format), size));
    }

    @Override
    public void setPlayData(BasePlayData playData) {
        super.setPlayData(playData);
        // The title text is set on the main thread through postMainImmediate.
        GlobalApplication.getInstance().postMainImmediate(new Runnable() {
            @Override
            public void run() {
                binding.title.setText(String.format(ResourceCache.getStringById(R.string.mv_playlist_title_format)));
            }
        });
    }

    @Override
    public void onLoadStart() {

    }

}
