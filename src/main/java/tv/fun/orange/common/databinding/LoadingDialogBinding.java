/*
 * Binds the loading dialog layout to typed fields for its LinearLayout root, an inner dialog
 * container, a title text and a progress bar. Callers inflate or bind an existing tree; bind
 * checks the three children in order and constructs the object only when all are found, so each
 * public field is non-null on every instance.
 */
package tv.fun.orange.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.R;

/**
 * A view binding class for the layout resource {@code loading_dialog.xml}.
 *
 * <p>Instances of this class should be obtained through {@link #inflate} or
 * {@link #bind}.
 */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final TextView loadingbarTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so the only way to build an instance is through the checks in bind.
   */
  private LoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogContainer, @NonNull TextView loadingbarTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.loadingbarTitle = loadingbarTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params during inflation, while addView does the
    // attaching so the root is what gets bound.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.dialog_container;
      missingId = "dialogContainer";
      LinearLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.loadingbar_title;
      missingId = "loadingbarTitle";
      TextView loadingbarTitle = rootView.findViewById(id);
      if (loadingbarTitle == null) {
        break missingId;
      }

      // This lookup uses the id resource progressBar, so the layout must declare exactly that id
      // or binding stops here.
      id = R.id.progressBar;
      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new LoadingDialogBinding((LinearLayout) rootView, dialogContainer, loadingbarTitle,
          progressBar);
    }
    // missingId holds the field name of the first absent view; a layout without the container, for
    // example, throws "Missing required view with ID: dialogContainer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
