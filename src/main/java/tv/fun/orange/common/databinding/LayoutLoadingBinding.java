/*
 * Binds the loading layout: inflate builds the view tree from the layout resource and passes it to
 * bind, which looks up the one required child and wraps it together with the root. Both paths end
 * in bind. A layout change that drops or retypes the loading view therefore fails there at
 * runtime, with a named exception.
 */
package tv.fun.orange.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.R;
import tv.fun.orange.common.ui.load.view.OrangeLoadingView;

/**
 * A view binding class for the layout resource {@code layout_loading.xml}.
 *
 * <p>Instances of this class should be obtained through {@link #inflate} or
 * {@link #bind}.
 */
public final class LayoutLoadingBinding implements ViewBinding {
  /**
   * The same object getRoot returns. Callers of inflate that do not attach it must add it to a
   * parent themselves.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed to the custom view, so the layout must declare an OrangeLoadingView under this id.
   */
  @NonNull
  public final OrangeLoadingView loadingView;

  private LayoutLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull OrangeLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent, and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is decided below.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    // A labelled block: the break jumps past the return to the throw, with missingId already
    // holding the name of the view that was not found.
    missingId: {
      id = R.id.loading_view;
      missingId = "loadingView";
      // The generic findViewById result is cast on assignment. A view with this id that is not an
      // OrangeLoadingView throws ClassCastException rather than reaching the null check.
      OrangeLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new LayoutLoadingBinding((RelativeLayout) rootView, loadingView);
    }
    // Reached only through the break, so the message names the Java field rather than the resource
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
