/*
 * Wraps the activity_kugou_vip_buy layout in an object whose typed final fields point straight at
 * its views, so callers need no repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind, or a caller passes an already inflated root straight to bind. bind finds all
 * twenty-three required views under the root and only then calls the private constructor, so every
 * instance it returns is complete. A missing view makes bind throw NullPointerException naming the
 * field, and the root itself must be a ConstraintLayout.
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

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugoucommon.widget.HeaderLogoView;
import tv.fun.orangemusic.kugouvip.R;

/**
 * Instances hold only references into one inflated tree, and the fields never change after bind
 * builds the object.
 */
public final class ActivityKugouVipBuyBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and reached only through getRoot; it is the same object given
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVipBuyAgreement;

  @NonNull
  public final TextView btnVipBuyRenewAgreement;

  @NonNull
  public final TextView btnVipFeedback;

  /**
   * Declared as the custom HeaderLogoView, so the view under header_logo must be of that type for
   * bind to succeed.
   */
  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final ImageView ivVipBuyBg;

  @NonNull
  public final ImageView ivVipBuyQrcode;

  @NonNull
  public final ImageView ivVipCodeScan;

  @NonNull
  public final ImageView ivVipStamp;

  @NonNull
  public final ImageView ivVipUserIcon;

  @NonNull
  public final LinearLayout llQrcodeContent;

  @NonNull
  public final LinearLayout llVipBuyBottomContent;

  @NonNull
  public final LinearLayout llVipBuyQrcodePriceContent;

  @NonNull
  public final LinearLayout llVipUserInfo;

  /**
   * Both list fields are RecyclerViewExt, so a plain RecyclerView under either id fails the typed
   * lookup in bind.
   */
  @NonNull
  public final RecyclerViewExt recyclerVipBuyCommodityList;

  @NonNull
  public final RecyclerViewExt recyclerVipBuyTab;

  @NonNull
  public final RelativeLayout rlVipIconContent;

  @NonNull
  public final TextView tvVipBuyPayDes;

  @NonNull
  public final TextView tvVipBuyQrcodePrice;

  @NonNull
  public final TextView tvVipInvalidTime;

  @NonNull
  public final TextView tvVipUserName;

  /**
   * Typed as ImageView, so whatever sits under view_qrcode_divide must be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView viewQrcodeDivide;

  @NonNull
  public final ConstraintLayout vipAccountInfoContent;

  /**
   * Typed as plain View, so any kind of view under vip_buy_divide is accepted.
   */
  @NonNull
  public final View vipBuyDivide;

  /**
   * Private so that bind, which has already checked every view for null, is the only way to build
   * an instance.
   */
  private ActivityKugouVipBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnVipBuyAgreement, @NonNull TextView btnVipBuyRenewAgreement,
      @NonNull TextView btnVipFeedback, @NonNull HeaderLogoView headerLogo,
      @NonNull ImageView ivVipBuyBg, @NonNull ImageView ivVipBuyQrcode,
      @NonNull ImageView ivVipCodeScan, @NonNull ImageView ivVipStamp,
      @NonNull ImageView ivVipUserIcon, @NonNull LinearLayout llQrcodeContent,
      @NonNull LinearLayout llVipBuyBottomContent,
      @NonNull LinearLayout llVipBuyQrcodePriceContent, @NonNull LinearLayout llVipUserInfo,
      @NonNull RecyclerViewExt recyclerVipBuyCommodityList,
      @NonNull RecyclerViewExt recyclerVipBuyTab, @NonNull RelativeLayout rlVipIconContent,
      @NonNull TextView tvVipBuyPayDes, @NonNull TextView tvVipBuyQrcodePrice,
      @NonNull TextView tvVipInvalidTime, @NonNull TextView tvVipUserName,
      @NonNull ImageView viewQrcodeDivide, @NonNull ConstraintLayout vipAccountInfoContent,
      @NonNull View vipBuyDivide) {
    this.rootView = rootView;
    this.btnVipBuyAgreement = btnVipBuyAgreement;
    this.btnVipBuyRenewAgreement = btnVipBuyRenewAgreement;
    this.btnVipFeedback = btnVipFeedback;
    this.headerLogo = headerLogo;
    this.ivVipBuyBg = ivVipBuyBg;
    this.ivVipBuyQrcode = ivVipBuyQrcode;
    this.ivVipCodeScan = ivVipCodeScan;
    this.ivVipStamp = ivVipStamp;
    this.ivVipUserIcon = ivVipUserIcon;
    this.llQrcodeContent = llQrcodeContent;
    this.llVipBuyBottomContent = llVipBuyBottomContent;
    this.llVipBuyQrcodePriceContent = llVipBuyQrcodePriceContent;
    this.llVipUserInfo = llVipUserInfo;
    this.recyclerVipBuyCommodityList = recyclerVipBuyCommodityList;
    this.recyclerVipBuyTab = recyclerVipBuyTab;
    this.rlVipIconContent = rlVipIconContent;
    this.tvVipBuyPayDes = tvVipBuyPayDes;
    this.tvVipBuyQrcodePrice = tvVipBuyQrcodePrice;
    this.tvVipInvalidTime = tvVipInvalidTime;
    this.tvVipUserName = tvVipUserName;
    this.viewQrcodeDivide = viewQrcodeDivide;
    this.vipAccountInfoContent = vipAccountInfoContent;
    this.vipBuyDivide = vipBuyDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKugouVipBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKugouVipBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // the parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_kugou_vip_buy, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true, or this call throws NullPointerException.
      parent.addView(root);
    }
    // bind receives the layout root, not the parent, whichever way attachToParent was set.
    return bind(root);
  }

  @NonNull
  public static ActivityKugouVipBuyBinding bind(@NonNull View rootView) {
    // Each lookup records the field name, which is reported if that view is missing.
    int id;
    // Assigned before every check, so it always holds the name of the lookup in progress when a
    // break jumps to the throw.
    String missingId;
    // Any failed check breaks out of this labeled block to the throw below; reaching the end of
    // the block means every view was found.
    missingId: {
      id = R.id.btn_vip_buy_agreement;
      missingId = "btnVipBuyAgreement";
      // findViewById searches the root and its descendants; if the view found is not a TextView,
      // the implicit cast on assignment throws ClassCastException instead of breaking out.
      TextView btnVipBuyAgreement = rootView.findViewById(id);
      if (btnVipBuyAgreement == null) {
        break missingId;
      }

      id = R.id.btn_vip_buy_renew_agreement;
      missingId = "btnVipBuyRenewAgreement";
      TextView btnVipBuyRenewAgreement = rootView.findViewById(id);
      if (btnVipBuyRenewAgreement == null) {
        break missingId;
      }

      id = R.id.btn_vip_feedback;
      missingId = "btnVipFeedback";
      TextView btnVipFeedback = rootView.findViewById(id);
      if (btnVipFeedback == null) {
        break missingId;
      }

      id = R.id.header_logo;
      missingId = "headerLogo";
      HeaderLogoView headerLogo = rootView.findViewById(id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.iv_vip_buy_bg;
      missingId = "ivVipBuyBg";
      ImageView ivVipBuyBg = rootView.findViewById(id);
      if (ivVipBuyBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_buy_qrcode;
      missingId = "ivVipBuyQrcode";
      ImageView ivVipBuyQrcode = rootView.findViewById(id);
      if (ivVipBuyQrcode == null) {
        break missingId;
      }

      id = R.id.iv_vip_code_scan;
      missingId = "ivVipCodeScan";
      ImageView ivVipCodeScan = rootView.findViewById(id);
      if (ivVipCodeScan == null) {
        break missingId;
      }

      id = R.id.iv_vip_stamp;
      missingId = "ivVipStamp";
      ImageView ivVipStamp = rootView.findViewById(id);
      if (ivVipStamp == null) {
        break missingId;
      }

      id = R.id.iv_vip_user_icon;
      missingId = "ivVipUserIcon";
      ImageView ivVipUserIcon = rootView.findViewById(id);
      if (ivVipUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_qrcode_content;
      missingId = "llQrcodeContent";
      LinearLayout llQrcodeContent = rootView.findViewById(id);
      if (llQrcodeContent == null) {
        break missingId;
      }

      id = R.id.ll_vip_buy_bottom_content;
      missingId = "llVipBuyBottomContent";
      LinearLayout llVipBuyBottomContent = rootView.findViewById(id);
      if (llVipBuyBottomContent == null) {
        break missingId;
      }

      id = R.id.ll_vip_buy_qrcode_price_content;
      missingId = "llVipBuyQrcodePriceContent";
      LinearLayout llVipBuyQrcodePriceContent = rootView.findViewById(id);
      if (llVipBuyQrcodePriceContent == null) {
        break missingId;
      }

      id = R.id.ll_vip_user_info;
      missingId = "llVipUserInfo";
      LinearLayout llVipUserInfo = rootView.findViewById(id);
      if (llVipUserInfo == null) {
        break missingId;
      }

      id = R.id.recycler_vip_buy_commodity_list;
      missingId = "recyclerVipBuyCommodityList";
      RecyclerViewExt recyclerVipBuyCommodityList = rootView.findViewById(id);
      if (recyclerVipBuyCommodityList == null) {
        break missingId;
      }

      id = R.id.recycler_vip_buy_tab;
      missingId = "recyclerVipBuyTab";
      RecyclerViewExt recyclerVipBuyTab = rootView.findViewById(id);
      if (recyclerVipBuyTab == null) {
        break missingId;
      }

      id = R.id.rl_vip_icon_content;
      missingId = "rlVipIconContent";
      RelativeLayout rlVipIconContent = rootView.findViewById(id);
      if (rlVipIconContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_buy_pay_des;
      missingId = "tvVipBuyPayDes";
      TextView tvVipBuyPayDes = rootView.findViewById(id);
      if (tvVipBuyPayDes == null) {
        break missingId;
      }

      id = R.id.tv_vip_buy_qrcode_price;
      missingId = "tvVipBuyQrcodePrice";
      TextView tvVipBuyQrcodePrice = rootView.findViewById(id);
      if (tvVipBuyQrcodePrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_invalid_time;
      missingId = "tvVipInvalidTime";
      TextView tvVipInvalidTime = rootView.findViewById(id);
      if (tvVipInvalidTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_user_name;
      missingId = "tvVipUserName";
      TextView tvVipUserName = rootView.findViewById(id);
      if (tvVipUserName == null) {
        break missingId;
      }

      id = R.id.view_qrcode_divide;
      missingId = "viewQrcodeDivide";
      ImageView viewQrcodeDivide = rootView.findViewById(id);
      if (viewQrcodeDivide == null) {
        break missingId;
      }

      id = R.id.vip_account_info_content;
      missingId = "vipAccountInfoContent";
      ConstraintLayout vipAccountInfoContent = rootView.findViewById(id);
      if (vipAccountInfoContent == null) {
        break missingId;
      }

      id = R.id.vip_buy_divide;
      missingId = "vipBuyDivide";
      // Last lookup; once it passes, all twenty-three views are known to be non-null.
      View vipBuyDivide = rootView.findViewById(id);
      if (vipBuyDivide == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every child view was found.
      return new ActivityKugouVipBuyBinding((ConstraintLayout) rootView, btnVipBuyAgreement,
          btnVipBuyRenewAgreement, btnVipFeedback, headerLogo, ivVipBuyBg, ivVipBuyQrcode,
          ivVipCodeScan, ivVipStamp, ivVipUserIcon, llQrcodeContent, llVipBuyBottomContent,
          llVipBuyQrcodePriceContent, llVipUserInfo, recyclerVipBuyCommodityList,
          recyclerVipBuyTab, rlVipIconContent, tvVipBuyPayDes, tvVipBuyQrcodePrice,
          tvVipInvalidTime, tvVipUserName, viewQrcodeDivide, vipAccountInfoContent, vipBuyDivide);
    }
    // Lookups run in a fixed order, so only the first missing view is reported. For example, if
    // iv_vip_stamp is absent, the first seven lookups pass, the eighth breaks, and the message
    // ends with ivVipStamp, the field name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
