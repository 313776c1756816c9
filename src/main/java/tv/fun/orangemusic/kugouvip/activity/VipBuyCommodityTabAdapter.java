/*
 * Binds package tabs, showing name and subtitle, to focusable RecyclerView items and lets the
 * caller mark one tab as selected. setCommodityTabSelected walks every index, looks up the holder
 * currently laid out in the RecyclerView given to the constructor, and restyles it as selected or
 * unselected. Focus changes go from the holder to a per-bind listener that toggles the divider and
 * notifies the outer listener.
 */
package tv.fun.orangemusic.kugouvip.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.fun.orangemusic.kugoucommon.entity.fun.KugouVipBuyInfo;
import tv.fun.orangemusic.kugouvip.R;
import tv.fun.orangemusic.kugouvip.databinding.LayoutVipCommodityTabItemBinding;

public class VipBuyCommodityTabAdapter extends RecyclerView.Adapter<VipBuyCommodityTabAdapter.VipBuyCommodityTabViewHolder> {

    private final static String TAG = "VipBuyComTabAdapter";

    private Context context;

    private CommodityTabItemSelectedListener listener;

    private List<KugouVipBuyInfo.Data.KugouVipPackageData> tabs;

    private RecyclerView recyclerView;

    public VipBuyCommodityTabAdapter(Context context, List<KugouVipBuyInfo.Data.KugouVipPackageData> tabs,RecyclerView recyclerView) {
        this.context = context;
        this.tabs = tabs;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void setCommodityTabSelected(int selectedIndex){
        Log.i(TAG,"setCommodityTabSelected selectedIndex:"+selectedIndex);
        for(int i= 0;i<tabs.size();i++){
            // Returns null for positions with no laid-out holder, such as off-screen tabs; those
            // are skipped and keep whatever style they had.
            VipBuyCommodityTabViewHolder holder = (VipBuyCommodityTabViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if(i == selectedIndex){
                if(holder!=null) {
                    holder.onSelected();
                }
            } else {
                if(holder!=null) {
                    holder.onUnselected();
                }
            }
        }

    }

    public void setOnCommodityTabItemSelectedListener(CommodityTabItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VipBuyCommodityTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VipBuyCommodityTabViewHolder(LayoutVipCommodityTabItemBinding.inflate(LayoutInflater.from(context), parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipBuyCommodityTabViewHolder holder, int position) {
        // Replaced on each bind so a recycled holder reports through its latest bind; the position
        // comes from the holder when focus changes.
        holder.setOnCommodityTabItemSelectedListener(new CommodityTabItemSelectedListener() {
            @Override
            public void onItemFocused(View view, int position) {

                // The divider is toggled only when an outer listener is set; without one, focus
                // leaves the divider as it is.
                if(listener!=null) {
                    holder.binding.divide.setVisibility(View.VISIBLE);
                    listener.onItemFocused(view, position);
                }
            }

            @Override
            public void onItemUnfocused(View view, int position) {
                if(listener!=null) {

                    holder.binding.divide.setVisibility(View.GONE);
                    listener.onItemUnfocused(view, position);
                }
            }
        });

        holder.binding.tvVipCommodityTabTitle.setText(tabs.get(position).getPackageName());
        holder.binding.tvVipCommodityTabSubTitle.setText(tabs.get(position).getSubtitle());
    }

    public interface CommodityTabItemSelectedListener {
        void onItemFocused(View view, int position);

        void onItemUnfocused(View view, int position);
    }

    public class VipBuyCommodityTabViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {

        LayoutVipCommodityTabItemBinding binding;

        CommodityTabItemSelectedListener listener;

        public VipBuyCommodityTabViewHolder(@NonNull LayoutVipCommodityTabItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            if (binding.getRoot().isFocusable()) {
                this.binding.getRoot().setOnFocusChangeListener(this);
            }
        }

        /**
         * Fixed gold text colours and the normal background replace the selector resources, so the
         * selected tab no longer changes look with view state.
         */
        public void onSelected(){
            Log.i(TAG,"setTabViewHolderSelected");
            // The divider change runs 100 ms later on the divider's own queue, so it wins over any
            // divider toggle a focus callback makes in that window.
            binding.divide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.divide.setVisibility(View.GONE);
                }
            },100);

            binding.vipCommodityTabRoot.setBackgroundResource(R.drawable.kugou_vip_buy_tab_normal_bg);
            binding.tvVipCommodityTabTitle.setTextColor(Color.parseColor("#FDD55A"));
            binding.tvVipCommodityTabSubTitle.setTextColor(Color.parseColor("#CFFDD55A"));

        }

        /**
         * Restores the selector background and colour state lists so the tab's appearance again
         * follows view state; the divider reappears after the same 100 ms delay.
         */
        public void onUnselected(){

            Log.i(TAG,"setTabViewHolderUnSelected");
            binding.divide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.divide.setVisibility(View.VISIBLE);
                }
            },100);

            binding.vipCommodityTabRoot.setBackgroundResource(R.drawable.kugou_commdoity_tab_bg_selector);
            binding.tvVipCommodityTabTitle.setTextColor(context.getResources().getColorStateList(R.color.kugou_commdoity_tab_title_text_color_selector));
            binding.tvVipCommodityTabSubTitle.setTextColor(context.getResources().getColorStateList(R.color.kugou_commdoity_tab_sub_title_text_color_selector));
        }

        @Override
        public void onFocusChange(View view, boolean isFocusd) {
            // On gaining focus, the selector styling is put back, undoing the fixed gold look from
            // onSelected, before the listener is called; on losing focus the styling is left
            // unchanged.
            if (isFocusd && listener != null) {

                binding.vipCommodityTabRoot.setBackgroundResource(R.drawable.kugou_commdoity_tab_bg_selector);
                binding.tvVipCommodityTabTitle.setTextColor(context.getResources().getColorStateList(R.color.kugou_commdoity_tab_title_text_color_selector));
                binding.tvVipCommodityTabSubTitle.setTextColor(context.getResources().getColorStateList(R.color.kugou_commdoity_tab_sub_title_text_color_selector));

                listener.onItemUnfocused(view,getPosition());
            } else if (!isFocusd && listener != null) {
                listener.onItemFocused(view, getPosition());
            }
        }
        public void setOnCommodityTabItemSelectedListener(CommodityTabItemSelectedListener listener) {
            this.listener = listener;
        }
    }
}
