/*
 * Builds a vertical list of accompaniment category groups, where each row is a heading plus a
 * six-column grid driven by its own LpAccCategoryInnerAdapter. Data arrives through the
 * constructor or through setData, which refreshes the whole list. The click listener given to
 * setOnItemClickListener is captured by each row holder when it is created and forwarded to every
 * inner grid, so it must be set before rows are created. Binding row 0 also fires the optional
 * first-item callback.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltatro.ultimatetv.entity.AccCategoryGroup;
import com.zaltatro.ultimatetv.entity.AccCategoryList;

import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.LpAccCategoryItemLayoutBinding;

public class LpAccCategoryListAdapter extends BaseRecyclerViewAdapter<LpAccCategoryListAdapter.LpAccCateListItemVHolder> {

    /**
     * Source of the rows; whenever this is set, its groups list must be non-null, since
     * getItemCount and onBindViewHolder call size and get on it.
     */
    private AccCategoryList categoryList;
    Context context;
    private EditStateListener firstItemBindCallback;
    private BaseViewHolder.ItemClickListener cellClickListener;
    private static final String TAG = "LpAccCategoryListAdapter";
public LpAccCategoryListAdapter(Context context, AccCategoryList list) {
        this.context = context;
        this.categoryList = list;
    }



    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.getGroups().size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setData(AccCategoryList categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    public void setFirstItemBindCallback(EditStateListener callback) {
        this.firstItemBindCallback = callback;
    }

    /**
     * Overrides the base behaviour so that it only stores the listener. The listener reaches cells
     * through the row holders built in onCreateItem, and holders that already exist keep the old
     * one.
     */
    @Override
    public void setOnItemClickListener(BaseViewHolder.ItemClickListener listener) {
        this.cellClickListener = listener;
    }


    @Override
    public LpAccCateListItemVHolder onCreateItem(ViewGroup parent, int viewType) {
        LpAccCategoryItemLayoutBinding binding = LpAccCategoryItemLayoutBinding.inflate(LayoutInflater.from(context),parent,false);
        return new LpAccCateListItemVHolder(binding,cellClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull LpAccCateListItemVHolder holder, int position) {
        // The group name is set as floor before bindData, because bindData hands it to the new
        // inner adapter.
        holder.setFloor(categoryList.getGroups().get(position).getGroupName());
        holder.bindData(categoryList.groups.get(position),position);
        // Runs on every bind of row 0, including a rebind after scrolling back, so the callback
        // can fire more than once.
        if (position == 0 && firstItemBindCallback != null) {
            firstItemBindCallback.onFirstItemBind(true);
        }
    }


    public static class LpAccCateListItemVHolder extends BaseViewHolder<LpAccCategoryItemLayoutBinding, AccCategoryGroup>  {
        private String floor;
        private LpAccCategoryInnerAdapter innerAdapter;

        private GridLayoutManager layoutManager;
        private ItemClickListener cellClickListener;
        public LpAccCateListItemVHolder(LpAccCategoryItemLayoutBinding binding, ItemClickListener clickListener) {
            super(binding);
            cellClickListener = clickListener;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }


        /**
         * Returns null when the cell at that grid position has no holder, for example when it is
         * not laid out.
         */
        public LpAccCategoryInnerAdapter.LpAccCateItemInnerVHolder getInnerViewHolder(int position) {
            return (LpAccCategoryInnerAdapter.LpAccCateItemInnerVHolder) binding.cateList.findViewHolderForAdapterPosition(position);
        }


      @Override
      public void bindData(AccCategoryGroup bean, int position) {
            super.bindData(bean, position);
            binding.tvItemHead.setText("");
            binding.tvItemHead.setText(bean.getGroupName());
            // Each bind builds a fresh inner adapter and GridLayoutManager, so a recycled row
            // never keeps the previous group's cells. The grid shows six categories per line, so
            // 14 categories fill three lines.
            innerAdapter = new LpAccCategoryInnerAdapter(context,bean.getCategories());
          innerAdapter.setFloor(floor);
          binding.cateList.setBlockFocusOutDirections(View.FOCUS_LEFT,View.FOCUS_RIGHT);
            binding.cateList.setAdapter(innerAdapter);
            layoutManager = new GridLayoutManager(context,6);
            binding.cateList.setLayoutManager(layoutManager);
          innerAdapter.setOnItemClickListener(cellClickListener);
        }


    }

}
