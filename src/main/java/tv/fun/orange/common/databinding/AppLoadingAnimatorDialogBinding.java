/*
 * Binds the loading animation dialog layout to typed fields for its LinearLayout root, a title
 * text and a surface view. The inflate methods build the tree and pass its root to bind, which
 * looks up both children in order and constructs the binding only when both are found.
 */
package tv.fun.orange.common.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.R;

/**
 * A view binding class for the layout resource {@code app_loading_animator_dialog.xml}.
 *
 * <p>Instances of this class should be obtained through {@link #inflate} or
 * {@link #bind}.
 */
public final class AppLoadingAnimatorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingbarTitle;

  @NonNull
  public final SurfaceView surface;

  /**
   * Only bind calls this constructor, so the references stored here have already been checked for
   * null.
   */
  private AppLoadingAnimatorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingbarTitle, @NonNull SurfaceView surface) {
    this.rootView = rootView;
    this.loadingbarTitle = loadingbarTitle;
    this.surface = surface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLoadingAnimatorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLoadingAnimatorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens separately so
    // the returned binding wraps the inflated LinearLayout.
    View root = inflater.inflate(R.layout.app_loading_animator_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLoadingAnimatorDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // The title is checked first, so if both views are absent the exception names loadingbarTitle,
    // not surface.
    missingId: {
      id = R.id.loadingbar_title;
      missingId = "loadingbarTitle";
      TextView loadingbarTitle = rootView.findViewById(id);
      if (loadingbarTitle == null) {
        break missingId;
      }

      id = R.id.surface;
      missingId = "surface";
      SurfaceView surface = rootView.findViewById(id);
      if (surface == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new AppLoadingAnimatorDialogBinding((LinearLayout) rootView, loadingbarTitle, surface);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
