/*
 * Creates holders for the song-list grid: whatever the view type, it inflates ItemSongListBinding
 * and wraps it in SongListHolder, leaving data handling to BaseWaterfallAdapter.
 */
package tv.fun.orangemusic.kugouhome.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SongListHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSongListBinding;

public class SongListAdapter extends BaseWaterfallAdapter {

    @Override
    public BaseViewHolder onCreateItem(ViewGroup parent, int viewType) {
        ItemSongListBinding binding = ItemSongListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SongListHolder(binding);
    }
}
