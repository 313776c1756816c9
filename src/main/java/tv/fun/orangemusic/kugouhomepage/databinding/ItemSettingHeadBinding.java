/*
 * Holds direct references to the views of the item_setting_head layout, so callers can reach them
 * without repeating lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated view to bind. Both paths end in bind, which looks up all
 * eleven child views by ID and calls the private constructor only after every one has been found.
 * Each field is final and set once, so a binding keeps pointing at the views of the root it was
 * built from.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemSettingHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anchorHead;

  @NonNull
  public final TextView btnBuyKtvVip;

  @NonNull
  public final TextView btnBuyMusicVip;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final RelativeLayout headContainer;

  @NonNull
  public final TextView infoKtvVip;

  @NonNull
  public final TextView infoMusicVip;

  @NonNull
  public final TvRelativeLayout ktvVipEntry;

  @NonNull
  public final TvRelativeLayout loginHeadRoot;

  @NonNull
  public final TextView loginName;

  @NonNull
  public final TvRelativeLayout rlVipEntry;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private ItemSettingHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView anchorHead,
      @NonNull TextView btnBuyKtvVip, @NonNull TextView btnBuyMusicVip, @NonNull TextView btnLogin,
      @NonNull RelativeLayout headContainer, @NonNull TextView infoKtvVip,
      @NonNull TextView infoMusicVip, @NonNull TvRelativeLayout ktvVipEntry,
      @NonNull TvRelativeLayout loginHeadRoot, @NonNull TextView loginName,
      @NonNull TvRelativeLayout rlVipEntry) {
    this.rootView = rootView;
    this.anchorHead = anchorHead;
    this.btnBuyKtvVip = btnBuyKtvVip;
    this.btnBuyMusicVip = btnBuyMusicVip;
    this.btnLogin = btnLogin;
    this.headContainer = headContainer;
    this.infoKtvVip = infoKtvVip;
    this.infoMusicVip = infoMusicVip;
    this.ktvVipEntry = ktvVipEntry;
    this.loginHeadRoot = loginHeadRoot;
    this.loginName = loginName;
    this.rlVipEntry = rlVipEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to build layout params for the
    // root; use the three-argument overload when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view separately, so that root is the
    // inflated layout itself and not the parent; parent is still passed so its layout params can
    // be built for the root. A true attachToParent needs a non-null parent, or addView has nothing
    // to call on.
    View root = inflater.inflate(R.layout.item_setting_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingHeadBinding bind(@NonNull View rootView) {
    // The field name of each required view is kept so that a missing one can be reported.
    String missingId;
    // Each step stores the field name before its lookup, and a null result breaks out of this
    // labeled block to the throw below; the success path returns from inside the block, so the
    // throw is reached only through a break. Lookups run in field order, so only the first absent
    // view is named: with btn_login absent, anchorHead and both buy buttons are found and the
    // message ends in btnLogin.
    missingId: {
      missingId = "anchorHead";
      ImageView anchorHead = (ImageView) rootView.findViewById(R.id.anchor_head);
      if (anchorHead == null) {
        break missingId;
      }

      missingId = "btnBuyKtvVip";
      TextView btnBuyKtvVip = (TextView) rootView.findViewById(R.id.btn_buy_ktv_vip);
      if (btnBuyKtvVip == null) {
        break missingId;
      }

      missingId = "btnBuyMusicVip";
      TextView btnBuyMusicVip = (TextView) rootView.findViewById(R.id.btn_buy_music_vip);
      if (btnBuyMusicVip == null) {
        break missingId;
      }

      missingId = "btnLogin";
      TextView btnLogin = (TextView) rootView.findViewById(R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      missingId = "headContainer";
      RelativeLayout headContainer = (RelativeLayout) rootView.findViewById(R.id.head_container);
      if (headContainer == null) {
        break missingId;
      }

      missingId = "infoKtvVip";
      TextView infoKtvVip = (TextView) rootView.findViewById(R.id.info_ktv_vip);
      if (infoKtvVip == null) {
        break missingId;
      }

      missingId = "infoMusicVip";
      TextView infoMusicVip = (TextView) rootView.findViewById(R.id.info_music_vip);
      if (infoMusicVip == null) {
        break missingId;
      }

      missingId = "ktvVipEntry";
      TvRelativeLayout ktvVipEntry = (TvRelativeLayout) rootView.findViewById(R.id.ktv_vip_entry);
      if (ktvVipEntry == null) {
        break missingId;
      }

      missingId = "loginHeadRoot";
      TvRelativeLayout loginHeadRoot = (TvRelativeLayout) rootView.findViewById(R.id.login_head_root);
      if (loginHeadRoot == null) {
        break missingId;
      }

      missingId = "loginName";
      TextView loginName = (TextView) rootView.findViewById(R.id.login_name);
      if (loginName == null) {
        break missingId;
      }

      missingId = "rlVipEntry";
      TvRelativeLayout rlVipEntry = (TvRelativeLayout) rootView.findViewById(R.id.rl_vip_entry);
      if (rlVipEntry == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException even when every child view is present.
      return new ItemSettingHeadBinding((ConstraintLayout) rootView, anchorHead, btnBuyKtvVip,
          btnBuyMusicVip, btnLogin, headContainer, infoKtvVip, infoMusicVip, ktvVipEntry,
          loginHeadRoot, loginName, rlVipEntry);
    }
    // The message carries the Java field name, such as rlVipEntry, not the resource name
    // rl_vip_entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
