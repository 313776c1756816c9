/*
 * Shows a list of albums, each as a card with a poster, album name and singer name. setData only
 * replaces the list reference, so the caller must trigger a refresh. A null list counts as empty.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.Album;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.databinding.ItemPurchaseSingleAlbumBinding;

public class LpPurchaseAlbumAdapter extends BaseRecyclerViewAdapter<LpPurchaseAlbumAdapter.AlbumViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind.
     */
    private List<Album> albums;

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    public void setData(List<Album> albums) {
        this.albums = albums;
    }

    @Override
    public AlbumViewHolder onCreateItem(ViewGroup parent, int viewType) {
        ItemPurchaseSingleAlbumBinding itemBinding = ItemPurchaseSingleAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AlbumViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        // Only called for positions below getItemCount, which is 0 while albums is null, so the
        // list is non-null here.
        holder.bindData(albums.get(position), position);
    }

    /**
     * The holder works on typed Album data, so bindData needs no cast.
     */
    static class AlbumViewHolder extends BaseViewHolder<ItemPurchaseSingleAlbumBinding, Album> {

        public AlbumViewHolder(ItemPurchaseSingleAlbumBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(Album album, int position) {
            super.bindData(album, position);
            // The poster is loaded from the album's medium image URL.
            ImageLoader.displayImageView(album.getAlbumImgMedium(),binding.commonMvPoster);
            binding.albumName.setText(album.getAlbumName());
            binding.nameMvSinger.setText(album.getSingerName());
            // The holder itself is registered as the click listener on the focus container, so it
            // must implement View.OnClickListener.
            binding.mvFocusContainer.setOnClickListener(this);
        }
    }
}
