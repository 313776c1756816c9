/*
 * Binds the layout_vip_commodity_item layout, whose root is a RelativeLayout, so getRoot returns
 * that type and bind casts to it. The binding exposes 12 views: a ConstraintLayout, four
 * ImageViews, two LinearLayouts, four TextViews and one plain View. Both inflate overloads hand
 * the inflated root to bind. bind checks each id in field order and throws a NullPointerException
 * naming the first absent view; only after that is the private constructor called, so every field
 * is non-null. The binding holds no state beyond these final references.
 */
package tv.fun.orangemusic.kugouvip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouvip.R;

public final class LayoutVipCommodityItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the androidx ConstraintLayout. An id bound to any other layout class fails with
     * ClassCastException in bind.
     */
    @NonNull
    public final ConstraintLayout csVipCommodityItemContent;

    @NonNull
    public final ImageView ivCommodityAdImage;

    @NonNull
    public final ImageView ivCommodityIndicator;

    @NonNull
    public final ImageView ivCommodityPriceCouponIcon;

    @NonNull
    public final ImageView ivCommodityTag;

    @NonNull
    public final LinearLayout llCommodityInfoContent;

    @NonNull
    public final LinearLayout llCommodityPriceContent;

    @NonNull
    public final TextView tvCommodityName;

    @NonNull
    public final TextView tvCommodityNameDes;

    @NonNull
    public final TextView tvCommodityPrice;

    @NonNull
    public final TextView tvCommodityRealPrice;

    /**
     * Typed as plain View, so any widget carrying this id satisfies bind.
     */
    @NonNull
    public final View viewLostFocus;

    /**
     * Four parameters are TextViews and four are ImageViews, so bind's positional call must match
     * this order exactly. A swap would compile but would bind views to the wrong fields.
     */
    private LayoutVipCommodityItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout csVipCommodityItemContent,
            @NonNull ImageView ivCommodityAdImage, @NonNull ImageView ivCommodityIndicator,
            @NonNull ImageView ivCommodityPriceCouponIcon, @NonNull ImageView ivCommodityTag,
            @NonNull LinearLayout llCommodityInfoContent,
            @NonNull LinearLayout llCommodityPriceContent, @NonNull TextView tvCommodityName,
            @NonNull TextView tvCommodityNameDes, @NonNull TextView tvCommodityPrice,
            @NonNull TextView tvCommodityRealPrice, @NonNull View viewLostFocus) {
        this.rootView = rootView;
        this.csVipCommodityItemContent = csVipCommodityItemContent;
        this.ivCommodityAdImage = ivCommodityAdImage;
        this.ivCommodityIndicator = ivCommodityIndicator;
        this.ivCommodityPriceCouponIcon = ivCommodityPriceCouponIcon;
        this.ivCommodityTag = ivCommodityTag;
        this.llCommodityInfoContent = llCommodityInfoContent;
        this.llCommodityPriceContent = llCommodityPriceContent;
        this.tvCommodityName = tvCommodityName;
        this.tvCommodityNameDes = tvCommodityNameDes;
        this.tvCommodityPrice = tvCommodityPrice;
        this.tvCommodityRealPrice = tvCommodityRealPrice;
        this.viewLostFocus = viewLostFocus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root RelativeLayout's layout attributes are ignored and the caller must
     * attach getRoot() itself.
     */
    @NonNull
    public static LayoutVipCommodityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipCommodityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false, so the returned view is the
        // layout's root rather than the parent.
        View root = inflater.inflate(R.layout.layout_vip_commodity_item, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches rootView and its descendants, and takes its type from the local
     * variable. A null result leaves the block through the label; a view of the wrong class throws
     * ClassCastException at the assignment instead.
     */
    @NonNull
    public static LayoutVipCommodityItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, naming it in the exception.
        int id;
        String missingId;
        missingId: {
            id = R.id.cs_vip_commodity_item_content;
            ConstraintLayout csVipCommodityItemContent = rootView.findViewById(id);
            if (csVipCommodityItemContent == null) {
                missingId = "csVipCommodityItemContent";
                break missingId;
            }

            id = R.id.iv_commodity_ad_image;
            ImageView ivCommodityAdImage = rootView.findViewById(id);
            if (ivCommodityAdImage == null) {
                missingId = "ivCommodityAdImage";
                break missingId;
            }

            id = R.id.iv_commodity_indicator;
            ImageView ivCommodityIndicator = rootView.findViewById(id);
            if (ivCommodityIndicator == null) {
                missingId = "ivCommodityIndicator";
                break missingId;
            }

            id = R.id.iv_commodity_price_coupon_icon;
            ImageView ivCommodityPriceCouponIcon = rootView.findViewById(id);
            if (ivCommodityPriceCouponIcon == null) {
                missingId = "ivCommodityPriceCouponIcon";
                break missingId;
            }

            id = R.id.iv_commodity_tag;
            ImageView ivCommodityTag = rootView.findViewById(id);
            if (ivCommodityTag == null) {
                missingId = "ivCommodityTag";
                break missingId;
            }

            id = R.id.ll_commodity_info_content;
            LinearLayout llCommodityInfoContent = rootView.findViewById(id);
            if (llCommodityInfoContent == null) {
                missingId = "llCommodityInfoContent";
                break missingId;
            }

            id = R.id.ll_commodity_price_content;
            LinearLayout llCommodityPriceContent = rootView.findViewById(id);
            if (llCommodityPriceContent == null) {
                missingId = "llCommodityPriceContent";
                break missingId;
            }

            id = R.id.tv_commodity_name;
            TextView tvCommodityName = rootView.findViewById(id);
            if (tvCommodityName == null) {
                missingId = "tvCommodityName";
                break missingId;
            }

            id = R.id.tv_commodity_name_des;
            TextView tvCommodityNameDes = rootView.findViewById(id);
            if (tvCommodityNameDes == null) {
                missingId = "tvCommodityNameDes";
                break missingId;
            }

            id = R.id.tv_commodity_price;
            TextView tvCommodityPrice = rootView.findViewById(id);
            if (tvCommodityPrice == null) {
                missingId = "tvCommodityPrice";
                break missingId;
            }

            id = R.id.tv_commodity_real_price;
            TextView tvCommodityRealPrice = rootView.findViewById(id);
            if (tvCommodityRealPrice == null) {
                missingId = "tvCommodityRealPrice";
                break missingId;
            }

            // Because the target type is View, this lookup can fail only by returning null, never
            // by a class cast.
            id = R.id.view_lost_focus;
            View viewLostFocus = rootView.findViewById(id);
            if (viewLostFocus == null) {
                missingId = "viewLostFocus";
                break missingId;
            }

            // Reached only when all 12 lookups succeeded. A root that is not a RelativeLayout,
            // such as the LinearLayout used by other layouts here, fails at this cast.
            return new LayoutVipCommodityItemBinding((RelativeLayout) rootView,
                    csVipCommodityItemContent, ivCommodityAdImage, ivCommodityIndicator,
                    ivCommodityPriceCouponIcon, ivCommodityTag, llCommodityInfoContent,
                    llCommodityPriceContent, tvCommodityName, tvCommodityNameDes, tvCommodityPrice,
                    tvCommodityRealPrice, viewLostFocus);
        }
        // Reached only through a break, so missingId is set. For example, a missing
        // tv_commodity_price reports tvCommodityPrice.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
