/*
 * Adapts a list of KGMusic songs to playlist rows and marks the row at curPlayIndex as playing.
 * The adapter holds the caller's list by reference, so a caller that changes getSongs() in place
 * must send the matching notify call itself. Each holder keeps a playing flag and redraws its
 * icons, index number and selected state through updateState, which runs both on bind and on every
 * focus change.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.List;

import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugouplay.databinding.SongPlaylistItemLayoutBinding;

public class SongListAdapter extends BaseRecyclerViewAdapter<SongListAdapter.SongListItemHolder> {
    /**
     * Null until setData; getItemCount then reports 0.
     */
    private List<KGMusic> songs;
    /**
     * Row that bindData treats as playing; changing it redraws nothing until rows are bound again.
     */
    private int curPlayIndex;
    private Context context;
    private LayoutInflater inflater;

    public SongListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCurPlayIndex() {
        return curPlayIndex;
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    public List<KGMusic> getSongs() {
        return songs;
    }

    public void setCurPlayIndex(int index) {
        this.curPlayIndex = index;
    }

    /**
     * Keeps the given list itself, without copying it or notifying observers.
     */
    public void setData(List<KGMusic> list) {
        songs = list;
    }

    @Override
    public SongListItemHolder onCreateItem(ViewGroup parent, int viewType) {
        SongPlaylistItemLayoutBinding binding = SongPlaylistItemLayoutBinding.inflate(inflater,parent, false);
        return new SongListItemHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SongListItemHolder holder, int position) {
        holder.bindData(songs.get(position), position);
    }

    public static class SongListItemHolder extends BaseViewHolder<SongPlaylistItemLayoutBinding, KGMusic> {
        /**
         * Last playing state given to updateState, reused on focus changes so a playing row stays
         * marked.
         */
        private boolean playing;
        private SongListAdapter adapter;

        public SongListItemHolder(SongListAdapter adapter, SongPlaylistItemLayoutBinding binding) {
            super(binding);
            this.adapter = adapter;
            // Focus hides the index number, and losing it shows the number again unless the row is
            // selected as playing; title selection follows focus only on non-playing rows, and
            // updateState then redraws with the stored playing flag.
            binding.getRoot().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //项目焦点控制
                    if (hasFocus) {
                        binding.index.setVisibility(View.GONE);
                    } else {
                        if (!binding.getRoot().isSelected()) {
                            binding.index.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!binding.getRoot().isSelected()) {
                        binding.title.setSelected(hasFocus);
                    }
                    binding.singer.setSelected(hasFocus);

                    updateState(playing, hasFocus);
                }
            });
        }

        /**
         * playingFocused means the row has focus. A playing row shows the playing icon, hides the
         * index and is selected; a focused non-playing row shows the focus icon and hides the
         * index; an unfocused non-playing row shows only the index.
         */
        public void updateState(boolean playing, boolean playingFocused){
            this.playing = playing;
            binding.playItemFocusedIcon.setVisibility(playingFocused && !playing ? View.VISIBLE : View.GONE);
            binding.playItemIconPlaying.setVisibility(playing ? View.VISIBLE : View.GONE);
            binding.playItemIconPlaying.updateFocusState(playing, playingFocused);

            if(playing) {
                binding.index.setVisibility(View.GONE);
                binding.getRoot().setSelected(true);
                if(playingFocused) {
                    // A playing row asked to take focus requests it itself, which is how
                    // highlightItem moves focus to the current song.
                    binding.getRoot().requestFocus();
                }
            } else {
                binding.index.setVisibility(playingFocused ? View.GONE : View.VISIBLE);
                binding.getRoot().setSelected(false);
            }
        }

        @Override
        public void bindData(KGMusic music, int position){
            super.bindData(music, position);
            // Numbers rows from 1, so position 0 shows formatTwoDigits(1).
            binding.index.setText(formatTwoDigits(position + 1));
            binding.title.setText(music.getSongName());
            binding.singer.setText(music.getSingerName());
            if(music.isVipSong()){
                binding.vip.setVisibility(View.VISIBLE);
            } else{
                binding.vip.setVisibility(View.GONE);
            }
            // The MV icon shows only when the song has a non-empty MV id.
            binding.mvIcon.setVisibility(!TextUtils.isEmpty(music.getMvId()) ? View.VISIBLE : View.GONE);
            // Rows are always bound unfocused; the focus listener adds focus state afterwards.
            if(adapter.getCurPlayIndex() == position) {
                updateState(true, false);
            } else {
                updateState(false, false);
            }
        }
    }
}
