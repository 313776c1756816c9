/*
 * Builds holders for a filtered song list on top of the waterfall base adapter, choosing between
 * two layouts by view type; the type itself comes unchanged from the base class.
 */
package tv.fun.orangemusic.kugouhome.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.ItemAccompanimentHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SongMoreHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvSortListPosterBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMoreSongBinding;

public class FilterSongListAdapter extends BaseWaterfallAdapter {

    @Override
    public BaseViewHolder onCreateItem(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 25 gets the more-songs layout and holder; every other type falls through to
        // the poster layout with ItemAccompanimentHolder.
        if (viewType == 25){
            ItemMoreSongBinding moreBinding = ItemMoreSongBinding.inflate(inflater, parent, false);
            return new SongMoreHolder(moreBinding);
        }else{
            ItemKtvSortListPosterBinding binding = ItemKtvSortListPosterBinding.inflate(inflater, parent, false);
            return new ItemAccompanimentHolder(binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Adds nothing to the base result, so BaseWaterfallAdapter alone decides which positions
        // report 25.
        return super.getItemViewType(position);
    }
}
