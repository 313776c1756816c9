/*
 * Shows a list of singers, each row with a poster image and a name. The adapter holds the list it
 * was given and creates one binding-backed holder per row. Binding hands each holder the singer at
 * that position. Each holder marks its name view as selected while the row has focus.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.ultimatetv.entity.Singer;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.databinding.LpFilterSingerItemLayoutBinding;

public class LpSingerListAdapter extends BaseRecyclerViewAdapter<LpSingerListAdapter.LpFilterSingerVh> {

    private Context context;
    private LayoutInflater inflater;

    private List<Singer> singers;

    public LpSingerListAdapter(Context context, List<Singer> singers){
        super();
        this.context = context;
        this.singers = singers;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never reached with a null list.
        return singers == null ? 0 : singers.size();
    }


    @Override
    public LpFilterSingerVh onCreateItem(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout attributes on the layout's root view are
        // not turned into layout params by this call.
        LpFilterSingerItemLayoutBinding itemBinding = LpFilterSingerItemLayoutBinding.inflate(inflater);
        return new LpFilterSingerVh(itemBinding);
    }

    @Override
    public void onBindViewHolder(LpFilterSingerVh holder, int position) {
        // The singer at this position and the position itself go to the holder; getItemCount keeps
        // position inside the list bounds.
        holder.bindData(singers.get(position), position);
    }

    public static class LpFilterSingerVh extends BaseViewHolder<LpFilterSingerItemLayoutBinding, Singer>{

        public LpFilterSingerVh(LpFilterSingerItemLayoutBinding binding) {
            super(binding);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // The name view's selected state follows row focus, so any state_selected styling on
            // it tracks focus.
            binding.nameOfSinger.setSelected(hasFocus);
        }

        @Override
        public void bindData(Singer singer, int position) {
            super.bindData(singer, position);
            // The poster is loaded from the singer's image value through the shared image loader;
            // the name text is set right after.
            ImageLoader.displayImageWithPlaceholder(context, binding.singerPoster, singer.getSingerImg());
            binding.nameOfSinger.setText(singer.getSingerName());
        }
    }
}
