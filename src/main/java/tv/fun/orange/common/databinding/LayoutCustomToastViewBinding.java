/*
 * Binds the custom toast layout, a FrameLayout root with one required message TextView. The
 * inflate overloads build the tree and pass its root to bind, which verifies the message view
 * before constructing the binding, so message is never null on an instance.
 */
package tv.fun.orange.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.R;

/**
 * A view binding class for the layout resource {@code layout_custom_toast_view.xml}.
 *
 * <p>Instances of this class should be obtained through {@link #inflate} or
 * {@link #bind}.
 */
public final class LayoutCustomToastViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  private LayoutCustomToastViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the inflated root have no container to apply to
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToastViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.message;
      missingId = "message";
      TextView message = rootView.findViewById(id);
      // With only one view the labelled block has a single exit; an absent message view throws
      // "Missing required view with ID: message".
      if (message == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, otherwise this cast throws ClassCastException.
      return new LayoutCustomToastViewBinding((FrameLayout) rootView, message);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
