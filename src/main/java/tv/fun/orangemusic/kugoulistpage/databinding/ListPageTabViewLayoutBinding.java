/*
 * Binds the tab header layout list_page_tab_view_layout, which holds an image, a TabLayout, an
 * indicator view and a title under a RelativeLayout root. inflate creates the view tree,
 * optionally adds it to a parent, and passes it to bind. bind looks up the four views in order and
 * throws on the first one that is absent.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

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
import tv.fun.orangemusic.kugoulistpage.R;

public final class ListPageTabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tabLineIndicator;

  @NonNull
  public final TextView tabTitle;

  private ListPageTabViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tabImage, @NonNull TabLayout tabLayout, @NonNull View tabLineIndicator,
      @NonNull TextView tabTitle) {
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
  public static ListPageTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageTabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root layout params for that
    // parent without the inflater returning the parent itself; attachment, if requested, follows
    // through addView.
    View root = inflater.inflate(R.layout.list_page_tab_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageTabViewLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "tabImage";
      @Nullable ImageView tabImage = rootView.findViewById(R.id.tab_image);
      if (tabImage == null) {
        break missingId;
      }

      missingId = "tabLayout";
      // tabLayout is the project's own TabLayout class; a view with this ID of another type throws
      // ClassCastException at this assignment.
      @Nullable TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "tabLineIndicator";
      @Nullable View tabLineIndicator = rootView.findViewById(R.id.tab_line_indicator);
      if (tabLineIndicator == null) {
        break missingId;
      }

      missingId = "tabTitle";
      @Nullable TextView tabTitle = rootView.findViewById(R.id.tab_title);
      if (tabTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; a different root type fails here after
      // all four children were already found.
      return new ListPageTabViewLayoutBinding((RelativeLayout) rootView, tabImage, tabLayout,
          tabLineIndicator, tabTitle);
    }
    // Reached only by a break, with missingId naming the view that was missing; for example, an
    // absent tab_line_indicator gives "Missing required view with ID: tabLineIndicator".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
