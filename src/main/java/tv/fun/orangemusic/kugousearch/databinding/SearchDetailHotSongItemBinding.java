/*
 * Binds search_detail_hot_song_item: six child views, namely a name text plus a rank area made of
 * an image, an icon, two layouts and a text. Both inflate overloads end in bind. bind finds each
 * view by ID in declaration order and builds the binding, or throws with the name of the first
 * missing one. The private constructor, reachable only from bind, sets every field once.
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
import tv.fun.orangemusic.kugousearch.R;

public final class SearchDetailHotSongItemBinding implements ViewBinding {
  /**
   * Layout root; getRoot returns it, and bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Called by bind only after all six views were found.
   */
  private SearchDetailHotSongItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView hotName,
      @NonNull RoundImageView hotRank, @NonNull ImageView hotRankIcon,
      @NonNull RelativeLayout hotRankLayout, @NonNull RelativeLayout hotRankRoot,
      @NonNull TextView hotRankText) {
    this.rootView = rootView;
    this.hotName = hotName;
    this.hotRank = hotRank;
    this.hotRankIcon = hotRankIcon;
    this.hotRankLayout = hotRankLayout;
    this.hotRankRoot = hotRankRoot;
    this.hotRankText = hotRankText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDetailHotSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDetailHotSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says. When attachToParent is true, addView attaches
    // the root, so parent must then be non-null.
    View root = inflater.inflate(R.layout.search_detail_hot_song_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDetailHotSongItemBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    int id;
    // Set to the field name before each lookup, so a failed lookup leaves it naming that view.
    String missingName;
    // Lookups run in the order below and stop at the first null. If hot_rank_icon is missing,
    // "hotRankIcon" is reported and hot_rank_layout, hot_rank_root and hot_rank_text are never
    // searched.
    missingId: {
      id = R.id.hot_name;
      missingName = "hotName";
      TextView hotName = rootView.findViewById(id);
      if (hotName == null) {
        break missingId;
      }

      id = R.id.hot_rank;
      missingName = "hotRank";
      // A view with ID hot_rank that is not a RoundImageView raises ClassCastException here, since
      // the generic lookup casts to the local's type.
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

      return new SearchDetailHotSongItemBinding((RelativeLayout) rootView, hotName, hotRank,
          hotRankIcon, hotRankLayout, hotRankRoot, hotRankText);
    }
    // Only a break reaches this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
