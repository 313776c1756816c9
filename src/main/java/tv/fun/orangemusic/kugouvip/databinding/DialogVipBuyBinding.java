/*
 * Binds the dialog_vip_buy layout: seven views under a LinearLayout root, namely five TextViews,
 * one ImageView and one RelativeLayout. Callers get an instance from either inflate overload, or
 * from bind on an already inflated view. All three paths end in bind, which checks each id in
 * field order and throws a NullPointerException naming the first absent view. The fields are final
 * and set once, so a binding points at the same views for its whole life.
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
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouvip.R;

public final class DialogVipBuyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up as a TextView, so the layout may use any TextView subclass here, such as a Button.
     * A plain View with this id would fail the cast in bind.
     */
    @NonNull
    public final TextView btnMorePayData;

    @NonNull
    public final TextView payCommodityInfo;

    @NonNull
    public final TextView payTitle;

    @NonNull
    public final ImageView qrcode;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView txtPrice;

    @NonNull
    public final RelativeLayout viewPriceContent;

    /**
     * Five parameters share the TextView type, so bind's positional call must follow this order.
     * Swapped arguments would still compile but would put views in the wrong fields.
     */
    private DialogVipBuyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMorePayData,
            @NonNull TextView payCommodityInfo, @NonNull TextView payTitle,
            @NonNull ImageView qrcode, @NonNull TextView title, @NonNull TextView txtPrice,
            @NonNull RelativeLayout viewPriceContent) {
        this.rootView = rootView;
        this.btnMorePayData = btnMorePayData;
        this.payCommodityInfo = payCommodityInfo;
        this.payTitle = payTitle;
        this.qrcode = qrcode;
        this.title = title;
        this.txtPrice = txtPrice;
        this.viewPriceContent = viewPriceContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes are ignored and the root is not attached
     * anywhere.
     */
    @NonNull
    public static DialogVipBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Because attach is false, inflate returns
        // the layout's root rather than the parent. When attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_vip_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipBuyBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, naming it in the exception.
        int id;
        String missingId;
        missingId: {
            id = R.id.btn_more_pay_data;
            TextView btnMorePayData = rootView.findViewById(id);
            if (btnMorePayData == null) {
                missingId = "btnMorePayData";
                break missingId;
            }

            id = R.id.pay_commodity_info;
            TextView payCommodityInfo = rootView.findViewById(id);
            if (payCommodityInfo == null) {
                missingId = "payCommodityInfo";
                break missingId;
            }

            id = R.id.pay_title;
            TextView payTitle = rootView.findViewById(id);
            if (payTitle == null) {
                missingId = "payTitle";
                break missingId;
            }

            id = R.id.qrcode;
            ImageView qrcode = rootView.findViewById(id);
            if (qrcode == null) {
                missingId = "qrcode";
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                missingId = "title";
                break missingId;
            }

            id = R.id.txt_price;
            TextView txtPrice = rootView.findViewById(id);
            if (txtPrice == null) {
                missingId = "txtPrice";
                break missingId;
            }

            id = R.id.view_price_content;
            RelativeLayout viewPriceContent = rootView.findViewById(id);
            if (viewPriceContent == null) {
                missingId = "viewPriceContent";
                break missingId;
            }

            // Reached only when all seven lookups returned non-null. The cast fails with
            // ClassCastException for a root that is not a LinearLayout.
            return new DialogVipBuyBinding((LinearLayout) rootView, btnMorePayData,
                    payCommodityInfo, payTitle, qrcode, title, txtPrice, viewPriceContent);
        }
        // missingId holds the field name of the first view not found, for example payTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
