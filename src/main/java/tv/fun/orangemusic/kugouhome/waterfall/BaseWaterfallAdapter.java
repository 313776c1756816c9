/*
 * Turns waterfall items into RecyclerView rows and runs each holder's lifecycle. The list given to
 * setData drives every count, type and bind: getItemViewType reads the number from
 * items.get(i).getViewType(), onCreateItem maps that number to an inflated layout binding and its
 * holder, and onBindViewHolder hands the item at that position to the holder. When a holder is
 * attached, it can play a short scale-and-fade entrance and any banner starts auto-scrolling. When
 * it is detached the banner stops, and when it is recycled the holder's own recycle hook runs.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import java.util.List;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.BannerHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.ClickToTopHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.CommonMoreHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.CommonRankHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.CommonSingerHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.CommonTitleHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.Common_2_6Holder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.DefaultViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.HomeFunFloorHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.HomeFunFocusHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.HomeItemMVHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.HomeItemPosterHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.HomeKugouRecHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.KtvListFilterHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.MvPlayerHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.OldSettingHeadHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.RankWithSongHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SettingEntryHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SettingHeadHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SongListHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SongListMoreHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SongMoreHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.TwoLineKtvListHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.TwoLineKtvWithHistoryHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.TwoLineMvHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemBannerBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemBottomClickToTopBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemCommonRankEntryBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemCommonSingerBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemCommonTitleBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemDefaultBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeCommonPosterBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeFushionFloorBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeFushionFocusBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeKugouRecBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeSongPosterBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvFilterBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvSortPosterBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMorePlayListBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMorePosterBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMoreSongBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMvPlayerBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemOldSettingHeadBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemRankWithSongsBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSettingEntryBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSettingHeadBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSongListBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemTwoLineKtvListBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemTwoLineKtvWithHistroyBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemTwoLineMvCardBinding;

public class BaseWaterfallAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {
    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show up
     * here. setData must be given a non-null list before the adapter is asked for its count,
     * because getItemCount calls size() on this field directly.
     */
    private List<BaseWaterfallItem> items;
    /**
     * Public flag that is read on every attach. While it is true, each holder that comes back on
     * screen replays the entrance animation, not only the first time it appears.
     */
    public boolean animateOnAttach = false;
    @Override
    public BaseViewHolder onCreateItem(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:{
                // Every case inflates with the parent so the layout params resolve, but with
                // attachToRoot false, because RecyclerView adds the item view itself. Attaching it
                // here would give the view a parent too early.
                ItemSettingEntryBinding binding = ItemSettingEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SettingEntryHolder(binding);
            }
            case 0:{
                // The constant-first equals means a null channel does not throw. Only the exact
                // "ffalconos" channel gets the old setting head; any other value, null included,
                // gets the newer head layout.
                if("ffalconos".equals(AppConfig.CHANNEL)){
                    ItemOldSettingHeadBinding binding = ItemOldSettingHeadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    return new OldSettingHeadHolder(binding);
                }else{
                    ItemSettingHeadBinding binding = ItemSettingHeadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    return new SettingHeadHolder(binding);
                }
            }
            case 2:{
                ItemCommonTitleBinding binding = ItemCommonTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new CommonTitleHolder(binding);
            }
            case 18:{
                ItemBottomClickToTopBinding binding = ItemBottomClickToTopBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ClickToTopHolder(binding);
            }
            case 5:{
                ItemHomeKugouRecBinding binding = ItemHomeKugouRecBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HomeKugouRecHolder(binding);
            }
            case 3:{
                ItemHomeFushionFocusBinding binding = ItemHomeFushionFocusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HomeFunFocusHolder(binding);
            }
            case 6:{
                ItemHomeFushionFloorBinding binding = ItemHomeFushionFloorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HomeFunFloorHolder(binding);
            }
            case 4:{
                ItemBannerBinding binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new BannerHolder(binding);
            }
            // The binding and holder names do not pair up one to one. Type 7 uses the common
            // poster layout with the MV holder, while type 8 uses the song poster layout with the
            // poster holder, so check both sides when changing a type.
            case 7:{
                ItemHomeCommonPosterBinding binding = ItemHomeCommonPosterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HomeItemMVHolder(binding);
            }
            case 8:{
                ItemHomeSongPosterBinding binding = ItemHomeSongPosterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new HomeItemPosterHolder(binding);
            }
            case 13:{
                ItemMorePosterBinding binding = ItemMorePosterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new CommonMoreHolder(binding);
            }
            case 22:{
                ItemKtvSortPosterBinding binding = ItemKtvSortPosterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new Common_2_6Holder(binding);
            }
            case 9:{
                ItemCommonRankEntryBinding binding = ItemCommonRankEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new CommonRankHolder(binding);
            }
            case 10:{
                ItemRankWithSongsBinding binding = ItemRankWithSongsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RankWithSongHolder(binding);
            }
            case 11:{
                ItemSongListBinding binding = ItemSongListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SongListHolder(binding);
            }
            case 12:{
                ItemCommonSingerBinding binding = ItemCommonSingerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new CommonSingerHolder(binding);
            }
            case 14:{
                ItemMoreSongBinding binding = ItemMoreSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SongMoreHolder(binding);
            }
            case 15:{
                ItemMorePlayListBinding binding = ItemMorePlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new SongListMoreHolder(binding);
            }
            case 16:{
                ItemTwoLineMvCardBinding binding = ItemTwoLineMvCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new TwoLineMvHolder(binding);
            }
            case 17:{
                ItemMvPlayerBinding binding = ItemMvPlayerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new MvPlayerHolder(binding);
            }
            case 21:{
                ItemKtvFilterBinding binding = ItemKtvFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new KtvListFilterHolder(binding);
            }
            case 23:{
                ItemTwoLineKtvListBinding binding = ItemTwoLineKtvListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new TwoLineKtvListHolder(binding);
            }
            case 24:{
                ItemTwoLineKtvWithHistroyBinding binding = ItemTwoLineKtvWithHistroyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new TwoLineKtvWithHistoryHolder(binding);
            }
            // An item with a type that has no case still gets a view here, so an unexpected number
            // shows the default layout instead of failing creation.
            default:{
                ItemDefaultBinding binding = ItemDefaultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new DefaultViewHolder(binding);
            }
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof BannerHolder){
            ((BannerHolder) holder).stopAutoScroll();
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs after the base adapter's handling and gives the holder its own hook each time
        // RecyclerView recycles it, before it is rebound to another position.
        holder.onRecycle();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(animateOnAttach) {
            // Cancels any entrance animation still running from an earlier attach, so the reset
            // values below are not overwritten partway through by the old animator.
            holder.itemView.animate().cancel();
            // Each item starts at 90% size and 60% opacity. After a 50 ms delay it animates to
            // full size and opacity over 120 ms, and the accelerate interpolator makes the change
            // start slowly and finish fast.
            holder.itemView.setScaleX(0.9f);
            holder.itemView.setScaleY(0.9f);
            holder.itemView.setAlpha(0.6f);
            // The pivot is set to the view's center so the scale grows evenly from the middle. If
            // the view has not been laid out yet, its width and height are 0, which puts the pivot
            // at the top-left corner.
            holder.itemView.setPivotY(holder.itemView.getHeight()/2f);
            holder.itemView.setPivotX(holder.itemView.getWidth()/2f);
            // The builder chain starts with the values set above, so without those resets the view
            // would animate from wherever an earlier run left it.
            holder.itemView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(120).setInterpolator(new AccelerateInterpolator()).setStartDelay(50).start();

        }
        // Banner auto-scroll is started on every attach, whether or not the animation runs.
        if(holder instanceof BannerHolder){
            ((BannerHolder) holder).startAutoScroll();
        }
    }

    /**
     * Returns the adapter's own list instance, so edits made through it change what the adapter
     * counts and binds.
     */
    public List<BaseWaterfallItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // The count is whatever the current list reports. An empty list gives zero rows, and no
        // item is created or bound.
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The number is taken straight from the item, so the item's getViewType decides which case
        // in onCreateItem builds its holder.
        return items.get(i).getViewType();
    }

    /**
     * The item is looked up by the bound position i, which is also passed along to the holder.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int i) {
        holder.bindData(items.get(i), i);
    }



    /**
     * Only the stored reference is swapped. No notify call is made here, so the RecyclerView shows
     * the new list only after the adapter is told that its data changed.
     */
    public void setData(List<BaseWaterfallItem> data) {
        this.items = data;

    }
}
