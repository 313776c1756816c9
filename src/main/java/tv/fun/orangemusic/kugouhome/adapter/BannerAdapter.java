/*
 * Shows a looping banner of images. The adapter reports an effectively endless item count and
 * wraps each position back into the MediaExtend list, so scrolling continues past the last item.
 * Each holder receives the image string of its wrapped item and loads it through ImageLoader.
 */
package tv.fun.orangemusic.kugouhome.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.SimpleImageBinding;

public class BannerAdapter extends BaseRecyclerViewAdapter<BannerAdapter.BannerViewHolder> {

    private List<MediaExtend> items;

    public BannerAdapter(List<MediaExtend> items) {
        this.items = items;
    }

    /**
     * Only swaps the list reference; nothing here redraws the list, and an empty or null list
     * drops the count to zero.
     */
    public void setmData(List<MediaExtend> items) {
        this.items = items;
    }

    @Override
    public BannerViewHolder onCreateItem(ViewGroup parent, int viewType) {
        SimpleImageBinding simpleImageBinding = SimpleImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BannerViewHolder(simpleImageBinding);
    }


    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Wraps the virtual position into the list: with 3 items, position 7 binds item 7 % 3 = 1,
        // and the holder receives the wrapped index.
        position = position % items.size();
        holder.bindData(items.get(position).getImg(), position);
    }

    @Override
    public int getItemCount() {
        // Reports a near-endless count, or none for an empty list; the modulo in onBindViewHolder
        // maps every position onto a real item.
        return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class BannerViewHolder extends BaseReportViewHolder<SimpleImageBinding, String> {

        public BannerViewHolder(SimpleImageBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(String data, int position) {
            super.bindData(data, position);
            // Clears the recycled view first so the previous banner's image is not shown while the
            // new one loads.
            binding.recPoster.setImageDrawable(null);
            ImageLoader.displayImageView(data, binding.recPoster);
        }
    }

}
