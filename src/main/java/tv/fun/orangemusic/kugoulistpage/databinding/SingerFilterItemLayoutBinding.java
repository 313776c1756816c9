/*
 * Binds the singer filter item layout, a RelativeLayout holding one title text view, to typed
 * fields; both inflate methods end in bind, which returns the object or throws naming the missing
 * view.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class SingerFilterItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabTitle;

  private SingerFilterItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingerFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; with attachToParent true it is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.singer_filter_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingerFilterItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the first view that is missing, for the exception message.
    String id;
    missingId: {
      id = "tabTitle";
      TextView tabTitle = rootView.findViewById(R.id.tab_title);
      if (tabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new SingerFilterItemLayoutBinding((RelativeLayout) rootView, tabTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
