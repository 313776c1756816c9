/*
 * Typed view binding for the video ad layout. It pairs a SurfaceView that serves as the player
 * surface with a nested binding for the countdown include. bind looks up the surface first, then
 * the include, and delegates the include to AdCountDownIconBinding.bind. The first missing view
 * raises a NullPointerException naming it, so a returned binding has every view present.
 */
package tv.fun.kugouadvert.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.kugouadvert.R;

/**
 * View binding for layout {@link R.layout#ad_kp_video}.
 */
@SuppressWarnings("unused")
public final class AdKpVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A SurfaceView, so drawing goes through its Surface and holder rather than normal view drawing.
   */
  @NonNull
  public final SurfaceView adPlayerContainer;

  @NonNull
  public final AdCountDownIconBinding adTimeContainer;

  private AdKpVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView adPlayerContainer,
      @NonNull AdCountDownIconBinding adTimeContainer) {
    this.rootView = rootView;
    this.adPlayerContainer = adPlayerContainer;
    this.adTimeContainer = adTimeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdKpVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdKpVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand afterwards;
    // attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.ad_kp_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdKpVideoBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Each lookup sets missingId first, so a failure reports the view that was actually missing,
      // for example adPlayerContainer when the surface id is absent.
      missingId = "adPlayerContainer";
      SurfaceView adPlayerContainer = rootView.findViewById(R.id.ad_player_container);
      if (adPlayerContainer == null) {
        break missingId;
      }

      missingId = "adTimeContainer";
      View adTimeContainer = rootView.findViewById(R.id.ad_time_container);
      if (adTimeContainer == null) {
        break missingId;
      }
      // The nested bind has its own missing-view check, so a countdown include without its
      // TextView throws from there with playerAdTime.
      AdCountDownIconBinding binding_adTimeContainer = AdCountDownIconBinding.bind(adTimeContainer);

      // The cast requires the layout root to be a RelativeLayout, so bind must receive the root
      // and not a child view.
      return new AdKpVideoBinding((RelativeLayout) rootView, adPlayerContainer,
          binding_adTimeContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
