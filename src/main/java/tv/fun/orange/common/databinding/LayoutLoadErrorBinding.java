/*
 * Binds the load error layout to typed fields for its RelativeLayout root, a retry button and an
 * inner layout with id root. bind looks up the button before the layout and builds the object only
 * when both are present; otherwise it throws a NullPointerException naming the first absent field.
 */
package tv.fun.orange.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.R;

/**
 * A view binding class for the layout resource {@code layout_load_error.xml}.
 *
 * <p>Instances of this class should be obtained through {@link #inflate} or
 * {@link #bind}.
 */
public final class LayoutLoadErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loadRetry;

  /**
   * Separate from rootView but may point to the same object, because findViewById also matches the
   * view it is called on when that view has the id root.
   */
  @NonNull
  public final RelativeLayout root;

  private LayoutLoadErrorBinding(@NonNull RelativeLayout rootView, @NonNull Button loadRetry,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.loadRetry = loadRetry;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_load_error, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadErrorBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.load_retry;
      missingId = "loadRetry";
      Button loadRetry = rootView.findViewById(id);
      if (loadRetry == null) {
        break missingId;
      }

      id = R.id.root;
      missingId = "root";
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // The top-level view must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutLoadErrorBinding((RelativeLayout) rootView, loadRetry, root);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
