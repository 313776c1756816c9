/*
 * Holds typed references to the views of the dialog_qrcode_login layout, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor. bind checks every expected id under the given root and throws a
 * NullPointerException naming the first missing view, so a built instance never holds a null view.
 * The root must be a LinearLayout, or the cast in bind throws ClassCastException. An instance
 * keeps no state beyond these final references.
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

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouvip.R;

public final class DialogQrcodeLoginBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivKugouAppLoginIndicator;

    @NonNull
    public final ImageView ivKugouAppLoginWechat;

    @NonNull
    public final ImageView ivKugouLoginQrcode;

    @NonNull
    public final ImageView ivKugouLoginWechat;

    @NonNull
    public final ImageView ivLoginQrcodeType;

    @NonNull
    public final ImageView ivLoginScan;

    @NonNull
    public final ImageView ivWechatLoginIndicator;

    /**
     * bind looks this up as a RelativeLayout, while rootView must be a LinearLayout. So after a
     * successful bind this is a different view from rootView, even though the name suggests a
     * root.
     */
    @NonNull
    public final RelativeLayout kugouLoginRoot;

    @NonNull
    public final LinearLayout llKugouLoginTypeContent;

    /**
     * This and rlKugouLoginWechat are typed as TvRelativeLayout. If the id resolves to a plain
     * RelativeLayout, the assignment in bind throws ClassCastException instead of reaching the
     * missing-view check.
     */
    @NonNull
    public final TvRelativeLayout rlKugouLoginApp;

    @NonNull
    public final TvRelativeLayout rlKugouLoginWechat;

    @NonNull
    public final RelativeLayout rlLoginQrcodeContent;

    @NonNull
    public final TextView tvLoginQrcodeType;

    private DialogQrcodeLoginBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivKugouAppLoginIndicator, @NonNull ImageView ivKugouAppLoginWechat,
            @NonNull ImageView ivKugouLoginQrcode, @NonNull ImageView ivKugouLoginWechat,
            @NonNull ImageView ivLoginQrcodeType, @NonNull ImageView ivLoginScan,
            @NonNull ImageView ivWechatLoginIndicator, @NonNull RelativeLayout kugouLoginRoot,
            @NonNull LinearLayout llKugouLoginTypeContent,
            @NonNull TvRelativeLayout rlKugouLoginApp,
            @NonNull TvRelativeLayout rlKugouLoginWechat,
            @NonNull RelativeLayout rlLoginQrcodeContent, @NonNull TextView tvLoginQrcodeType) {
        this.rootView = rootView;
        this.ivKugouAppLoginIndicator = ivKugouAppLoginIndicator;
        this.ivKugouAppLoginWechat = ivKugouAppLoginWechat;
        this.ivKugouLoginQrcode = ivKugouLoginQrcode;
        this.ivKugouLoginWechat = ivKugouLoginWechat;
        this.ivLoginQrcodeType = ivLoginQrcodeType;
        this.ivLoginScan = ivLoginScan;
        this.ivWechatLoginIndicator = ivWechatLoginIndicator;
        this.kugouLoginRoot = kugouLoginRoot;
        this.llKugouLoginTypeContent = llKugouLoginTypeContent;
        this.rlKugouLoginApp = rlKugouLoginApp;
        this.rlKugouLoginWechat = rlKugouLoginWechat;
        this.rlLoginQrcodeContent = rlLoginQrcodeContent;
        this.tvLoginQrcodeType = tvLoginQrcodeType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout attributes on the inflated root are not applied and the root
     * stays detached. The caller must add getRoot() to a container itself.
     */
    @NonNull
    public static DialogQrcodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it with no check.
     */
    @NonNull
    public static DialogQrcodeLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params of the parent's type, while
        // attach is false. inflate therefore returns the layout's own root rather than the parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.dialog_qrcode_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a view is missing, bind throws after root has already been added to parent, so the
        // parent keeps the inflated layout in that case.
        return bind(root);
    }

    /**
     * Views are looked up in field order. findViewById searches rootView and its descendants, and
     * the result takes the type of the local variable. A view of the wrong class therefore throws
     * ClassCastException instead of reaching the null check.
     */
    @NonNull
    public static DialogQrcodeLoginBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, naming it in the exception.
        int id;
        String missingId;
        missingId: {
            id = R.id.iv_kugou_app_login_indicator;
            ImageView ivKugouAppLoginIndicator = rootView.findViewById(id);
            if (ivKugouAppLoginIndicator == null) {
                missingId = "ivKugouAppLoginIndicator";
                break missingId;
            }

            id = R.id.iv_kugou_app_login_wechat;
            ImageView ivKugouAppLoginWechat = rootView.findViewById(id);
            if (ivKugouAppLoginWechat == null) {
                missingId = "ivKugouAppLoginWechat";
                break missingId;
            }

            id = R.id.iv_kugou_login_qrcode;
            ImageView ivKugouLoginQrcode = rootView.findViewById(id);
            if (ivKugouLoginQrcode == null) {
                missingId = "ivKugouLoginQrcode";
                break missingId;
            }

            id = R.id.iv_kugou_login_wechat;
            ImageView ivKugouLoginWechat = rootView.findViewById(id);
            if (ivKugouLoginWechat == null) {
                missingId = "ivKugouLoginWechat";
                break missingId;
            }

            id = R.id.iv_login_qrcode_type;
            ImageView ivLoginQrcodeType = rootView.findViewById(id);
            if (ivLoginQrcodeType == null) {
                missingId = "ivLoginQrcodeType";
                break missingId;
            }

            id = R.id.iv_login_scan;
            ImageView ivLoginScan = rootView.findViewById(id);
            if (ivLoginScan == null) {
                missingId = "ivLoginScan";
                break missingId;
            }

            id = R.id.iv_wechat_login_indicator;
            ImageView ivWechatLoginIndicator = rootView.findViewById(id);
            if (ivWechatLoginIndicator == null) {
                missingId = "ivWechatLoginIndicator";
                break missingId;
            }

            id = R.id.kugou_login_root;
            RelativeLayout kugouLoginRoot = rootView.findViewById(id);
            if (kugouLoginRoot == null) {
                missingId = "kugouLoginRoot";
                break missingId;
            }

            id = R.id.ll_kugou_login_type_content;
            LinearLayout llKugouLoginTypeContent = rootView.findViewById(id);
            if (llKugouLoginTypeContent == null) {
                missingId = "llKugouLoginTypeContent";
                break missingId;
            }

            id = R.id.rl_kugou_login_app;
            TvRelativeLayout rlKugouLoginApp = rootView.findViewById(id);
            if (rlKugouLoginApp == null) {
                missingId = "rlKugouLoginApp";
                break missingId;
            }

            id = R.id.rl_kugou_login_wechat;
            TvRelativeLayout rlKugouLoginWechat = rootView.findViewById(id);
            if (rlKugouLoginWechat == null) {
                missingId = "rlKugouLoginWechat";
                break missingId;
            }

            id = R.id.rl_login_qrcode_content;
            RelativeLayout rlLoginQrcodeContent = rootView.findViewById(id);
            if (rlLoginQrcodeContent == null) {
                missingId = "rlLoginQrcodeContent";
                break missingId;
            }

            id = R.id.tv_login_qrcode_type;
            TextView tvLoginQrcodeType = rootView.findViewById(id);
            if (tvLoginQrcodeType == null) {
                missingId = "tvLoginQrcodeType";
                break missingId;
            }

            // Reached only when all 13 lookups returned non-null. The cast of rootView happens
            // here, after the child checks, so a wrong root type shows up only once every child
            // has been found.
            return new DialogQrcodeLoginBinding((LinearLayout) rootView, ivKugouAppLoginIndicator,
                    ivKugouAppLoginWechat, ivKugouLoginQrcode, ivKugouLoginWechat, ivLoginQrcodeType,
                    ivLoginScan, ivWechatLoginIndicator, kugouLoginRoot, llKugouLoginTypeContent,
                    rlKugouLoginApp, rlKugouLoginWechat, rlLoginQrcodeContent, tvLoginQrcodeType);
        }
        // This line is reached only through a break, so missingId is always assigned here. The
        // message uses the field name, not the resource name, for example ivLoginScan rather than
        // iv_login_scan.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
