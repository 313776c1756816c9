/*
 * Binds the item_tab_top_navigation layout, a RelativeLayout root holding a logo view, avatar
 * images and their container, VIP, search and paid icons and texts, and a TvRelativeLayout VIP
 * entry. A caller gets a binding either by inflating through an inflate overload or by passing an
 * inflated view to bind. Both paths end in bind, which finds all ten child views by ID and hands
 * them to the private constructor. If any view is absent, bind throws, so a returned binding never
 * has a null field.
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
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugoucommon.widget.HeaderLogoView;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemTabTopNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final ImageView homeTabAvatar;

  @NonNull
  public final RelativeLayout homeTabAvatarLayout;

  @NonNull
  public final ImageView homeTopAvatarIcon;

  @NonNull
  public final ImageView homeTopNewVipIcon;

  @NonNull
  public final TextView homeTopPaidText;

  @NonNull
  public final ImageView homeTopSearchIcon;

  @NonNull
  public final ImageView homeTopVipIcon;

  @NonNull
  public final TvRelativeLayout homeTopVipLayout;

  @NonNull
  public final TextView homeTopVipText;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private ItemTabTopNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderLogoView headerLogo, @NonNull ImageView homeTabAvatar,
      @NonNull RelativeLayout homeTabAvatarLayout, @NonNull ImageView homeTopAvatarIcon,
      @NonNull ImageView homeTopNewVipIcon, @NonNull TextView homeTopPaidText,
      @NonNull ImageView homeTopSearchIcon, @NonNull ImageView homeTopVipIcon,
      @NonNull TvRelativeLayout homeTopVipLayout, @NonNull TextView homeTopVipText) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.homeTabAvatar = homeTabAvatar;
    this.homeTabAvatarLayout = homeTabAvatarLayout;
    this.homeTopAvatarIcon = homeTopAvatarIcon;
    this.homeTopNewVipIcon = homeTopNewVipIcon;
    this.homeTopPaidText = homeTopPaidText;
    this.homeTopSearchIcon = homeTopSearchIcon;
    this.homeTopVipIcon = homeTopVipIcon;
    this.homeTopVipLayout = homeTopVipLayout;
    this.homeTopVipText = homeTopVipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are built for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabTopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view separately when asked, so the binding wraps this
    // layout's root rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_top_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabTopNavigationBinding bind(@NonNull View rootView) {
    // The field name of each required view is kept so that a missing one can be reported.
    String missingId;
    // Each step stores its field name, then looks up the view; a null result breaks out of the
    // block to the throw, while success returns from inside it. Order matters for the message: if
    // home_top_vip_icon and home_top_vip_text are both absent, only homeTopVipIcon is reported,
    // because the vip icon is checked first.
    missingId: {
      missingId = "headerLogo";
      // The logo view comes from the kugoucommon module, so the view with this ID must be a
      // HeaderLogoView or the cast throws ClassCastException.
      HeaderLogoView headerLogo = (HeaderLogoView) rootView.findViewById(R.id.header_logo);
      if (headerLogo == null) {
        break missingId;
      }

      missingId = "homeTabAvatar";
      ImageView homeTabAvatar = (ImageView) rootView.findViewById(R.id.home_tab_avatar);
      if (homeTabAvatar == null) {
        break missingId;
      }

      missingId = "homeTabAvatarLayout";
      RelativeLayout homeTabAvatarLayout = (RelativeLayout) rootView.findViewById(R.id.home_tab_avatar_layout);
      if (homeTabAvatarLayout == null) {
        break missingId;
      }

      missingId = "homeTopAvatarIcon";
      ImageView homeTopAvatarIcon = (ImageView) rootView.findViewById(R.id.home_top_avatar_icon);
      if (homeTopAvatarIcon == null) {
        break missingId;
      }

      missingId = "homeTopNewVipIcon";
      ImageView homeTopNewVipIcon = (ImageView) rootView.findViewById(R.id.home_top_new_vip_icon);
      if (homeTopNewVipIcon == null) {
        break missingId;
      }

      missingId = "homeTopPaidText";
      TextView homeTopPaidText = (TextView) rootView.findViewById(R.id.home_top_paid_text);
      if (homeTopPaidText == null) {
        break missingId;
      }

      missingId = "homeTopSearchIcon";
      ImageView homeTopSearchIcon = (ImageView) rootView.findViewById(R.id.home_top_search_icon);
      if (homeTopSearchIcon == null) {
        break missingId;
      }

      missingId = "homeTopVipIcon";
      ImageView homeTopVipIcon = (ImageView) rootView.findViewById(R.id.home_top_vip_icon);
      if (homeTopVipIcon == null) {
        break missingId;
      }

      missingId = "homeTopVipLayout";
      TvRelativeLayout homeTopVipLayout = (TvRelativeLayout) rootView.findViewById(R.id.home_top_vip_layout);
      if (homeTopVipLayout == null) {
        break missingId;
      }

      missingId = "homeTopVipText";
      TextView homeTopVipText = (TextView) rootView.findViewById(R.id.home_top_vip_text);
      if (homeTopVipText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast throws ClassCastException for any other root
      // type.
      return new ItemTabTopNavigationBinding((RelativeLayout) rootView, headerLogo, homeTabAvatar,
          homeTabAvatarLayout, homeTopAvatarIcon, homeTopNewVipIcon, homeTopPaidText,
          homeTopSearchIcon, homeTopVipIcon, homeTopVipLayout, homeTopVipText);
    }
    // The message names the Java field, not the resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
