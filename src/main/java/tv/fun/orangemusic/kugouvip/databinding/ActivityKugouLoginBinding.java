/*
 * Gives typed access to the views of the activity_kugou_login layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree from that resource and pass its root to
 * bind. bind finds twenty-four child views by id in a fixed order. Only if none is missing does it
 * pass them, with the root, to the private constructor, which stores them in final public fields.
 * Two fields have the TvRelativeLayout type from the shared widget package, so the layout must use
 * that class under those ids. The instance keeps no other state and does no work after binding.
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

public final class ActivityKugouLoginBinding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFunQrcode;

  @NonNull
  public final ImageView ivKugouAppLoginIndicator;

  @NonNull
  public final ImageView ivKugouAppLoginWechat;

  @NonNull
  public final ImageView ivKugouLoginQrcode;

  @NonNull
  public final ImageView ivKugouLoginWechat;

  @NonNull
  public final ImageView ivKugouQrcode;

  @NonNull
  public final ImageView ivLoginQrcodeType;

  @NonNull
  public final ImageView ivLoginScan;

  @NonNull
  public final ImageView ivWechatLoginIndicator;

  /**
   * Found with findViewById on the root, which also tests the root itself. If the layout's top
   * element carries this id, this field and rootView refer to the same view; otherwise it is a
   * nested RelativeLayout.
   */
  @NonNull
  public final RelativeLayout kugouLoginRoot;

  @NonNull
  public final LinearLayout llKugouBindContent;

  @NonNull
  public final LinearLayout llKugouLoginOtherInfo;

  @NonNull
  public final LinearLayout llKugouLoginQrcode;

  @NonNull
  public final LinearLayout llKugouLoginTypeContent;

  /**
   * Typed as TvRelativeLayout rather than RelativeLayout, so callers can use that class's own
   * members without casting. bind casts to it and throws ClassCastException if the view under this
   * id is another class.
   */
  @NonNull
  public final TvRelativeLayout rlKugouLoginApp;

  @NonNull
  public final RelativeLayout rlKugouLoginQrcodeContent;

  /**
   * Same typing rule as rlKugouLoginApp: bind casts to TvRelativeLayout, so this id must name a
   * view of that class.
   */
  @NonNull
  public final TvRelativeLayout rlKugouLoginWechat;

  @NonNull
  public final RelativeLayout rlLoginQrcodeContent;

  /**
   * bind records this exact name in missingId, so a missing tv_fun_privacy_policiest view is
   * reported as tvFunPrivacyPoliciest.
   */
  @NonNull
  public final TextView tvFunPrivacyPoliciest;

  @NonNull
  public final TextView tvFunUserAgreement;

  @NonNull
  public final TextView tvKugouPrivacyPoliciest;

  @NonNull
  public final TextView tvKugouUserAgreement;

  @NonNull
  public final TextView tvLoginQrcodeType;

  @NonNull
  public final TextView tvLoginTitle;

  /**
   * Private and called only from bind after all twenty-four lookups succeed, so every public field
   * is non-null for the life of the instance. Argument order must match bind's call exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityKugouLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFunQrcode, @NonNull ImageView ivKugouAppLoginIndicator,
      @NonNull ImageView ivKugouAppLoginWechat, @NonNull ImageView ivKugouLoginQrcode,
      @NonNull ImageView ivKugouLoginWechat, @NonNull ImageView ivKugouQrcode,
      @NonNull ImageView ivLoginQrcodeType, @NonNull ImageView ivLoginScan,
      @NonNull ImageView ivWechatLoginIndicator, @NonNull RelativeLayout kugouLoginRoot,
      @NonNull LinearLayout llKugouBindContent, @NonNull LinearLayout llKugouLoginOtherInfo,
      @NonNull LinearLayout llKugouLoginQrcode, @NonNull LinearLayout llKugouLoginTypeContent,
      @NonNull TvRelativeLayout rlKugouLoginApp,
      @NonNull RelativeLayout rlKugouLoginQrcodeContent,
      @NonNull TvRelativeLayout rlKugouLoginWechat, @NonNull RelativeLayout rlLoginQrcodeContent,
      @NonNull TextView tvFunPrivacyPoliciest, @NonNull TextView tvFunUserAgreement,
      @NonNull TextView tvKugouPrivacyPoliciest, @NonNull TextView tvKugouUserAgreement,
      @NonNull TextView tvLoginQrcodeType, @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.ivFunQrcode = ivFunQrcode;
    this.ivKugouAppLoginIndicator = ivKugouAppLoginIndicator;
    this.ivKugouAppLoginWechat = ivKugouAppLoginWechat;
    this.ivKugouLoginQrcode = ivKugouLoginQrcode;
    this.ivKugouLoginWechat = ivKugouLoginWechat;
    this.ivKugouQrcode = ivKugouQrcode;
    this.ivLoginQrcodeType = ivLoginQrcodeType;
    this.ivLoginScan = ivLoginScan;
    this.ivWechatLoginIndicator = ivWechatLoginIndicator;
    this.kugouLoginRoot = kugouLoginRoot;
    this.llKugouBindContent = llKugouBindContent;
    this.llKugouLoginOtherInfo = llKugouLoginOtherInfo;
    this.llKugouLoginQrcode = llKugouLoginQrcode;
    this.llKugouLoginTypeContent = llKugouLoginTypeContent;
    this.rlKugouLoginApp = rlKugouLoginApp;
    this.rlKugouLoginQrcodeContent = rlKugouLoginQrcodeContent;
    this.rlKugouLoginWechat = rlKugouLoginWechat;
    this.rlLoginQrcodeContent = rlLoginQrcodeContent;
    this.tvFunPrivacyPoliciest = tvFunPrivacyPoliciest;
    this.tvFunUserAgreement = tvFunUserAgreement;
    this.tvKugouPrivacyPoliciest = tvKugouPrivacyPoliciest;
    this.tvKugouUserAgreement = tvKugouUserAgreement;
    this.tvLoginQrcodeType = tvLoginQrcodeType;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout stored by bind, for use as the activity content view.
    return rootView;
  }

  @NonNull
  public static ActivityKugouLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKugouLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below so that
    // bind always gets the inflated root, since the inflater returns the parent instead when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_kugou_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKugouLoginBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    String missingId;
    missingId: {
      // Lookups run in field order. The first one that returns null ends the labelled block, so
      // later views are never searched and only one missing id is ever reported.
      missingId = "ivFunQrcode";
      ImageView ivFunQrcode = (ImageView) rootView.findViewById(R.id.iv_fun_qrcode);
      if (ivFunQrcode == null) {
        break missingId;
      }

      missingId = "ivKugouAppLoginIndicator";
      ImageView ivKugouAppLoginIndicator = (ImageView) rootView.findViewById(R.id.iv_kugou_app_login_indicator);
      if (ivKugouAppLoginIndicator == null) {
        break missingId;
      }

      missingId = "ivKugouAppLoginWechat";
      ImageView ivKugouAppLoginWechat = (ImageView) rootView.findViewById(R.id.iv_kugou_app_login_wechat);
      if (ivKugouAppLoginWechat == null) {
        break missingId;
      }

      missingId = "ivKugouLoginQrcode";
      ImageView ivKugouLoginQrcode = (ImageView) rootView.findViewById(R.id.iv_kugou_login_qrcode);
      if (ivKugouLoginQrcode == null) {
        break missingId;
      }

      missingId = "ivKugouLoginWechat";
      ImageView ivKugouLoginWechat = (ImageView) rootView.findViewById(R.id.iv_kugou_login_wechat);
      if (ivKugouLoginWechat == null) {
        break missingId;
      }

      missingId = "ivKugouQrcode";
      ImageView ivKugouQrcode = (ImageView) rootView.findViewById(R.id.iv_kugou_qrcode);
      if (ivKugouQrcode == null) {
        break missingId;
      }

      missingId = "ivLoginQrcodeType";
      ImageView ivLoginQrcodeType = (ImageView) rootView.findViewById(R.id.iv_login_qrcode_type);
      if (ivLoginQrcodeType == null) {
        break missingId;
      }

      missingId = "ivLoginScan";
      ImageView ivLoginScan = (ImageView) rootView.findViewById(R.id.iv_login_scan);
      if (ivLoginScan == null) {
        break missingId;
      }

      missingId = "ivWechatLoginIndicator";
      ImageView ivWechatLoginIndicator = (ImageView) rootView.findViewById(R.id.iv_wechat_login_indicator);
      if (ivWechatLoginIndicator == null) {
        break missingId;
      }

      missingId = "kugouLoginRoot";
      // If the root itself has this id, findViewById returns the root, so in that case this check
      // cannot fail.
      RelativeLayout kugouLoginRoot = (RelativeLayout) rootView.findViewById(R.id.kugou_login_root);
      if (kugouLoginRoot == null) {
        break missingId;
      }

      missingId = "llKugouBindContent";
      LinearLayout llKugouBindContent = (LinearLayout) rootView.findViewById(R.id.ll_kugou_bind_content);
      if (llKugouBindContent == null) {
        break missingId;
      }

      missingId = "llKugouLoginOtherInfo";
      LinearLayout llKugouLoginOtherInfo = (LinearLayout) rootView.findViewById(R.id.ll_kugou_login_other_info);
      if (llKugouLoginOtherInfo == null) {
        break missingId;
      }

      missingId = "llKugouLoginQrcode";
      LinearLayout llKugouLoginQrcode = (LinearLayout) rootView.findViewById(R.id.ll_kugou_login_qrcode);
      if (llKugouLoginQrcode == null) {
        break missingId;
      }

      missingId = "llKugouLoginTypeContent";
      LinearLayout llKugouLoginTypeContent = (LinearLayout) rootView.findViewById(R.id.ll_kugou_login_type_content);
      if (llKugouLoginTypeContent == null) {
        break missingId;
      }

      missingId = "rlKugouLoginApp";
      // Cast to TvRelativeLayout: a plain RelativeLayout under this id throws ClassCastException
      // here rather than reaching the missing-id message.
      TvRelativeLayout rlKugouLoginApp = (TvRelativeLayout) rootView.findViewById(R.id.rl_kugou_login_app);
      if (rlKugouLoginApp == null) {
        break missingId;
      }

      missingId = "rlKugouLoginQrcodeContent";
      RelativeLayout rlKugouLoginQrcodeContent = (RelativeLayout) rootView.findViewById(R.id.rl_kugou_login_qrcode_content);
      if (rlKugouLoginQrcodeContent == null) {
        break missingId;
      }

      missingId = "rlKugouLoginWechat";
      TvRelativeLayout rlKugouLoginWechat = (TvRelativeLayout) rootView.findViewById(R.id.rl_kugou_login_wechat);
      if (rlKugouLoginWechat == null) {
        break missingId;
      }

      missingId = "rlLoginQrcodeContent";
      RelativeLayout rlLoginQrcodeContent = (RelativeLayout) rootView.findViewById(R.id.rl_login_qrcode_content);
      if (rlLoginQrcodeContent == null) {
        break missingId;
      }

      missingId = "tvFunPrivacyPoliciest";
      TextView tvFunPrivacyPoliciest = (TextView) rootView.findViewById(R.id.tv_fun_privacy_policiest);
      if (tvFunPrivacyPoliciest == null) {
        break missingId;
      }

      missingId = "tvFunUserAgreement";
      TextView tvFunUserAgreement = (TextView) rootView.findViewById(R.id.tv_fun_user_agreement);
      if (tvFunUserAgreement == null) {
        break missingId;
      }

      missingId = "tvKugouPrivacyPoliciest";
      TextView tvKugouPrivacyPoliciest = (TextView) rootView.findViewById(R.id.tv_kugou_privacy_policiest);
      if (tvKugouPrivacyPoliciest == null) {
        break missingId;
      }

      missingId = "tvKugouUserAgreement";
      TextView tvKugouUserAgreement = (TextView) rootView.findViewById(R.id.tv_kugou_user_agreement);
      if (tvKugouUserAgreement == null) {
        break missingId;
      }

      missingId = "tvLoginQrcodeType";
      TextView tvLoginQrcodeType = (TextView) rootView.findViewById(R.id.tv_login_qrcode_type);
      if (tvLoginQrcodeType == null) {
        break missingId;
      }

      missingId = "tvLoginTitle";
      TextView tvLoginTitle = (TextView) rootView.findViewById(R.id.tv_login_title);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root cast throws ClassCastException if
      // rootView is not a RelativeLayout, for instance if bind is given a nested view instead of
      // the layout's top element.
      return new ActivityKugouLoginBinding((RelativeLayout) rootView, ivFunQrcode,
          ivKugouAppLoginIndicator, ivKugouAppLoginWechat, ivKugouLoginQrcode, ivKugouLoginWechat,
          ivKugouQrcode, ivLoginQrcodeType, ivLoginScan, ivWechatLoginIndicator, kugouLoginRoot,
          llKugouBindContent, llKugouLoginOtherInfo, llKugouLoginQrcode, llKugouLoginTypeContent,
          rlKugouLoginApp, rlKugouLoginQrcodeContent, rlKugouLoginWechat, rlLoginQrcodeContent,
          tvFunPrivacyPoliciest, tvFunUserAgreement, tvKugouPrivacyPoliciest, tvKugouUserAgreement,
          tvLoginQrcodeType, tvLoginTitle);
    }
    // Only the break statements lead here, so missingId holds the name of the first missing view.
    // For example, a layout lacking iv_login_scan yields a message ending in ivLoginScan, after
    // the seven lookups before it succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
