/*
 * Typed view binding for the image ad layout. It holds the ad ImageView and a nested binding for
 * the included countdown layout. bind resolves the views in order, image first and then the
 * countdown include, and throws on the first one that is missing. The nested bind can also throw
 * if the included layout lacks its TextView.
 */
package tv.fun.kugouadvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.kugouadvert.R;

/**
 * View binding for layout {@link R.layout#ad_kp_img}.
 */
@SuppressWarnings("unused")
public final class AdKpImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adImg;

  /**
   * Nested binding, so callers reach the countdown TextView through adTimeContainer.playerAdTime
   * instead of a separate lookup.
   */
  @NonNull
  public final AdCountDownIconBinding adTimeContainer;

  private AdKpImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adImg,
      @NonNull AdCountDownIconBinding adTimeContainer) {
    this.rootView = rootView;
    this.adImg = adImg;
    this.adTimeContainer = adTimeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdKpImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdKpImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added explicitly when attachToParent is true; that path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ad_kp_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdKpImgBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "adImg";
      ImageView adImg = rootView.findViewById(R.id.ad_img);
      if (adImg == null) {
        break missingId;
      }

      // missingId is reassigned before each lookup, so the exception names the first view not
      // found; for example, a layout without the image reports adImg even if the countdown is also
      // absent.
      missingId = "adTimeContainer";
      View adTimeContainer = rootView.findViewById(R.id.ad_time_container);
      if (adTimeContainer == null) {
        break missingId;
      }
      // The include's root is bound as its own layout; if it lacks player_ad_time, that bind
      // throws with playerAdTime instead of returning here.
      AdCountDownIconBinding binding_adTimeContainer = AdCountDownIconBinding.bind(adTimeContainer);

      // The root must be a RelativeLayout for this cast to succeed.
      return new AdKpImgBinding((RelativeLayout) rootView, adImg, binding_adTimeContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
