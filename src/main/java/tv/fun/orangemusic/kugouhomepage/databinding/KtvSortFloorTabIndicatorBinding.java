/*
 * Gives typed access to the tab_image, tab_layout and tab_title views of the
 * ktv_sort_floor_tab_indicator layout. inflate builds the tree and passes its root to bind. bind
 * looks up the three views in that order and only then calls the private constructor; it can also
 * wrap a tree inflated elsewhere.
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

public final class KtvSortFloorTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tabTitle;

  private KtvSortFloorTabIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tabImage, @NonNull TabLayout tabLayout, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabImage = tabImage;
    this.tabLayout = tabLayout;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvSortFloorTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvSortFloorTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the root joins parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.ktv_sort_floor_tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvSortFloorTabIndicatorBinding bind(@NonNull View rootView) {
    // The error message names the binding field of the first missing view.
    String missingName;
    // A null lookup breaks out of this block with missingName still naming that view, so the
    // exception reports the first gap. tabTitle is searched only after tabImage and tabLayout were
    // found.
    missingId: {
      missingName = "tabImage";
      ImageView tabImage = (ImageView) rootView.findViewById(R.id.tab_image);
      if (tabImage == null) {
        break missingId;
      }

      missingName = "tabLayout";
      TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      missingName = "tabTitle";
      TextView tabTitle = (TextView) rootView.findViewById(R.id.tab_title);
      if (tabTitle == null) {
        break missingId;
      }

      // The root of the tree must be a RelativeLayout, or this cast throws a ClassCastException.
      return new KtvSortFloorTabIndicatorBinding((RelativeLayout) rootView, tabImage, tabLayout,
          tabTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
