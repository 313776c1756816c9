/*
 * View binding for the focus_play_btn layout that holds only the inflated root view and has no
 * child view fields. Both inflate methods end in bind, which wraps a given root.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class FocusPlayBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FocusPlayBtnBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusPlayBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusPlayBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand, so the returned root is the
    // inflated layout rather than the parent; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.focus_play_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusPlayBtnBinding bind(@NonNull View rootView) {
    // Enforces the @NonNull contract at runtime for callers that ignore the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FocusPlayBtnBinding(rootView);
  }
}
