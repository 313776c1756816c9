/*
 * Gives typed access to the image, TabLayout and title views of the tab_layout_ktv_filter layout.
 * It uses the same three IDs as the other tab bindings in this package. bind therefore works on
 * any RelativeLayout-rooted tree holding tab_image, tab_layout and tab_title of matching types,
 * and inflate only adds building the tree from this layout.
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

public final class TabLayoutKtvFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tabTitle;

  private TabLayoutKtvFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabImage,
      @NonNull TabLayout tabLayout, @NonNull TextView tabTitle) {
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
  public static TabLayoutKtvFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutKtvFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called only when attachToParent is true, so passing true with a null parent is
    // not allowed.
    View root = inflater.inflate(R.layout.tab_layout_ktv_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutKtvFilterBinding bind(@NonNull View rootView) {
    // The error message names the binding field of the first missing view.
    String missingName;
    // Lookups run in field order and stop at the first null, whose name is then in missingName;
    // only a tree with all three views reaches the constructor.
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

      // A root that is not a RelativeLayout makes this cast throw a ClassCastException.
      return new TabLayoutKtvFilterBinding((RelativeLayout) rootView, tabImage, tabLayout,
          tabTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
