/*
 * Binds the inner category card lp_acc_category_item_inner_layout, whose root is a
 * TvRelativeLayout holding a RoundImageView, a play-icon image and a name label. inflate produces
 * the tree and hands it to bind; bind checks the three children in order and stops at the first
 * one missing with a NullPointerException naming it.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.RoundImageView;
import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugoulistpage.R;

public final class LpAccCategoryItemInnerLayoutBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final RoundImageView imgAccCate;

  @NonNull
  public final ImageView imgAccPlayIcon;

  @NonNull
  public final TextView tvAccCateName;

  private LpAccCategoryItemInnerLayoutBinding(@NonNull TvRelativeLayout rootView,
      @NonNull RoundImageView imgAccCate, @NonNull ImageView imgAccPlayIcon,
      @NonNull TextView tvAccCateName) {
    this.rootView = rootView;
    this.imgAccCate = imgAccCate;
    this.imgAccPlayIcon = imgAccPlayIcon;
    this.tvAccCateName = tvAccCateName;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    // The return type is narrowed to TvRelativeLayout, so callers get that class's own methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static LpAccCategoryItemInnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpAccCategoryItemInnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but not attached by the inflater, so the result is
    // always the card root; addView is called only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.lp_acc_category_item_inner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpAccCategoryItemInnerLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "imgAccCate";
      // The view found under img_acc_cate must be a RoundImageView; any other class throws
      // ClassCastException here rather than being reported as missing.
      @Nullable RoundImageView imgAccCate = rootView.findViewById(R.id.img_acc_cate);
      if (imgAccCate == null) {
        break missingId;
      }

      missingId = "imgAccPlayIcon";
      @Nullable ImageView imgAccPlayIcon = rootView.findViewById(R.id.img_acc_play_icon);
      if (imgAccPlayIcon == null) {
        break missingId;
      }

      missingId = "tvAccCateName";
      @Nullable TextView tvAccCateName = rootView.findViewById(R.id.tv_acc_cate_name);
      if (tvAccCateName == null) {
        break missingId;
      }

      // The root must be a TvRelativeLayout; binding a view tree with another root type throws at
      // this cast even when all three children exist.
      return new LpAccCategoryItemInnerLayoutBinding((TvRelativeLayout) rootView, imgAccCate,
          imgAccPlayIcon, tvAccCateName);
    }
    // For example, if img_acc_play_icon is absent, the block breaks with missingId
    // "imgAccPlayIcon", and tv_acc_cate_name is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
