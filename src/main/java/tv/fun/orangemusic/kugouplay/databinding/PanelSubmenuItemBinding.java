/*
 * Binds the panel_submenu_item layout to an object exposing a title TextView and two views held
 * only as plain View. inflate loads the layout unattached, optionally adds it to a parent, and
 * hands the root to bind, which requires all three children and throws on the first missing one.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class PanelSubmenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so only View methods such as visibility changes are available without
   * a cast.
   */
  @NonNull
  public final View selectedIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vipIcon;

  private PanelSubmenuItemBinding(@NonNull RelativeLayout rootView, @NonNull View selectedIcon,
      @NonNull TextView title, @NonNull View vipIcon) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.title = title;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelSubmenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelSubmenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view manually means the method returns the layout root,
    // not the parent, in both cases.
    View root = inflater.inflate(R.layout.panel_submenu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelSubmenuItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "selectedIcon";
      View selectedIcon = rootView.findViewById(R.id.selected_icon);
      if (selectedIcon == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "vipIcon";
      View vipIcon = rootView.findViewById(R.id.vip_icon);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only when selectedIcon, title and vipIcon were all found; the root must be a
      // RelativeLayout for the cast to succeed.
      return new PanelSubmenuItemBinding((RelativeLayout) rootView, selectedIcon, title, vipIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
