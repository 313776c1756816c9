/*
 * Binds the panel_menu layout: two TvLinearLayout containers and a background view, each held in a
 * final field. inflate produces the view tree and delegates to bind, while bind can also attach to
 * a view that was inflated elsewhere. bind checks the three ids in a fixed order, throws a
 * NullPointerException naming the first field not found, and otherwise wraps the RelativeLayout
 * root. No other state is kept.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvLinearLayout;
import tv.fun.orangemusic.kugouplay.R;

public final class PanelMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TvLinearLayout menuItemContainer;

  @NonNull
  public final View menuItemContainerBg;

  @NonNull
  public final TvLinearLayout submenuItemContainer;

  private PanelMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TvLinearLayout menuItemContainer, @NonNull View menuItemContainerBg,
      @NonNull TvLinearLayout submenuItemContainer) {
    this.rootView = rootView;
    this.menuItemContainer = menuItemContainer;
    this.menuItemContainerBg = menuItemContainerBg;
    this.submenuItemContainer = submenuItemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are dropped until the caller adds it
    // with its own layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; the
    // parent, if any, is used only for layout parameters.
    View root = inflater.inflate(R.layout.panel_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelMenuBinding bind(@NonNull View rootView) {
    // Each lookup that fails records the field name of the missing view and leaves the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.menu_item_container;
      TvLinearLayout menuItemContainer = rootView.findViewById(id);
      if (menuItemContainer == null) {
        missingId = "menuItemContainer";
        break missingId;
      }

      id = R.id.menu_item_container_bg;
      // Typed as a plain View, so any kind of view carrying this id satisfies the lookup; only its
      // absence fails.
      View menuItemContainerBg = rootView.findViewById(id);
      if (menuItemContainerBg == null) {
        missingId = "menuItemContainerBg";
        break missingId;
      }

      id = R.id.submenu_item_container;
      TvLinearLayout submenuItemContainer = rootView.findViewById(id);
      if (submenuItemContainer == null) {
        missingId = "submenuItemContainer";
        break missingId;
      }

      // Every lookup has succeeded by this point; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new PanelMenuBinding((RelativeLayout) rootView, menuItemContainer, menuItemContainerBg,
          submenuItemContainer);
    }
    // Example: if submenu_item_container is missing, the message ends with submenuItemContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
