/*
 * Wraps the activity_list_page_accompany layout so callers reach its required views through typed
 * final fields instead of repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. Bind finds every child once, binds the nested header through AccHeaderLayoutBinding and
 * returns the filled instance. Bind can also wrap a tree that was inflated elsewhere.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugoulistpage.R;

public final class ActivityListPageAccompanyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This field holds a nested binding rather than a view. Bind builds it from the view found under
   * acc_header, so the header's own children are reached through it.
   */
  @NonNull
  public final AccHeaderLayoutBinding accHeader;

  @NonNull
  public final RecyclerViewExt cateRecyclerview;

  @NonNull
  public final RelativeLayout lpCateScrollRoot;

  @NonNull
  public final TextView lpEmptyBtn;

  @NonNull
  public final RelativeLayout lpEmptyLayout;

  @NonNull
  public final TextView lpEmptyTv;

  /**
   * Private, so each instance comes from bind, which has already checked every argument against
   * the tree.
   */
  private ActivityListPageAccompanyBinding(@NonNull NestedScrollView rootView,
      @NonNull AccHeaderLayoutBinding accHeader, @NonNull RecyclerViewExt cateRecyclerview,
      @NonNull RelativeLayout lpCateScrollRoot, @NonNull TextView lpEmptyBtn,
      @NonNull RelativeLayout lpEmptyLayout, @NonNull TextView lpEmptyTv) {
    this.rootView = rootView;
    this.accHeader = accHeader;
    this.cateRecyclerview = cateRecyclerview;
    this.lpCateScrollRoot = lpCateScrollRoot;
    this.lpEmptyBtn = lpEmptyBtn;
    this.lpEmptyLayout = lpEmptyLayout;
    this.lpEmptyTv = lpEmptyTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListPageAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPageAccompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below and the
    // caller's flag, so a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_list_page_accompany, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPageAccompanyBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // On the first failed lookup, the field name is recorded and the block is left for the throw.
    // A tree lacking both lp_empty_btn and lp_empty_tv therefore reports only lpEmptyBtn.
    missingId: {
      id = R.id.acc_header;
      View accHeader = rootView.findViewById(id);
      if (accHeader == null) {
        missingId = "accHeader";
        break missingId;
      }
      AccHeaderLayoutBinding binding_accHeader = AccHeaderLayoutBinding.bind(accHeader);

      id = R.id.cate_recyclerview;
      RecyclerViewExt cateRecyclerview = rootView.findViewById(id);
      if (cateRecyclerview == null) {
        missingId = "cateRecyclerview";
        break missingId;
      }

      id = R.id.lp_cate_scroll_root;
      RelativeLayout lpCateScrollRoot = rootView.findViewById(id);
      if (lpCateScrollRoot == null) {
        missingId = "lpCateScrollRoot";
        break missingId;
      }

      id = R.id.lp_empty_btn;
      TextView lpEmptyBtn = rootView.findViewById(id);
      if (lpEmptyBtn == null) {
        missingId = "lpEmptyBtn";
        break missingId;
      }

      id = R.id.lp_empty_layout;
      RelativeLayout lpEmptyLayout = rootView.findViewById(id);
      if (lpEmptyLayout == null) {
        missingId = "lpEmptyLayout";
        break missingId;
      }

      id = R.id.lp_empty_tv;
      TextView lpEmptyTv = rootView.findViewById(id);
      if (lpEmptyTv == null) {
        missingId = "lpEmptyTv";
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the given
      // root is not a NestedScrollView.
      return new ActivityListPageAccompanyBinding((NestedScrollView) rootView, binding_accHeader,
          cateRecyclerview, lpCateScrollRoot, lpEmptyBtn, lpEmptyLayout, lpEmptyTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
