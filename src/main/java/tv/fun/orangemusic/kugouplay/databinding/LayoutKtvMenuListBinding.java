/*
 * Holds direct references to the views of the KTV menu list layout so callers skip repeated
 * lookups. inflate loads the layout resource, optionally adds it to a parent, then passes the root
 * to bind. bind resolves the list and its scroll view by ID and builds the instance. getRoot
 * returns the top-level scroll view.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvHorizontalScrollView;
import tv.fun.orange.commonres.widget.TvLinearLayout;
import tv.fun.orangemusic.kugouplay.R;

public final class LayoutKtvMenuListBinding implements ViewBinding {
  @NonNull
  private final TvHorizontalScrollView rootView;

  @NonNull
  public final TvLinearLayout ktvMenuList;

  @NonNull
  public final TvHorizontalScrollView ktvMenuScrollView;

  private LayoutKtvMenuListBinding(@NonNull TvHorizontalScrollView rootView,
      @NonNull TvLinearLayout ktvMenuList, @NonNull TvHorizontalScrollView ktvMenuScrollView) {
    this.rootView = rootView;
    this.ktvMenuList = ktvMenuList;
    this.ktvMenuScrollView = ktvMenuScrollView;
  }

  @Override
  @NonNull
  public TvHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params from it; attaching happens
    // in the next step, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.layout_ktv_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvMenuListBinding bind(@NonNull View rootView) {
    // Throws naming the first required view that is missing.
    String missingId;
    // missingId is set before each lookup, so a break carries the name just searched; if both
    // views are absent the message names ktvMenuList, since it is checked first.
    missingId: {
      missingId = "ktvMenuList";
      TvLinearLayout ktvMenuList = rootView.findViewById(R.id.ktv_menu_list);
      if (ktvMenuList == null) {
        break missingId;
      }

      missingId = "ktvMenuScrollView";
      // findViewById also tests rootView itself, so this can resolve to the root scroll view when
      // the root carries this ID.
      TvHorizontalScrollView ktvMenuScrollView = rootView.findViewById(R.id.ktv_menu_scroll_view);
      if (ktvMenuScrollView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a TvHorizontalScrollView; any other root type
      // throws ClassCastException here, after both lookups have passed.
      return new LayoutKtvMenuListBinding((TvHorizontalScrollView) rootView, ktvMenuList,
          ktvMenuScrollView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
