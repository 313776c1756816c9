/*
 * Binds the panel_menu_item layout, whose root is a FrameLayout, to three final fields: a focus
 * view, an icon and a title. inflate creates the view tree and calls bind; bind resolves the ids
 * in a fixed order and throws on the first one absent, so a returned instance always has all three
 * views.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class PanelMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View focus;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private PanelMenuItemBinding(@NonNull FrameLayout rootView, @NonNull View focus,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.focus = focus;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the attaching and the layout parameters to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters here, so the returned view is the item root
    // and not the parent.
    View root = inflater.inflate(R.layout.panel_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup that fails records the field name of the missing view and leaves the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.focus;
      // Looked up as a plain View, so the lookup accepts any view type with this id.
      View focus = rootView.findViewById(id);
      if (focus == null) {
        missingId = "focus";
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        missingId = "icon";
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // Unlike the other panels, this root must be a FrameLayout; any other type throws
      // ClassCastException after the lookups succeed.
      return new PanelMenuItemBinding((FrameLayout) rootView, focus, icon, title);
    }
    // Example: with the icon absent, the focus lookup passes and the message ends with icon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
