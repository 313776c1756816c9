/*
 * Binds the item_tab_layout layout: a ConstraintLayout root that holds a second ConstraintLayout,
 * the tab container, and the tab name text. Both inflate overloads lead to bind, which finds the
 * two views in order and throws if either one is absent, so a returned binding always has both
 * fields set.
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

public final class ItemTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tabContainer;

  @NonNull
  public final TextView tabName;

  private ItemTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tabContainer, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view separately, so root stays the inflated layout;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabLayoutBinding bind(@NonNull View rootView) {
    // The field name of each required view is kept so that a missing one can be reported.
    String missingId;
    // The field name is stored before each lookup, so a null result breaks to the throw and names
    // the first absent view, for example tabName.
    missingId: {
      missingId = "tabContainer";
      // findViewById also checks the root view itself, so this field refers to the root only if
      // the root carries the tab_container ID.
      ConstraintLayout tabContainer = (ConstraintLayout) rootView.findViewById(R.id.tab_container);
      if (tabContainer == null) {
        break missingId;
      }

      missingId = "tabName";
      TextView tabName = (TextView) rootView.findViewById(R.id.tab_name);
      if (tabName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      return new ItemTabLayoutBinding((ConstraintLayout) rootView, tabContainer, tabName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
