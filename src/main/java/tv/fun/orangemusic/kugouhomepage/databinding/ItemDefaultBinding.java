/*
 * Binds the item_default layout: a ConstraintLayout root and one required TextView, demoText.
 * Callers use inflate to build and bind in one step, or call bind on an existing tree; both paths
 * end in an immutable holder or an exception.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView demoText;

  private ItemDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView demoText) {
    this.rootView = rootView;
    this.demoText = demoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; addView below does that, and
    // it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.demo_text;
      missingId = "demoText";
      // A null result jumps out of the labeled block, so the exception message names "demoText".
      TextView demoText = rootView.findViewById(id);
      if (demoText == null) {
        break missingId;
      }

      return new ItemDefaultBinding((ConstraintLayout) rootView, demoText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
