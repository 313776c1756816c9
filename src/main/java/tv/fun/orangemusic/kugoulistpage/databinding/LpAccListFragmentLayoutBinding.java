/*
 * Binds the fragment layout lp_acc_list_fragment_layout: an LPRelativeLayout root with an inner
 * LPRelativeLayout, an LPRecyclerview, and two included sub-layouts. Each included sub-layout is
 * exposed as its own binding object, not as a raw view. bind checks the views in order and binds
 * each included sub-layout as soon as it is found, so a failure inside a sub-layout ends the whole
 * bind. The inflate overloads create the tree and pass it to bind.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.widget.LPRecyclerview;
import tv.fun.orangemusic.kugoulistpage.widget.LPRelativeLayout;

public final class LpAccListFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LPRelativeLayout rootView;

  @NonNull
  public final LPRelativeLayout accListRoot;

  /**
   * The header is held as a nested binding, so its child views are reached through this object's
   * own fields instead of through further lookups.
   */
  @NonNull
  public final LpageSongLsHeaderLayoutBinding accLsHead;

  @NonNull
  public final LPRecyclerview lpAccRecyclerview;

  @NonNull
  public final LpFragmentEmptyLayoutBinding lpCommonEmptyLayout;

  private LpAccListFragmentLayoutBinding(@NonNull LPRelativeLayout rootView,
      @NonNull LPRelativeLayout accListRoot, @NonNull LpageSongLsHeaderLayoutBinding accLsHead,
      @NonNull LPRecyclerview lpAccRecyclerview,
      @NonNull LpFragmentEmptyLayoutBinding lpCommonEmptyLayout) {
    this.rootView = rootView;
    this.accListRoot = accListRoot;
    this.accLsHead = accLsHead;
    this.lpAccRecyclerview = lpAccRecyclerview;
    this.lpCommonEmptyLayout = lpCommonEmptyLayout;
  }

  @Override
  @NonNull
  public LPRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpAccListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpAccListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach to the parent, so bind receives the fragment root; the parent,
    // when given, only shapes the root's layout params, and a true attachToParent requires it to
    // be non-null.
    View root = inflater.inflate(R.layout.lp_acc_list_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpAccListFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "accListRoot";
      // findViewById also tests the root itself, so if the root carries acc_list_root, this field
      // is the same object as rootView.
      @Nullable LPRelativeLayout accListRoot = rootView.findViewById(R.id.acc_list_root);
      if (accListRoot == null) {
        break missingId;
      }

      missingId = "accLsHead";
      @Nullable View accLsHead = rootView.findViewById(R.id.acc_ls_head);
      if (accLsHead == null) {
        break missingId;
      }
      // Binding the header here means any missing view inside it throws from
      // LpageSongLsHeaderLayoutBinding.bind, with that binding's own message, before
      // lp_acc_recyclerview is even looked up.
      LpageSongLsHeaderLayoutBinding binding_accLsHead = LpageSongLsHeaderLayoutBinding.bind(accLsHead);

      missingId = "lpAccRecyclerview";
      @Nullable LPRecyclerview lpAccRecyclerview = rootView.findViewById(R.id.lp_acc_recyclerview);
      if (lpAccRecyclerview == null) {
        break missingId;
      }

      missingId = "lpCommonEmptyLayout";
      @Nullable View lpCommonEmptyLayout = rootView.findViewById(R.id.lp_common_empty_layout);
      if (lpCommonEmptyLayout == null) {
        break missingId;
      }
      // Like the header, the empty-state sub-layout is bound at once; it is the last step before
      // the binding is built, so its failures surface only after every other view here was found.
      LpFragmentEmptyLayoutBinding binding_lpCommonEmptyLayout = LpFragmentEmptyLayoutBinding.bind(lpCommonEmptyLayout);

      // Nested bindings, not the raw included views, go into the constructor; the root must be an
      // LPRelativeLayout for the cast to succeed.
      return new LpAccListFragmentLayoutBinding((LPRelativeLayout) rootView, accListRoot,
          binding_accLsHead, lpAccRecyclerview, binding_lpCommonEmptyLayout);
    }
    // This message can name only a top-level view of this layout; views missing inside the
    // included sub-layouts are reported by those bindings' bind methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
