/*
 * Binds search_fragment_mv_list_item, whose root is a RelativeLayout, to five typed child views,
 * including a TvRelativeLayout and a RoundImageView. Both inflate overloads end in bind. bind
 * looks up the views by ID in a set order and either constructs the binding or throws naming the
 * first view not found. Only bind reaches the private constructor, so each field is set once and
 * is non-null.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.RoundImageView;
import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugousearch.R;

public final class SearchFragmentMvListItemBinding implements ViewBinding {
  /**
   * Layout root; getRoot returns it, and bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView mvFocusIcon;

  @NonNull
  public final ImageView mvImg;

  @NonNull
  public final TvRelativeLayout mvImgContent;

  @NonNull
  public final RelativeLayout mvItemRoot;

  @NonNull
  public final TextView mvName;

  /**
   * Called by bind only after all five lookups found a view.
   */
  private SearchFragmentMvListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView mvFocusIcon, @NonNull ImageView mvImg,
      @NonNull TvRelativeLayout mvImgContent, @NonNull RelativeLayout mvItemRoot,
      @NonNull TextView mvName) {
    this.rootView = rootView;
    this.mvFocusIcon = mvFocusIcon;
    this.mvImg = mvImg;
    this.mvImgContent = mvImgContent;
    this.mvItemRoot = mvItemRoot;
    this.mvName = mvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentMvListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentMvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. When attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_fragment_mv_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentMvListItemBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    int id;
    // Names the view being looked up, for use in the message if that lookup fails.
    String missingName;
    // Stops at the first null. For example, with mv_img_content absent, "mvImgContent" is reported
    // and mv_item_root and mv_name are never searched.
    missingId: {
      id = R.id.mv_focus_icon;
      missingName = "mvFocusIcon";
      RoundImageView mvFocusIcon = rootView.findViewById(id);
      if (mvFocusIcon == null) {
        break missingId;
      }

      id = R.id.mv_img;
      missingName = "mvImg";
      ImageView mvImg = rootView.findViewById(id);
      if (mvImg == null) {
        break missingId;
      }

      id = R.id.mv_img_content;
      missingName = "mvImgContent";
      // The generic lookup casts to TvRelativeLayout, so a view of another class with this ID
      // throws ClassCastException before the null check.
      TvRelativeLayout mvImgContent = rootView.findViewById(id);
      if (mvImgContent == null) {
        break missingId;
      }

      id = R.id.mv_item_root;
      missingName = "mvItemRoot";
      RelativeLayout mvItemRoot = rootView.findViewById(id);
      if (mvItemRoot == null) {
        break missingId;
      }

      id = R.id.mv_name;
      missingName = "mvName";
      TextView mvName = rootView.findViewById(id);
      if (mvName == null) {
        break missingId;
      }

      return new SearchFragmentMvListItemBinding((RelativeLayout) rootView, mvFocusIcon, mvImg,
          mvImgContent, mvItemRoot, mvName);
    }
    // Reached only through a break, so the message carries the last name assigned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
