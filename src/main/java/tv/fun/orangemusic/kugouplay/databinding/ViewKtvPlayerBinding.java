/*
 * Binds the view_ktv_player layout, a RelativeLayout root, to a nested RelativeLayout container
 * and a KtvImageSwitcher. inflate produces the tree without attaching it, optionally adds it to a
 * parent, and hands the root to bind, which requires both children and throws, naming the first
 * one missing.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.widget.KtvImageSwitcher;

public final class ViewKtvPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ktvGlSurfaceViewContainer;

  @NonNull
  public final KtvImageSwitcher ktvPhotoSwitcher;

  private ViewKtvPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ktvGlSurfaceViewContainer,
      @NonNull KtvImageSwitcher ktvPhotoSwitcher) {
    this.rootView = rootView;
    this.ktvGlSurfaceViewContainer = ktvGlSurfaceViewContainer;
    this.ktvPhotoSwitcher = ktvPhotoSwitcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKtvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the result as the layout root for bind; a true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ktv_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKtvPlayerBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    // ktvGlSurfaceViewContainer is checked first, so when both children are absent only it is
    // named in the exception.
    missingId: {
      missingId = "ktvGlSurfaceViewContainer";
      RelativeLayout ktvGlSurfaceViewContainer =
          rootView.findViewById(R.id.ktv_gl_surface_view_container);
      if (ktvGlSurfaceViewContainer == null) {
        break missingId;
      }

      missingId = "ktvPhotoSwitcher";
      KtvImageSwitcher ktvPhotoSwitcher = rootView.findViewById(R.id.ktv_photo_switcher);
      if (ktvPhotoSwitcher == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ViewKtvPlayerBinding((RelativeLayout) rootView, ktvGlSurfaceViewContainer,
          ktvPhotoSwitcher);
    }
    // The message is the fixed prefix plus the field name, for example ending in ktvPhotoSwitcher
    // when ktv_photo_switcher is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
