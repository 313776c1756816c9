/*
 * Binds the panel_mv_loading layout, which exposes a single loading view under a RelativeLayout
 * root. inflate builds the layout and passes its root to bind; bind looks up that one id and
 * either returns an instance holding it or throws a NullPointerException naming mvLoading.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.ui.load.view.OrangeLoadingView;
import tv.fun.orangemusic.kugouplay.R;

public final class PanelMvLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrangeLoadingView mvLoading;

  private PanelMvLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull OrangeLoadingView mvLoading) {
    this.rootView = rootView;
    this.mvLoading = mvLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelMvLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout attributes are applied only when the caller
    // adds it with layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelMvLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.panel_mv_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelMvLoadingBinding bind(@NonNull View rootView) {
    // A failed lookup records the field name of the missing view and leaves the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.mv_loading;
      OrangeLoadingView mvLoading = rootView.findViewById(id);
      if (mvLoading == null) {
        missingId = "mvLoading";
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here.
      return new PanelMvLoadingBinding((RelativeLayout) rootView, mvLoading);
    }
    // With only one lookup, the message always ends with mvLoading when this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
