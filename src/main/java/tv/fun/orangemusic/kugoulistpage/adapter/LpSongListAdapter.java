/*
 * Shows a list of songs and tracks which one is playing, using three linked values: the playing
 * song, its index in the list and the holder currently drawn as playing. setPlayingSong finds the
 * song by id, stores its index and highlights the visible row through the attached RecyclerView.
 * onBindViewHolder marks rows whose id matches the playing song. Each holder's bindData also
 * checks the index and id, and registers itself through setPlayingVh so the adapter can clear it
 * later. Add, remove and clear methods change the stored list in place and send the matching
 * RecyclerView notifications, and removeSong keeps the playing index aligned.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoucommon.util.SongUtils;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.ListPageSongListItemLayoutBinding;

public class LpSongListAdapter extends BaseRecyclerViewAdapter<LpSongListAdapter.LpSongListItemVHolder>{

    private static final String TAG = "LpSongListAdapter";
    Context context;
    private List<Song> songs;
    private RecyclerView recyclerView;
    /**
     * Read only in onCreateItem, so a change affects holders created afterwards, not rows already
     * created.
     */
    private boolean needRank;

    public static final int TYPE_NORMAL = 1;

    /**
     * Rows of this type hide the singer column and pad the album column from the left.
     */
    public static final int TYPE_NO_SINGER = 2;

    /**
     * Can be null even while a song is playing, for example when the playing row was not laid out
     * when setPlayingSong ran.
     */
    private LpSongListAdapter.LpSongListItemVHolder playingVh;
    private Song playingSong;
    /**
     * -1 means no playing row; the holder's bindData compares each bound position against this
     * value.
     */
    private int playingIndex = -1;
    /**
     * Pushed into every holder in onBindViewHolder; it is not used as a RecyclerView view type.
     */
    private int itemType = TYPE_NORMAL;
    private EditStateListener firstItemBindCallback;

    public LpSongListAdapter(Context context){
        this.context = context;
    }

    /**
     * Only the tracked holder is redrawn; other rows lose their highlight when they are next
     * bound, because playingSong is then null. playingVh itself is kept.
     */
    public void resetPlaying(){
        if(playingVh != null){
            playingVh.setPlaying(false);
        }
        playingIndex = -1;
        playingSong = null;
    }
    public List<Song> getData(){
        return songs;
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the base view type; itemType changes layout inside one holder class.
        return super.getItemViewType(position);
    }

    public LpSongListItemVHolder getPlayingVh() {
        return playingVh;
    }

    public void setFirstItemBindCallback(EditStateListener firstItemBindCallback) {
        this.firstItemBindCallback = firstItemBindCallback;
    }

    public void setItemType(int type){
        itemType = type;
    }

    public void setNeedRank(boolean needRank) {
        this.needRank = needRank;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    /**
     * Returns an empty string rather than null when nothing is playing, so callers can compare ids
     * without a null check.
     */
    public String getPlayingSongId(){
        if(playingSong == null){
            return "";
        }
        else{
            return playingSong.getSongId();
        }
    }
    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    /**
     * Example: ids [a,b,c], playingIndex 0 with row 0 tracked; setPlayingSong(c) finds index 2,
     * clears row 0, sets playingIndex to 2 and highlights row 2 if its holder is bound. A song not
     * in the list still becomes playingSong, but the index and the old highlight stay as they
     * were.
     */
    public void setPlayingSong(Song song){
        if(song == null){
            return;
        }
        playingSong = song;
        int targetIndex = -1;
        if(songs != null){
            // Linear search; the first row whose id matches wins when ids repeat.
            for (int i = 0; i < songs.size(); i++){
                if(TextUtils.equals(song.getSongId(), songs.get(i).getSongId())){
                    targetIndex = i;
                    break;
                }
            }
        }
        if(playingVh != null){
            // The old row is cleared only when the target differs from the current index.
            if(targetIndex > -1 && playingIndex != targetIndex){
                playingIndex = targetIndex;
                playingVh.setPlaying(false);
            }
        }
        // Covers the case where no holder is tracked, so the index still moves to the found row.
        if(playingIndex != targetIndex && targetIndex > -1){
            playingIndex = targetIndex;
        }
        // Without setRecyclerView, only the stored index and song change here. The row is
        // highlighted later when onBindViewHolder matches its id.
        if(targetIndex >=0 && recyclerView != null){
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(targetIndex);
            if(holder instanceof LpSongListAdapter.LpSongListItemVHolder){
                ((LpSongListAdapter.LpSongListItemVHolder) holder).setPlaying(true);
                playingVh = (LpSongListAdapter.LpSongListItemVHolder) holder;
            }
            else{
                // The target row has no bound holder, so nothing is tracked until bindData
                // registers one.
                playingVh = null;
            }
        }

    }

    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    /**
     * Example: playingIndex 5, removing index 2 makes it 4. Removing a row at or after
     * playingIndex leaves the index unchanged.
     */
    public void removeSong(int index){
        songs.remove(index);
        if(index < playingIndex){
            playingIndex--;
        }
        notifyItemRemoved(index);
        // Rebinds from the removed index onward, so index labels and the alternating even/odd row
        // heights are recomputed for the shifted rows.
        notifyItemRangeChanged(index, songs.size());
    }

    /**
     * Needs a non-null list, which the two-argument constructor supplies. An empty list gets a
     * full refresh; otherwise only the appended row is announced.
     */
    public void addSong(Song song){
        int lastSize = songs.size();
        songs.add(song);
        if (lastSize == 0){
            notifyDataSetChanged();
        } else {
            notifyItemInserted(lastSize);
        }
    }

    /**
     * The caller's list is stored as given and changed in place by the add, remove and clear
     * methods.
     */
    public LpSongListAdapter(Context context, List<Song> songs){
        super();
        this.context = context;
        this.songs = songs;
    }

    /**
     * Called from a holder's bindData when it finds itself playing. An index past the end is
     * ignored, and a repeat of the same holder and index does nothing.
     */
    public void setPlayingVh(LpSongListItemVHolder playingVh, int pIndex) {
        Log.d(TAG, "==setPlayingVh==pIndex:" + pIndex+ " ,playingIndex:" + playingIndex + " ,playingVh:" + (this.playingVh == null));
        if(songs == null || pIndex >= songs.size()){
            return;
        }
        if(this.playingVh == playingVh && this.playingIndex == pIndex){
            return;
        }
        this.playingIndex = pIndex;
        this.playingSong = songs.get(pIndex);
        if(this.playingVh != null){
            this.playingVh.setPlaying(false);
        }
        this.playingVh = playingVh;
        // setPlaying also calls refreshFocusAndIndex, so the icons and index background are
        // updated at once.
        this.playingVh.setPlaying(true);
    }

    /**
     * Inside this method, songs is the parameter, so the inserted count comes from the added batch
     * and the start position from the old size. Example: 20 stored plus 10 added notifies 10 rows
     * from 20.
     */
    public void addSongs(List<Song> songs){
        int lastSize = this.songs.size();
        this.songs.addAll(songs);
        if (lastSize == 0){
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(lastSize, songs.size());
        }
    }

    /**
     * The playing index and song are not reset here; call resetPlaying separately if needed.
     */
    public void clearSongs(){
        if (songs != null){
            songs.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isNeedRank() {
        return needRank;
    }

    @Override
    public LpSongListItemVHolder onCreateItem(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout attributes become
        // RecyclerView layout params.
        ListPageSongListItemLayoutBinding itemBinding = ListPageSongListItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        return new LpSongListItemVHolder(itemBinding, needRank, this);
    }

    @Override
    public void onBindViewHolder(@NonNull LpSongListItemVHolder holder, int position) {
        // Matching here is by song id only; bindData then also treats a row as playing when its
        // position equals playingIndex.
        holder.setPlaying(playingSong != null && (TextUtils.equals(playingSong.getSongId(), songs.get(position).getSongId())));
        holder.setItemType(itemType);
        holder.bindData(songs.get(position), position);
        // Fires every time row 0 is bound, including rebinds after scrolling back, always with
        // true.
        if(position == 0){
            if(firstItemBindCallback != null){
                firstItemBindCallback.onFirstItemBind(true);
            }
        }
    }


    public static class LpSongListItemVHolder extends BaseViewHolder<ListPageSongListItemLayoutBinding, Song>{
        /**
         * Copied from the adapter when the holder is created.
         */
        private boolean needRank = false;
        private int itemType = TYPE_NORMAL;
        private LpSongListAdapter adapter;

        // Ranked lists mark the top three positions with their own index backgrounds
        public void refreshFocusAndIndex(){
            // Recomputes the icon, index and stripe visibility from the row's current focus and
            // playing state.
            setPlayingState(itemView.hasFocus());
            // Ranked rows 0, 1 and 2 each get a distinct index background; later rows and unranked
            // lists use the plain one.
            if(needRank){
                if(position == 0){
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_first_bg);
                }
                else if(position == 1){
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_second_bg);
                }
                else if(position == 2){
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_third_bg);
                }
                else{
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_bg);
                }
            }
            else{
                binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_bg);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // Selected state on the three text views follows focus, as in onFocusChange of the
            // base holder.
            binding.lpSongItemTvName.setSelected(hasFocus);
            binding.lpSongItemTvSinger.setSelected(hasFocus);
            binding.lpSongItemTvAlbum.setSelected(hasFocus);
            // Swaps between play icon and index as focus moves.
            setPlayingState(hasFocus);
        }

        public LpSongListItemVHolder(ListPageSongListItemLayoutBinding binding, boolean needRank, LpSongListAdapter adapter) {
            super(binding);
            this.needRank = needRank;
            this.adapter = adapter;
        }

        public void setItemType(int type){
            itemType = type;
        }

        /**
         * Sets the playing or normal color selector on all five text views, then redraws the icons
         * through refreshFocusAndIndex.
         */
        public void setPlaying(boolean isPlaying){
            this.isPlaying = isPlaying;
            binding.lpSongItemTvName.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_name_color_selector));
            binding.lpSongItemTvAlbum.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_album_color_selector));
            binding.lpSongItemTvSinger.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_name_color_selector));
            binding.albumLeft.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_album_color_selector));
            binding.albumRight.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_album_color_selector));
            refreshFocusAndIndex();
        }

        /**
         * Focused and not playing shows the play icon; unfocused and not playing shows the index;
         * a playing row shows only the playing icon, whatever its focus.
         */
        public void setPlayingState(boolean focus){
            binding.lpSongItemPlayIcon.setVisibility(focus && !isPlaying ? View.VISIBLE : View.GONE);
            binding.lpSongItemTvIndex.setVisibility(!focus && !isPlaying ? View.VISIBLE : View.GONE);
            binding.lpSongItemIconPlaying.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            binding.lpSongItemIconPlaying.updateFocusState(isPlaying, focus);
            // The stripe shows only on even rows without focus. Example: row 4 unfocused shows it,
            // and row 3 never does.
            binding.itemDiffBgView.setVisibility((position % 2 != 0 || focus) ? View.GONE : View.VISIBLE);
        }

        public boolean isPlaying(){
            return isPlaying;
        }

        /**
         * Written by setPlaying and directly by bindData, and read by setPlayingState.
         */
        private boolean isPlaying;

        @Override
        public void bindData(Song song, int position) {
            // position is stored first because refreshFocusAndIndex and setPlayingState read it.
            this.position = position;
            // The left padding moves the album text when the singer column is hidden, and the
            // padding is reset to zero for normal rows because holders are reused.
            if(itemType == TYPE_NO_SINGER){
                binding.lpSongItemTvSinger.setVisibility(View.GONE);
                binding.albumLeft.setPadding(ResourceCache.getDimenPixelSize(R.dimen.dimen_680px),0,0,0);
            }
            else{
                binding.lpSongItemTvSinger.setVisibility(View.VISIBLE);
                binding.albumLeft.setPadding(0,0,0,0);
            }
            // Either test marks the row. Example: playingIndex 3 and playing id x makes row 3
            // playing, and also any other row whose id is x.
            isPlaying = (position == adapter.getPlayingIndex()) || TextUtils.equals(song.getSongId(), adapter.getPlayingSongId());
            if(isPlaying){
                // Registers this holder so a later change of playing row can clear its highlight.
                if(adapter.getPlayingVh() != this || adapter.getPlayingIndex() != position){
                    adapter.setPlayingVh(this, position);
                }
            }
            refreshFocusAndIndex();
            // This is set after refreshFocusAndIndex and ignores focus. Row heights alternate: even
            // rows use dimen_80px, odd rows dimen_112px.
            binding.itemDiffBgView.setVisibility((position % 2 == 0) ? View.VISIBLE : View.GONE);
            binding.lpItemRoot.getLayoutParams().height = ResourceCache.getDimenPixelSize((position % 2 == 0) ? R.dimen.dimen_80px : R.dimen.dimen_112px);
            // Colors are set again here because isPlaying was assigned directly above instead of
            // through setPlaying.
            binding.lpSongItemTvName.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_name_color_selector));
            binding.lpSongItemTvAlbum.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_album_color_selector));
            binding.lpSongItemTvSinger.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_name_color_selector));
            binding.albumLeft.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_album_color_selector));
            binding.albumRight.setTextColor(ResourceCache.getColorStateListById(isPlaying ? R.color.lpage_song_play_item_tv_color_selector : R.color.list_page_song_item_tv_album_color_selector));
            // The MV mark appears only when the song has a non-empty MV id.
            binding.lpSongItemImgMv.setVisibility(TextUtils.isEmpty(song.getMvId()) ? View.GONE : View.VISIBLE);
            // The VIP mark shows only when the VIP flag equals 1.
            binding.lpSongItemImgVip.setVisibility((song.getIsVipSong() == 1) ? View.VISIBLE : View.GONE);
            binding.lpSongItemImgCopyright.setVisibility((SongUtils.isPlayable(song.getPlayableCode())) ? View.GONE : View.VISIBLE);
            binding.lpSongItemTvName.setText(song.getSongName());
            // Empty singer or album names fall back to fixed placeholder labels.
            binding.lpSongItemTvSinger.setText(TextUtils.isEmpty(song.getSingerName()) ? "未知歌手" : song.getSingerName());
            binding.lpSongItemTvAlbum.setText(TextUtils.isEmpty(song.getAlbumName()) ? "未知专辑" : song.getAlbumName());
            // The shown index is one-based, so row 0 is labelled from 1.
            binding.lpSongItemTvIndex.setText(formatTwoDigits(position + 1));
        }
    }
}
