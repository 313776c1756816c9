/*
 * Shows a list of songs, each row with a title, a singer and a poster taken from the song's medium
 * album image. The adapter works like the album adapter: setData only swaps the list reference
 * with no refresh, and a null list counts as empty.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.Song;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.databinding.ItemPurchaseSingleSongBinding;

public class LpPurchaseSongsAdapter extends BaseRecyclerViewAdapter<LpPurchaseSongsAdapter.SongViewHolder> {
    /**
     * Kept by reference from setData; null until data is set.
     */
    private List<Song> songs;

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    /**
     * Does not notify RecyclerView, so the caller must refresh after calling it.
     */
    public void setData(List<Song> songs) {
        this.songs = songs;
    }
    @Override
    public SongViewHolder onCreateItem(ViewGroup parent, int viewType) {
        ItemPurchaseSingleSongBinding itemBinding = ItemPurchaseSingleSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SongViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        // Reached only when songs is non-null, because getItemCount returns 0 otherwise.
        holder.bindData(songs.get(position), position);
    }

    /**
     * The holder is typed to Song, so bindData reads song fields without a cast.
     */
    static class SongViewHolder extends BaseViewHolder<ItemPurchaseSingleSongBinding, Song> {

        public SongViewHolder(ItemPurchaseSingleSongBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(Song song, int position) {
            super.bindData(song, position);
            binding.songTitle.setText(song.getSongName());
            binding.songSinger.setText(song.getSingerName());
            // The poster uses the medium album image of the song's album.
            String url = song.getAlbumImgMedium();
            ImageLoader.displayImageView(url, binding.posterPurchaseSong);
        }
    }
}
