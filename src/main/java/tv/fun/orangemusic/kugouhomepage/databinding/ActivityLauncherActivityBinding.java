/*
 * Binds the activity_launcher_activity layout: inflate builds the tree, and bind wraps its outer
 * FrameLayout together with the child FrameLayout whose ID is root_view.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class ActivityLauncherActivityBinding implements ViewBinding {
  /**
   * The outer view of the layout, returned by getRoot; it is not the same field as the public
   * rootView below.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout rootView;

  private ActivityLauncherActivityBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLauncherActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launcher_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherActivityBinding bind(@NonNull View rootView) {
    // View.findViewById also checks the view it is called on, so this finds either the outer view
    // itself or a descendant carrying root_view; if neither has it, bind throws at once with the
    // field name.
    FrameLayout rootView1 = rootView.findViewById(R.id.root_view);
    if (rootView1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("rootView"));
    }

    return new ActivityLauncherActivityBinding((FrameLayout) rootView, rootView1);
  }
}
