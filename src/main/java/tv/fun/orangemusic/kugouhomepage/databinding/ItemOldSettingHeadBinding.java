/*
 * Binds the item_old_setting_head layout, a ConstraintLayout root with fifteen named child views,
 * to final fields so callers reach each one without searching the tree again. The inflate
 * overloads create the layout and forward its root to bind. bind looks up every child by resource
 * ID in a fixed order and only builds the binding once all fifteen are found; otherwise it throws
 * a NullPointerException that names the first child it could not find. Field references never
 * change after construction, so a binding stays tied to the single view tree it was made from.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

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

import tv.fun.orange.commonres.widget.TvLinearLayout;
import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemOldSettingHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView anchorHead;

    @NonNull
    public final TextView btnChangeAccount;

    @NonNull
    public final TextView btnLogout;

    @NonNull
    public final RelativeLayout headContainer;

    @NonNull
    public final ImageView ivLoginUnlogin;

    @NonNull
    public final TvLinearLayout loginHeadContainer;

    @NonNull
    public final TvRelativeLayout loginHeadRoot;

    @NonNull
    public final TvRelativeLayout rlVipEntry;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView vipDay;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Typed only as View, so callers must cast it themselves to use anything beyond the plain View
     * API.
     */
    @NonNull
    public final View vipInfoImg;

    @NonNull
    public final TextView vipMonth;

    @NonNull
    public final LinearLayout vipStateTimeContainer;

    @NonNull
    public final TextView vipYear;

    /**
     * Arguments are matched by position only, and several share a type (six TextViews, three
     * ImageViews, two TvRelativeLayouts), so swapping two of the same type would still compile but
     * wire the wrong view to a field.
     */
    private ItemOldSettingHeadBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView anchorHead, @NonNull TextView btnChangeAccount,
            @NonNull TextView btnLogout, @NonNull RelativeLayout headContainer,
            @NonNull ImageView ivLoginUnlogin, @NonNull TvLinearLayout loginHeadContainer,
            @NonNull TvRelativeLayout loginHeadRoot, @NonNull TvRelativeLayout rlVipEntry,
            @NonNull TextView userName, @NonNull TextView vipDay, @NonNull ImageView vipIcon,
            @NonNull View vipInfoImg, @NonNull TextView vipMonth,
            @NonNull LinearLayout vipStateTimeContainer, @NonNull TextView vipYear) {
        this.rootView = rootView;
        this.anchorHead = anchorHead;
        this.btnChangeAccount = btnChangeAccount;
        this.btnLogout = btnLogout;
        this.headContainer = headContainer;
        this.ivLoginUnlogin = ivLoginUnlogin;
        this.loginHeadContainer = loginHeadContainer;
        this.loginHeadRoot = loginHeadRoot;
        this.rlVipEntry = rlVipEntry;
        this.userName = userName;
        this.vipDay = vipDay;
        this.vipIcon = vipIcon;
        this.vipInfoImg = vipInfoImg;
        this.vipMonth = vipMonth;
        this.vipStateTimeContainer = vipStateTimeContainer;
        this.vipYear = vipYear;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOldSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOldSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching gives the inflated root correct layout params,
        // and keeps the item root as the return value that bind expects.
        View root = inflater.inflate(R.layout.item_old_setting_head, parent, false);
        // addView is called on parent, so a true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOldSettingHeadBinding bind(@NonNull View rootView) {
        String missingId;
        // Each step records its field name before searching, so a break reports exactly the view
        // that failed; if user_name alone is missing, the error reads "Missing required view with
        // ID: userName".
        missingId: {
            missingId = "anchorHead";
            // findViewById searches rootView and all its descendants; the cast fails with
            // ClassCastException if the matching view is not an ImageView.
            ImageView anchorHead = (ImageView) rootView.findViewById(R.id.anchor_head);
            if (anchorHead == null) {
                break missingId;
            }

            missingId = "btnChangeAccount";
            TextView btnChangeAccount = (TextView) rootView.findViewById(R.id.btn_change_account);
            if (btnChangeAccount == null) {
                break missingId;
            }

            missingId = "btnLogout";
            TextView btnLogout = (TextView) rootView.findViewById(R.id.btn_logout);
            if (btnLogout == null) {
                break missingId;
            }

            missingId = "headContainer";
            RelativeLayout headContainer = (RelativeLayout) rootView.findViewById(R.id.head_container);
            if (headContainer == null) {
                break missingId;
            }

            missingId = "ivLoginUnlogin";
            ImageView ivLoginUnlogin = (ImageView) rootView.findViewById(R.id.iv_login_unlogin);
            if (ivLoginUnlogin == null) {
                break missingId;
            }

            missingId = "loginHeadContainer";
            TvLinearLayout loginHeadContainer = (TvLinearLayout) rootView.findViewById(R.id.login_head_container);
            if (loginHeadContainer == null) {
                break missingId;
            }

            missingId = "loginHeadRoot";
            TvRelativeLayout loginHeadRoot = (TvRelativeLayout) rootView.findViewById(R.id.login_head_root);
            if (loginHeadRoot == null) {
                break missingId;
            }

            missingId = "rlVipEntry";
            TvRelativeLayout rlVipEntry = (TvRelativeLayout) rootView.findViewById(R.id.rl_vip_entry);
            if (rlVipEntry == null) {
                break missingId;
            }

            missingId = "userName";
            TextView userName = (TextView) rootView.findViewById(R.id.user_name);
            if (userName == null) {
                break missingId;
            }

            missingId = "vipDay";
            TextView vipDay = (TextView) rootView.findViewById(R.id.vip_day);
            if (vipDay == null) {
                break missingId;
            }

            missingId = "vipIcon";
            ImageView vipIcon = (ImageView) rootView.findViewById(R.id.vip_icon);
            if (vipIcon == null) {
                break missingId;
            }

            missingId = "vipInfoImg";
            // No cast here, because this field is declared as a plain View, so any view type
            // carrying vip_info_img is accepted.
            View vipInfoImg = rootView.findViewById(R.id.vip_info_img);
            if (vipInfoImg == null) {
                break missingId;
            }

            missingId = "vipMonth";
            TextView vipMonth = (TextView) rootView.findViewById(R.id.vip_month);
            if (vipMonth == null) {
                break missingId;
            }

            missingId = "vipStateTimeContainer";
            LinearLayout vipStateTimeContainer = (LinearLayout) rootView.findViewById(R.id.vip_state_time_container);
            if (vipStateTimeContainer == null) {
                break missingId;
            }

            missingId = "vipYear";
            TextView vipYear = (TextView) rootView.findViewById(R.id.vip_year);
            if (vipYear == null) {
                break missingId;
            }

            // Only reached when all fifteen lookups succeed. The root itself must be a
            // ConstraintLayout, or this cast throws.
            return new ItemOldSettingHeadBinding((ConstraintLayout) rootView, anchorHead,
                    btnChangeAccount, btnLogout, headContainer, ivLoginUnlogin, loginHeadContainer,
                    loginHeadRoot, rlVipEntry, userName, vipDay, vipIcon, vipInfoImg, vipMonth,
                    vipStateTimeContainer, vipYear);
        }
        // Every break lands here, so a binding is either fully populated or not created at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
