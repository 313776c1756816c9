/*
 * Binds a list of commodity entries to focusable RecyclerView cards showing name, price, a
 * struck-through original price, an ad image and a tag icon. Each bind installs a per-holder focus
 * listener that expands the card when it gains focus and collapses it when focus leaves, then
 * passes the event on to the outer listener set through setOnCommodityItemSelectedListener. The
 * commodity id stored with setCurrentShowQrCodeCommodityId marks one card with the lost-focus
 * overlay and the indicator at bind time.
 */
package tv.fun.orangemusic.kugouvip.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouCommodityData;
import tv.fun.orangemusic.kugouvip.R;
import tv.fun.orangemusic.kugouvip.databinding.LayoutVipCommodityItemBinding;

/**
 * vip 商品适配器
 */
public class VipBuyCommodityAdapter extends RecyclerView.Adapter<VipBuyCommodityAdapter.CommodityViewHolder> {

    private static final String TAG = "VipBuyCommodityAdapter";

    private Context context;

    private List<KugouCommodityData> commodities;

    private CommodityItemSelectedListener listener;

    private RecyclerView recyclerView;

    /**
     * Compared with each bound item's commodity id; while it is null no card is marked, because
     * String.equals returns false for null.
     */
    private String currentShowQrCodeCommodityId;

    public VipBuyCommodityAdapter(Context context, List<KugouCommodityData> commodities,RecyclerView recyclerView) {
        this.context = context;
        this.commodities = commodities;
        this.recyclerView = recyclerView;
    }

    public String getCurrentShowQrCodeCommodityId() {
        return currentShowQrCodeCommodityId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return commodities == null ? 0 : commodities.size();
    }

    /**
     * Only the reference is swapped and nothing is notified here, so the caller must notify the
     * adapter before the cards show the new list.
     */
    public void setCommodities(List<KugouCommodityData> commodities) {
        this.commodities = commodities;
    }

    public void setCurrentShowQrCodeCommodityId(String commodityId){
        currentShowQrCodeCommodityId = commodityId;
    }

    public void setOnCommodityItemSelectedListener(CommodityItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CommodityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommodityViewHolder(LayoutVipCommodityItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommodityViewHolder holder, int position) {
        // A fresh listener replaces the holder's previous one on every bind, so a recycled holder
        // always acts on its latest bind; the position these callbacks receive comes from the
        // holder when focus changes, not from this bind.
        holder.setListener(new CommodityItemSelectedListener() {
            @Override
            public void onItemFocused(View view, int position) {
                // With a coupon icon the price block moves to the 60px left margin to make room
                // for the icon; without one it uses the 80px margin and the icon is hidden.
                if (!TextUtils.isEmpty(commodities.get(position).getPriceIcon())) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.llCommodityPriceContent.getLayoutParams();
                    params.leftMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_60px);
                    holder.binding.llCommodityPriceContent.setLayoutParams(params);

                    holder.binding.ivCommodityPriceCouponIcon.setVisibility(View.VISIBLE);
                    ImageLoader.displayImageInSize(context,holder.binding.ivCommodityPriceCouponIcon,commodities.get(position).getPriceIcon(),-1);
                } else {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.llCommodityPriceContent.getLayoutParams();
                    params.leftMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_80px);
                    holder.binding.llCommodityPriceContent.setLayoutParams(params);

                    holder.binding.ivCommodityPriceCouponIcon.setVisibility(View.GONE);
                }

                holder.binding.ivCommodityAdImage.setVisibility(View.VISIBLE);
                holder.binding.tvCommodityNameDes.setVisibility(View.VISIBLE);
                holder.binding.ivCommodityIndicator.setVisibility(View.VISIBLE);
                // The focused card hides the lost-focus overlay that the bind may have shown for
                // the marked commodity; the unfocus callback does not bring it back, so it stays
                // hidden until the next bind.
                holder.binding.viewLostFocus.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onItemFocused(view, position);
                }
                // Both gradient stops are black, so the focused price is drawn solid black over
                // the text view's current height; the text is set again after the shader change so
                // the view redraws with it.
                LinearGradient mLG = new LinearGradient(0, 0, 0,  holder.binding.tvCommodityRealPrice.getHeight(), Color.parseColor("#000000"), Color.parseColor("#000000"), Shader.TileMode.CLAMP);
                holder.binding.tvCommodityRealPrice.getPaint().setShader(mLG);
                holder.binding.tvCommodityRealPrice.setText(commodities.get(position).getRealPrice());
            }

            @Override
            public void onItemUnfocused(View view, int position) {
                holder.binding.ivCommodityAdImage.setVisibility(View.GONE);
                holder.binding.tvCommodityNameDes.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not
                // shift when focus leaves.
                holder.binding.ivCommodityIndicator.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onItemUnfocused(view, position);
                }
                // Restores the gold gradient, running from #FFE160 at the top to #FBC653 at the
                // bottom, over the view's measured height.
                LinearGradient mLG = new LinearGradient(0, 0, 0,  holder.binding.tvCommodityRealPrice.getHeight(), Color.parseColor("#FFE160"), Color.parseColor("#FBC653"), Shader.TileMode.CLAMP);
                holder.binding.tvCommodityRealPrice.getPaint().setShader(mLG);
                holder.binding.tvCommodityRealPrice.setText(commodities.get(position).getRealPrice());

                holder.binding.ivCommodityPriceCouponIcon.setVisibility(View.GONE);
            }
        });

        // Example: price "30" and real price "25" gives 25 < 30, so "原价30元" is shown struck
        // through and the price block has no vertical margins; real price "30" or more hides the
        // original price and adds 14px top and bottom margins. Both values must be numeric
        // strings, or parseDouble throws.
        if (!TextUtils.isEmpty(commodities.get(position).getPrice())) {
            double cost = Double.parseDouble(commodities.get(position).getPrice());
            double realCost = Double.parseDouble(commodities.get(position).getRealPrice());
            if (realCost >= cost) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.llCommodityPriceContent.getLayoutParams();
                params.topMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_14px);
                params.bottomMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_14px);
                holder.binding.llCommodityPriceContent.setLayoutParams(params);

                holder.binding.tvCommodityPrice.setVisibility(View.GONE);

            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.llCommodityPriceContent.getLayoutParams();
                params.topMargin = 0;
                params.bottomMargin = 0;
                holder.binding.llCommodityPriceContent.setLayoutParams(params);

                holder.binding.tvCommodityPrice.setVisibility(View.VISIBLE);
                // The strike-through flag is set only in this branch; the other branches hide this
                // view instead of clearing it.
                holder.binding.tvCommodityPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.binding.tvCommodityPrice.setText("原价" + commodities.get(position).getPrice() + "元");
            }
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.llCommodityPriceContent.getLayoutParams();
            params.topMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_14px);
            params.bottomMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_14px);
            holder.binding.llCommodityPriceContent.setLayoutParams(params);

            holder.binding.tvCommodityPrice.setVisibility(View.GONE);
        }

        // This runs before any focus event, so a card that later gains focus overrides the overlay
        // state set here.
        if(commodities.get(position).getCommodityId().equals(currentShowQrCodeCommodityId)){
            holder.binding.viewLostFocus.setVisibility(View.VISIBLE);
            holder.binding.ivCommodityIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.binding.viewLostFocus.setVisibility(View.INVISIBLE);
            holder.binding.ivCommodityIndicator.setVisibility(View.INVISIBLE);
        }

        // Loads the bold DIN font from the app assets on every bind.
        Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"font/DINPro-Bold.ttf");
        holder.binding.tvCommodityRealPrice.setTypeface(typeFace);
        // Uses a fixed 100-pixel gradient span, unlike the focus callbacks, which use the view's
        // height.
        LinearGradient mLG = new LinearGradient(0, 0, 0, 100, Color.parseColor("#FFE160"), Color.parseColor("#FBC653"), Shader.TileMode.CLAMP);
        holder.binding.tvCommodityRealPrice.getPaint().setShader(mLG);
        holder.binding.tvCommodityRealPrice.setText(commodities.get(position).getRealPrice());
        holder.binding.tvCommodityName.setText(commodities.get(position).getDisplayName());
        holder.binding.tvCommodityNameDes.setText(commodities.get(position).getDescription());
        ImageLoader.displayImageInSize(context, holder.binding.ivCommodityAdImage, commodities.get(position).getAdImg(),-1);

        // The tag image is loaded and shown only when an icon URL is present; otherwise the view
        // is removed from the layout.
        if(!TextUtils.isEmpty(commodities.get(position).getIcon())) {
            ImageLoader.displayImageView(commodities.get(position).getIcon(), holder.binding.ivCommodityTag);
            holder.binding.ivCommodityTag.setVisibility(View.VISIBLE);
        }  else {
            holder.binding.ivCommodityTag.setVisibility(View.GONE);
        }
    }

    public interface CommodityItemSelectedListener {
        void onItemFocused(View view, int position);

        void onItemUnfocused(View view, int position);
    }

    /**
     * Turns focus changes on the item root into the two listener calls; it registers itself only
     * if the root is focusable when constructed, and otherwise no callback ever fires.
     */
    class CommodityViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {

        LayoutVipCommodityItemBinding binding;

        CommodityItemSelectedListener listener;

        public CommodityViewHolder(@NonNull LayoutVipCommodityItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            if (binding.getRoot().isFocusable()) {
                this.binding.getRoot().setOnFocusChangeListener(this);
            }
        }

        public void setListener(CommodityItemSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFocusChange(View view, boolean isFocusd) {
            if (isFocusd && listener != null) {
                // getPosition gives the holder's position at event time, and the callbacks use it
                // to index the commodity list.
                listener.onItemFocused(view, getPosition());
            } else if (!isFocusd && listener != null) {
                listener.onItemUnfocused(view, getPosition());
            }
        }

    }

}
