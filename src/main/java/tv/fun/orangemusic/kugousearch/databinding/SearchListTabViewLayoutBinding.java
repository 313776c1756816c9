/*
 * Holds one inflated search_list_tab_view_layout, exposing an image, a title, an indicator view
 * and a SearchTabLayout found beneath its RelativeLayout root. Both inflate overloads create the
 * root and hand it to bind, which finds the four children in a fixed order and builds the instance
 * only when all are present. A missing child ends bind with an exception naming it.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugousearch.R;
import tv.fun.orangemusic.kugousearch.search.widget.SearchTabLayout;

public final class SearchListTabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final SearchTabLayout tabLayout;

  /**
   * This field is typed as a plain View, so the bind lookup accepts any view type under
   * tab_line_indicator.
   */
  @NonNull
  public final View tabLineIndicator;

  @NonNull
  public final TextView tabTitle;

  /**
   * The constructor stores only views that bind has already found non-null.
   */
  private SearchListTabViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tabImage, @NonNull SearchTabLayout tabLayout,
      @NonNull View tabLineIndicator, @NonNull TextView tabTitle) {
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
  public static SearchListTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the layout file are not applied and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the inflated root rather than the parent because attachToRoot is
    // false. The parent still provides layout params for that root.
    View root = inflater.inflate(R.layout.search_list_tab_view_layout, parent, false);
    // With attachToParent set, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks is tabImage, tabLayout, tabLineIndicator, tabTitle. For example, a layout
   * lacking both tab_layout and tab_title reports tabLayout, because the search stops at the first
   * gap.
   */
  @NonNull
  public static SearchListTabViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first records its field name, so a missing view can be reported by name.
    String missingId;
    missingId: {
      missingId = "tabImage";
      ImageView tabImage = rootView.findViewById(R.id.tab_image);
      if (tabImage == null) {
        break missingId;
      }

      missingId = "tabLayout";
      // The lookup result is assigned straight to SearchTabLayout, so a view of another type under
      // tab_layout fails with a ClassCastException rather than being reported as missing.
      SearchTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "tabLineIndicator";
      View tabLineIndicator = rootView.findViewById(R.id.tab_line_indicator);
      if (tabLineIndicator == null) {
        break missingId;
      }

      missingId = "tabTitle";
      TextView tabTitle = rootView.findViewById(R.id.tab_title);
      if (tabTitle == null) {
        break missingId;
      }

      // The root passed in must be a RelativeLayout, or this cast throws.
      return new SearchListTabViewLayoutBinding((RelativeLayout) rootView, tabImage, tabLayout,
          tabLineIndicator, tabTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
