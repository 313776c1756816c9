/*
 * Typed view binding for the dialog container layout, which exposes an inner FrameLayout where ad
 * content can be placed. Both inflate overloads end in bind. bind returns an instance only when
 * the inner container is found, and throws otherwise.
 */
package tv.fun.kugouadvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.kugouadvert.R;

/**
 * View binding for layout {@link R.layout#ad_dialog_container}.
 */
@SuppressWarnings("unused")
public final class AdDialogContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private AdDialogContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent is used only for layout params; when attachToParent is
    // true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_dialog_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDialogContainerBinding bind(@NonNull View rootView) {
    String missingId;
    // Every missing-view path breaks out of this labeled block to one shared NullPointerException,
    // and missingId records which lookup failed.
    missingId: {
      missingId = "adContainer";
      FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missingId;
      }

      // The root and the inner container are both FrameLayouts, and the cast requires bind to
      // receive this layout's root.
      return new AdDialogContainerBinding((FrameLayout) rootView, adContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
