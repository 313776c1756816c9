/*
 * Binds the category row lp_acc_category_item_layout, a RelativeLayout with a heading text view
 * and a RecyclerViewExt list. inflate builds the tree, attaches it to a parent only on request,
 * and then calls bind. bind resolves the list first and the heading second, and throws on
 * whichever it reaches first that is absent.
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

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugoulistpage.R;

public final class LpAccCategoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewExt cateList;

  @NonNull
  public final TextView tvItemHead;

  private LpAccCategoryItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerViewExt cateList, @NonNull TextView tvItemHead) {
    this.rootView = rootView;
    this.cateList = cateList;
    this.tvItemHead = tvItemHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpAccCategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpAccCategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the row root even when a parent is given;
    // the parent is used only for layout params until the optional addView below.
    View root = inflater.inflate(R.layout.lp_acc_category_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpAccCategoryItemLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "cateList";
      // The view under cate_list must be a RecyclerViewExt, or this assignment throws
      // ClassCastException.
      @Nullable RecyclerViewExt cateList = rootView.findViewById(R.id.cate_list);
      if (cateList == null) {
        break missingId;
      }

      missingId = "tvItemHead";
      @Nullable TextView tvItemHead = rootView.findViewById(R.id.tv_item_head);
      if (tvItemHead == null) {
        break missingId;
      }

      // A RelativeLayout root is required for this cast.
      return new LpAccCategoryItemLayoutBinding((RelativeLayout) rootView, cateList, tvItemHead);
    }
    // If both IDs are missing, only "cateList" is named, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
