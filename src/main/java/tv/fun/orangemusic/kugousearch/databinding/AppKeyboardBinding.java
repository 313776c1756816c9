/*
 * Binds the app_keyboard layout, whose root is an ArabView holding a child ArabView with ID view.
 * inflate builds the views and can attach them to a parent, then bind looks up that child and
 * throws NullPointerException naming it if the child is absent.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.ArabView;
import tv.fun.orangemusic.kugousearch.R;

public final class AppKeyboardBinding implements ViewBinding {
  @NonNull
  private final ArabView rootView;

  @NonNull
  public final ArabView view;

  private AppKeyboardBinding(@NonNull ArabView rootView, @NonNull ArabView view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public ArabView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppKeyboardBinding bind(@NonNull View rootView) {
    ArabView view = rootView.findViewById(R.id.view);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("view"));
    }

    // The root itself must be an ArabView or this cast throws ClassCastException; it is stored
    // apart from the child found by ID.
    return new AppKeyboardBinding((ArabView) rootView, view);
  }
}
