/*
 * Gives typed access to the views of the activity_account_detail layout. Either inflate overload
 * builds the view tree from that resource and passes its root to bind. bind looks up fourteen
 * child views by id and stores them, with the root, in the final fields of a new instance. The
 * instance holds no other state: callers read the public fields and use getRoot as the content
 * view. bind can also be called directly on a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout and every looked-up id is present.
 */
package tv.fun.orangemusic.kugouvip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouvip.R;

public final class ActivityAccountDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to ConstraintLayout because bind casts it to that type
   * before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChangeAccount;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView ivKSongVipIcon;

  @NonNull
  public final ImageView ivMusicVipIcon;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final LinearLayout llBtnBottomContent;

  @NonNull
  public final LinearLayout llKSongVipContent;

  @NonNull
  public final LinearLayout llMusicVipContent;

  @NonNull
  public final LinearLayout llUserVipInfoContent;

  @NonNull
  public final TextView tvKSongVipInfo;

  @NonNull
  public final TextView tvMusicVipInfo;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNoVip;

  /**
   * Typed as plain View because bind stores this lookup without a cast, so any view class under
   * that id is accepted.
   */
  @NonNull
  public final View viewSplit;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view;
   * the fields are therefore never null once an instance exists.
   */
  private ActivityAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnChangeAccount, @NonNull Button btnLogout, @NonNull ImageView ivKSongVipIcon,
      @NonNull ImageView ivMusicVipIcon, @NonNull ImageView ivUserIcon,
      @NonNull LinearLayout llBtnBottomContent, @NonNull LinearLayout llKSongVipContent,
      @NonNull LinearLayout llMusicVipContent, @NonNull LinearLayout llUserVipInfoContent,
      @NonNull TextView tvKSongVipInfo, @NonNull TextView tvMusicVipInfo,
      @NonNull TextView tvUserName, @NonNull TextView tvUserNoVip, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.btnChangeAccount = btnChangeAccount;
    this.btnLogout = btnLogout;
    this.ivKSongVipIcon = ivKSongVipIcon;
    this.ivMusicVipIcon = ivMusicVipIcon;
    this.ivUserIcon = ivUserIcon;
    this.llBtnBottomContent = llBtnBottomContent;
    this.llKSongVipContent = llKSongVipContent;
    this.llMusicVipContent = llMusicVipContent;
    this.llUserVipInfoContent = llUserVipInfoContent;
    this.tvKSongVipInfo = tvKSongVipInfo;
    this.tvMusicVipInfo = tvMusicVipInfo;
    this.tvUserName = tvUserName;
    this.tvUserNoVip = tvUserNoVip;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root is attached nowhere and gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout params that fit that parent
    // type. Attaching is done below with addView, so bind always receives the inflated root; the
    // inflater would return the parent instead if it attached.
    View root = inflater.inflate(R.layout.activity_account_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so a parent
      // is required whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDetailBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported if that view is missing.
    String missingId;
    missingId: {
      missingId = "btnChangeAccount";
      // A view whose id matches but whose class is not Button fails here with ClassCastException,
      // not with the missing-id error below.
      Button btnChangeAccount = (Button) rootView.findViewById(R.id.btn_change_account);
      if (btnChangeAccount == null) {
        break missingId;
      }

      missingId = "btnLogout";
      Button btnLogout = (Button) rootView.findViewById(R.id.btn_logout);
      if (btnLogout == null) {
        break missingId;
      }

      missingId = "ivKSongVipIcon";
      ImageView ivKSongVipIcon = (ImageView) rootView.findViewById(R.id.iv_k_song_vip_icon);
      if (ivKSongVipIcon == null) {
        break missingId;
      }

      missingId = "ivMusicVipIcon";
      ImageView ivMusicVipIcon = (ImageView) rootView.findViewById(R.id.iv_music_vip_icon);
      if (ivMusicVipIcon == null) {
        break missingId;
      }

      missingId = "ivUserIcon";
      ImageView ivUserIcon = (ImageView) rootView.findViewById(R.id.iv_user_icon);
      if (ivUserIcon == null) {
        break missingId;
      }

      missingId = "llBtnBottomContent";
      LinearLayout llBtnBottomContent = (LinearLayout) rootView.findViewById(R.id.ll_btn_bottom_content);
      if (llBtnBottomContent == null) {
        break missingId;
      }

      missingId = "llKSongVipContent";
      LinearLayout llKSongVipContent = (LinearLayout) rootView.findViewById(R.id.ll_k_song_vip_content);
      if (llKSongVipContent == null) {
        break missingId;
      }

      missingId = "llMusicVipContent";
      LinearLayout llMusicVipContent = (LinearLayout) rootView.findViewById(R.id.ll_music_vip_content);
      if (llMusicVipContent == null) {
        break missingId;
      }

      missingId = "llUserVipInfoContent";
      LinearLayout llUserVipInfoContent = (LinearLayout) rootView.findViewById(R.id.ll_user_vip_info_content);
      if (llUserVipInfoContent == null) {
        break missingId;
      }

      missingId = "tvKSongVipInfo";
      TextView tvKSongVipInfo = (TextView) rootView.findViewById(R.id.tv_k_song_vip_info);
      if (tvKSongVipInfo == null) {
        break missingId;
      }

      missingId = "tvMusicVipInfo";
      TextView tvMusicVipInfo = (TextView) rootView.findViewById(R.id.tv_music_vip_info);
      if (tvMusicVipInfo == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "tvUserNoVip";
      TextView tvUserNoVip = (TextView) rootView.findViewById(R.id.tv_user_no_vip);
      if (tvUserNoVip == null) {
        break missingId;
      }

      missingId = "viewSplit";
      // No cast here, so this lookup can fail only by returning null.
      View viewSplit = rootView.findViewById(R.id.view_split);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root cast throws ClassCastException
      // if the view given to bind is not a ConstraintLayout.
      return new ActivityAccountDetailBinding((ConstraintLayout) rootView, btnChangeAccount,
          btnLogout, ivKSongVipIcon, ivMusicVipIcon, ivUserIcon, llBtnBottomContent,
          llKSongVipContent, llMusicVipContent, llUserVipInfoContent, tvKSongVipInfo,
          tvMusicVipInfo, tvUserName, tvUserNoVip, viewSplit);
    }
    // Only a break leads here, so missingId names the first lookup that returned null. For
    // example, with tv_user_name absent the message ends in tvUserName, and the tvUserNoVip and
    // viewSplit lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
