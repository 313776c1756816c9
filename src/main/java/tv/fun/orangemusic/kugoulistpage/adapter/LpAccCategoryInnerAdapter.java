/*
 * Feeds one group's accompaniment categories into grid cells. Each cell shows a category icon
 * chosen by its id, and shows a play icon only while it holds focus. The owning row adapter hands
 * in the list and a floor string, and onBindViewHolder copies that floor into each holder before
 * binding, so getFloor returns the current group's value.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.AccCategory;

import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.databinding.LpAccCategoryItemInnerLayoutBinding;

public class LpAccCategoryInnerAdapter extends BaseRecyclerViewAdapter<LpAccCategoryInnerAdapter.LpAccCateItemInnerVHolder> {

    private Context context;
    private List<AccCategory> categories;
    private String floor;
    private static final String TAG = "LpAccCategoryListAdapter";

    public LpAccCategoryInnerAdapter(Context context, List<AccCategory> list) {
        this.context = context;
        this.categories = list;
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of a crash.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Holders only receive this value when they are next bound, so it needs to be set before
     * binding happens.
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    @Override
    public LpAccCateItemInnerVHolder onCreateItem(ViewGroup parent, int viewType) {
        LpAccCategoryItemInnerLayoutBinding binding = LpAccCategoryItemInnerLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        return new LpAccCateItemInnerVHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LpAccCateItemInnerVHolder holder, int position) {
        // Floor is pushed before bindData so the holder carries its group's value for callers of
        // getFloor.
        holder.setFloor(floor);
        holder.bindData(categories.get(position),position);
    }

    public static class LpAccCateItemInnerVHolder extends BaseViewHolder<LpAccCategoryItemInnerLayoutBinding, AccCategory> {
      private String floor;
       public LpAccCateItemInnerVHolder(LpAccCategoryItemInnerLayoutBinding binding) {
            super(binding);
        }


        public String getFloor(){
           return floor;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The play icon is GONE when the cell is unfocused, so only the focused cell shows it;
            // the base handler still runs afterwards.
            binding.imgAccPlayIcon.setVisibility(hasFocus? View.VISIBLE:View.GONE);
            super.onFocusChange(v, hasFocus);
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }



        @Override
        public void bindData(AccCategory bean, int position) {
            super.bindData(bean, position);
            // A recycled cell is first cleared and then given the default icon, and the final
            // setImageResource below decides what is shown; with categoryId 12 the lookup name is
            // img_acc_cate_12.
            binding.imgAccCate.setImageResource(0);
            binding.imgAccCate.setImageResource(R.drawable.icon_daily_recommend_default);
            // icon加载
            int drawableResId = ResourceCache.getDrawableIdByName("img_acc_cate_"+bean.getCategoryId());
            binding.imgAccCate.setImageResource(drawableResId);
        }

   }

}
