/*
 * Creates one kind of holder for the singer list: every view type inflates the common singer
 * layout and wraps it in CommonSingerHolder, while binding and data come from
 * BaseWaterfallAdapter.
 */
package tv.fun.orangemusic.kugouhome.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.CommonSingerHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemCommonSingerBinding;

public class SingerListAdapter extends BaseWaterfallAdapter {

    @Override
    public BaseViewHolder onCreateItem(ViewGroup parent, int viewType) {
        ItemCommonSingerBinding binding =
                ItemCommonSingerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CommonSingerHolder(binding);
    }
}
