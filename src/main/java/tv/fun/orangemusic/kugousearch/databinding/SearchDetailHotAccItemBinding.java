/*
 * Binds the views of the search_detail_hot_acc_item layout to typed fields, so callers need no
 * lookups of their own. Both inflate overloads end in bind. bind looks up eleven child views by ID
 * under the root and either builds an instance holding all of them or throws, naming the first one
 * that is absent. Instances come only from bind, through the private constructor, so every field
 * is set once and is non-null.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.RoundImageView;
import tv.fun.orangemusic.kugousearch.R;

public final class SearchDetailHotAccItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the given
   * view to RelativeLayout, so a root of any other type fails at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout hotAccRl;

  @NonNull
  public final TextView hotName;

  @NonNull
  public final RoundImageView hotRank;

  @NonNull
  public final ImageView hotRankIcon;

  @NonNull
  public final RelativeLayout hotRankLayout;

  @NonNull
  public final RelativeLayout hotRankRoot;

  @NonNull
  public final TextView hotRankText;

  @NonNull
  public final ImageView imgAddAcc;

  @NonNull
  public final ImageView imgPlaceTop;

  @NonNull
  public final LinearLayout rlAddAcc;

  @NonNull
  public final LinearLayout rlPlaceTop;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private SearchDetailHotAccItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout hotAccRl, @NonNull TextView hotName, @NonNull RoundImageView hotRank,
      @NonNull ImageView hotRankIcon, @NonNull RelativeLayout hotRankLayout,
      @NonNull RelativeLayout hotRankRoot, @NonNull TextView hotRankText,
      @NonNull ImageView imgAddAcc, @NonNull ImageView imgPlaceTop, @NonNull LinearLayout rlAddAcc,
      @NonNull LinearLayout rlPlaceTop) {
    this.rootView = rootView;
    this.hotAccRl = hotAccRl;
    this.hotName = hotName;
    this.hotRank = hotRank;
    this.hotRankIcon = hotRankIcon;
    this.hotRankLayout = hotRankLayout;
    this.hotRankRoot = hotRankRoot;
    this.hotRankText = hotRankText;
    this.imgAddAcc = imgAddAcc;
    this.imgPlaceTop = imgPlaceTop;
    this.rlAddAcc = rlAddAcc;
    this.rlPlaceTop = rlPlaceTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, which is the root of the layout when the binding came from
    // inflate.
    return rootView;
  }

  @NonNull
  public static SearchDetailHotAccItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and is not attached, so the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDetailHotAccItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens next through addView, which means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.search_detail_hot_acc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the root rather than the parent keeps the lookups scoped to this item's own views.
    return bind(root);
  }

  @NonNull
  public static SearchDetailHotAccItemBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    int id;
    // Holds the field name of the lookup in progress; when a lookup returns null, the break leaves
    // this value for the exception message.
    String missingName;
    // Each step sets id and name before its lookup, then breaks out of this labeled block on null,
    // skipping the constructor call. The order decides which name is reported: if hot_acc_rl is
    // found but hot_name is not, the message ends in "hotName" and the later views are never
    // looked up.
    missingId: {
      id = R.id.hot_acc_rl;
      missingName = "hotAccRl";
      // findViewById is generic, so its result is cast to the local's type; a view with this ID
      // but another class throws ClassCastException instead of reaching the null check.
      RelativeLayout hotAccRl = rootView.findViewById(id);
      if (hotAccRl == null) {
        break missingId;
      }

      id = R.id.hot_name;
      missingName = "hotName";
      TextView hotName = rootView.findViewById(id);
      if (hotName == null) {
        break missingId;
      }

      id = R.id.hot_rank;
      missingName = "hotRank";
      RoundImageView hotRank = rootView.findViewById(id);
      if (hotRank == null) {
        break missingId;
      }

      id = R.id.hot_rank_icon;
      missingName = "hotRankIcon";
      ImageView hotRankIcon = rootView.findViewById(id);
      if (hotRankIcon == null) {
        break missingId;
      }

      id = R.id.hot_rank_layout;
      missingName = "hotRankLayout";
      RelativeLayout hotRankLayout = rootView.findViewById(id);
      if (hotRankLayout == null) {
        break missingId;
      }

      id = R.id.hot_rank_root;
      missingName = "hotRankRoot";
      RelativeLayout hotRankRoot = rootView.findViewById(id);
      if (hotRankRoot == null) {
        break missingId;
      }

      id = R.id.hot_rank_text;
      missingName = "hotRankText";
      TextView hotRankText = rootView.findViewById(id);
      if (hotRankText == null) {
        break missingId;
      }

      id = R.id.img_add_acc;
      missingName = "imgAddAcc";
      ImageView imgAddAcc = rootView.findViewById(id);
      if (imgAddAcc == null) {
        break missingId;
      }

      id = R.id.img_place_top;
      missingName = "imgPlaceTop";
      ImageView imgPlaceTop = rootView.findViewById(id);
      if (imgPlaceTop == null) {
        break missingId;
      }

      id = R.id.rl_add_acc;
      missingName = "rlAddAcc";
      LinearLayout rlAddAcc = rootView.findViewById(id);
      if (rlAddAcc == null) {
        break missingId;
      }

      id = R.id.rl_place_top;
      missingName = "rlPlaceTop";
      LinearLayout rlPlaceTop = rootView.findViewById(id);
      if (rlPlaceTop == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new SearchDetailHotAccItemBinding((RelativeLayout) rootView, hotAccRl, hotName,
          hotRank, hotRankIcon, hotRankLayout, hotRankRoot, hotRankText, imgAddAcc, imgPlaceTop,
          rlAddAcc, rlPlaceTop);
    }
    // Reached only through a break; for example, a missing rl_place_top gives "Missing required
    // view with ID: rlPlaceTop".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
