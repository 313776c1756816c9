/*
 * Binds the home_tab_view_layout layout, a RelativeLayout holding an image, a TabLayout, a line
 * indicator view and a title text view. inflate turns the layout resource into views and hands the
 * root to bind. bind checks for each of the four children by ID and returns them bundled with the
 * root. Otherwise it throws a NullPointerException naming the first one missing, so a layout that
 * lacks a view fails when bound rather than on first use.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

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
import tv.fun.orangemusic.kugouhomepage.R;

public final class HomeTabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed only as View, so callers get the basic View API for it and need a cast for anything
   * more.
   */
  @NonNull
  public final View tabLineIndicator;

  @NonNull
  public final TextView tabTitle;

  private HomeTabViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabImage,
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
  public static HomeTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToParent to false keeps the parent's layout params on the root while leaving
    // the attach step to the addView call below, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.home_tab_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // Lookups run in the order tabImage, tabLayout, tabLineIndicator, tabTitle, and only the
      // first missing one is named in the exception.
      id = R.id.tab_image;
      ImageView tabImage = rootView.findViewById(id);
      if (tabImage == null) {
        missingId = "tabImage";
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        missingId = "tabLayout";
        break missingId;
      }

      id = R.id.tab_line_indicator;
      View tabLineIndicator = rootView.findViewById(id);
      if (tabLineIndicator == null) {
        missingId = "tabLineIndicator";
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        missingId = "tabTitle";
        break missingId;
      }

      // Builds the binding only after all four lookups succeed, casting the root to
      // RelativeLayout, which throws ClassCastException for any other view type.
      return new HomeTabViewLayoutBinding((RelativeLayout) rootView, tabImage, tabLayout,
          tabLineIndicator, tabTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
