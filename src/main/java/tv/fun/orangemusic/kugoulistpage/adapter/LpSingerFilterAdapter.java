/*
 * Shows a list of singer filters, one tab title for each filter name. The filter list and a
 * LayoutInflater are fixed in the constructor, and each holder only writes the filter's name into
 * its title. A null filter list gives an empty list.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.b.SingerFilterBean;
import tv.fun.orangemusic.kugoulistpage.databinding.SingerFilterItemLayoutBinding;

public class LpSingerFilterAdapter extends BaseRecyclerViewAdapter<LpSingerFilterAdapter.SingerFilterVh> {

    private Context context;
    /**
     * Set only by the constructor and read by index in onBindViewHolder. The adapter has no setter
     * for it.
     */
    private List<SingerFilterBean> filters;
    private LayoutInflater inflater;
    public LpSingerFilterAdapter(Context context, List<SingerFilterBean> filters) {
        this.context = context;
        this.filters = filters;
        // The inflater is created once from the constructor's context and reused for every item.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public SingerFilterVh onCreateItem(ViewGroup parent, int viewType) {
        // No parent is passed to inflate here, unlike the purchase adapters, which inflate into
        // the parent with attachToParent false.
        SingerFilterItemLayoutBinding binding = SingerFilterItemLayoutBinding.inflate(inflater);
        return new SingerFilterVh(binding);
    }

    @Override
    public void onBindViewHolder(SingerFilterVh holder, int position) {
        // Only positions below filters.size() reach here, so filters is non-null.
        holder.bindData(filters.get(position), position);
    }

    public static class SingerFilterVh extends BaseViewHolder<SingerFilterItemLayoutBinding, SingerFilterBean> {
        public SingerFilterVh(SingerFilterItemLayoutBinding binding) {
            super(binding);
        }

        /**
         * Adds nothing of its own; focus handling is left entirely to BaseViewHolder.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
        }

        @Override
        public void bindData(SingerFilterBean filter, int position) {
            super.bindData(filter, position);
            // Only the filter's name is shown.
            binding.tabTitle.setText(filter.getName());
        }
    }
}
