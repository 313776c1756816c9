/*
 * Holds direct references to the KTV tab strip layout: a linear list of tabs inside a horizontal
 * scroll view. inflate loads the layout resource, optionally attaches it to a parent, and then
 * calls bind. bind resolves both children by ID and returns an instance whose fields callers use
 * in place of further lookups. getRoot returns the top-level TvHorizontalScrollView.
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

public final class LayoutKtvTabListBinding implements ViewBinding {
  @NonNull
  private final TvHorizontalScrollView rootView;

  @NonNull
  public final TvLinearLayout ktvMenuTabList;

  @NonNull
  public final TvHorizontalScrollView ktvMenuTabScrollView;

  private LayoutKtvTabListBinding(@NonNull TvHorizontalScrollView rootView,
      @NonNull TvLinearLayout ktvMenuTabList,
      @NonNull TvHorizontalScrollView ktvMenuTabScrollView) {
    this.rootView = rootView;
    this.ktvMenuTabList = ktvMenuTabList;
    this.ktvMenuTabScrollView = ktvMenuTabScrollView;
  }

  @Override
  @NonNull
  public TvHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvTabListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so the parent serves here only to supply
    // layout params, and bind runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.layout_ktv_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvTabListBinding bind(@NonNull View rootView) {
    // Throws naming the first required view that is missing.
    String missingId;
    // Each step names its view before searching, so a break reports which one failed; with both
    // missing, ktvMenuTabList is named because it is checked first.
    missingId: {
      missingId = "ktvMenuTabList";
      TvLinearLayout ktvMenuTabList = rootView.findViewById(R.id.ktv_menu_tab_list);
      if (ktvMenuTabList == null) {
        break missingId;
      }

      missingId = "ktvMenuTabScrollView";
      // findViewById also matches rootView itself, so this field may refer to the root scroll view
      // when the root has this ID.
      TvHorizontalScrollView ktvMenuTabScrollView = rootView.findViewById(R.id.ktv_menu_tab_scroll_view);
      if (ktvMenuTabScrollView == null) {
        break missingId;
      }

      // The root must be a TvHorizontalScrollView for this cast; another root type fails with
      // ClassCastException after the lookups succeed.
      return new LayoutKtvTabListBinding((TvHorizontalScrollView) rootView, ktvMenuTabList,
          ktvMenuTabScrollView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
