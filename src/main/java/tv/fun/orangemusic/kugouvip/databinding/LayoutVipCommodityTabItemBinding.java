/*
 * Binds layout_vip_commodity_tab_item: a LinearLayout root with five views, namely a plain View, a
 * RelativeLayout, two TextViews and a LinearLayout. Either inflate overload inflates the layout
 * and passes the root to bind. bind checks the ids in field order and throws a
 * NullPointerException naming the first missing one before the private constructor can run. Every
 * field is final, so a binding keeps the views found at bind time.
 */
package tv.fun.orangemusic.kugouvip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouvip.R;

public final class LayoutVipCommodityTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any widget with this id passes; only a missing id fails.
     */
    @NonNull
    public final View divide;

    @NonNull
    public final RelativeLayout rlVipCommodityTabContent;

    @NonNull
    public final TextView tvVipCommodityTabSubTitle;

    @NonNull
    public final TextView tvVipCommodityTabTitle;

    /**
     * findViewById also checks rootView itself, and both are LinearLayouts. If the root carries
     * this id, this field and rootView refer to the same view.
     */
    @NonNull
    public final LinearLayout vipCommodityTabRoot;

    /**
     * Two parameters are TextViews, so bind must pass the subtitle and title views in exactly this
     * order; swapping them would compile but show each text in the other view.
     */
    private LayoutVipCommodityTabItemBinding(@NonNull LinearLayout rootView, @NonNull View divide,
            @NonNull RelativeLayout rlVipCommodityTabContent,
            @NonNull TextView tvVipCommodityTabSubTitle, @NonNull TextView tvVipCommodityTabTitle,
            @NonNull LinearLayout vipCommodityTabRoot) {
        this.rootView = rootView;
        this.divide = divide;
        this.rlVipCommodityTabContent = rlVipCommodityTabContent;
        this.tvVipCommodityTabSubTitle = tvVipCommodityTabSubTitle;
        this.tvVipCommodityTabTitle = tvVipCommodityTabTitle;
        this.vipCommodityTabRoot = vipCommodityTabRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipCommodityTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach false lets the inflater apply the root's layout params while
     * returning the layout's own root. attachToParent true requires a non-null parent for addView.
     */
    @NonNull
    public static LayoutVipCommodityTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_vip_commodity_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, root has already been added to parent when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static LayoutVipCommodityTabItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, naming it in the exception.
        int id;
        String missingId;
        // The lookups run in field order, and the first null breaks out with that field's name. A
        // view of the wrong class throws ClassCastException at its assignment instead.
        missingId: {
            id = R.id.divide;
            View divide = rootView.findViewById(id);
            if (divide == null) {
                missingId = "divide";
                break missingId;
            }

            id = R.id.rl_vip_commodity_tab_content;
            RelativeLayout rlVipCommodityTabContent = rootView.findViewById(id);
            if (rlVipCommodityTabContent == null) {
                missingId = "rlVipCommodityTabContent";
                break missingId;
            }

            id = R.id.tv_vip_commodity_tab_sub_title;
            TextView tvVipCommodityTabSubTitle = rootView.findViewById(id);
            if (tvVipCommodityTabSubTitle == null) {
                missingId = "tvVipCommodityTabSubTitle";
                break missingId;
            }

            id = R.id.tv_vip_commodity_tab_title;
            TextView tvVipCommodityTabTitle = rootView.findViewById(id);
            if (tvVipCommodityTabTitle == null) {
                missingId = "tvVipCommodityTabTitle";
                break missingId;
            }

            id = R.id.vip_commodity_tab_root;
            LinearLayout vipCommodityTabRoot = rootView.findViewById(id);
            if (vipCommodityTabRoot == null) {
                missingId = "vipCommodityTabRoot";
                break missingId;
            }

            // Reached only once all five lookups succeeded. The cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new LayoutVipCommodityTabItemBinding((LinearLayout) rootView, divide,
                    rlVipCommodityTabContent, tvVipCommodityTabSubTitle, tvVipCommodityTabTitle,
                    vipCommodityTabRoot);
        }
        // missingId is always set on this path, since only a break reaches it. For example, a
        // missing divide id reports divide.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
