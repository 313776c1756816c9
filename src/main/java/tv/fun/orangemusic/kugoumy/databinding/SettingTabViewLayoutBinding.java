/*
 * Binds R.layout.setting_tab_view_layout: a RelativeLayout root with an ImageView, a TabLayout, a
 * plain View and a TextView. The inflate overloads build the tree and call bind. bind resolves the
 * four ids in field order and builds the binding only when all of them are present.
 */
package tv.fun.orangemusic.kugoumy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TabLayout;
import tv.fun.orangemusic.kugoumy.R;

public final class SettingTabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as a plain View, so any widget class carrying R.id.tab_line_indicator is accepted
   * without a cast failure.
   */
  @NonNull
  public final View tabLineIndicator;

  @NonNull
  public final TextView tabTitle;

  private SettingTabViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabImage,
      @NonNull TabLayout tabLayout, @NonNull View tabLineIndicator, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabImage = tabImage;
    this.tabLayout = tabLayout;
    this.tabLineIndicator = tabLineIndicator;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attachToParent true then adds the root, and a null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.setting_tab_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingTabViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String name;
    missingId: {
      id = R.id.tab_image;
      name = "tabImage";
      ImageView tabImage = rootView.findViewById(id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      name = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Example: if R.id.tab_line_indicator is missing, the break happens here with name
      // "tabLineIndicator", and the tab_title lookup never runs.
      id = R.id.tab_line_indicator;
      name = "tabLineIndicator";
      View tabLineIndicator = rootView.findViewById(id);
      if (tabLineIndicator == null) {
        break missingId;
      }

      id = R.id.tab_title;
      name = "tabTitle";
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException; the cast runs
      // only after all four lookups succeed.
      return new SettingTabViewLayoutBinding((RelativeLayout) rootView, tabImage, tabLayout,
          tabLineIndicator, tabTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
