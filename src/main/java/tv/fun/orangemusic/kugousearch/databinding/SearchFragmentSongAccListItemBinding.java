/*
 * Holds the views of one inflated search_fragment_song_acc_list_item layout as final fields, so
 * callers can reach its thirteen child views without their own lookups. Both inflate overloads end
 * in bind, which finds every view by ID in a fixed order and hands them to the private
 * constructor. Callers can also call bind directly on a view that was inflated elsewhere. A
 * binding exists only if every view was found and the root is a RelativeLayout, so no field of a
 * built instance is null.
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

import tv.fun.orangemusic.kugousearch.R;

public final class SearchFragmentSongAccListItemBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast rather than looked up, and it is returned by
   * getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAddAcc;

  @NonNull
  public final ImageView imgPlaceTop;

  @NonNull
  public final ImageView mvIcon;

  @NonNull
  public final RelativeLayout rlAccInfo;

  @NonNull
  public final LinearLayout rlAddAcc;

  @NonNull
  public final LinearLayout rlPlaceTop;

  @NonNull
  public final TextView singerKtv;

  @NonNull
  public final TextView singerName;

  @NonNull
  public final RelativeLayout songListRoot;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Only bind calls this constructor, and only after it has checked each argument for null, so the
   * constructor just stores the references.
   */
  private SearchFragmentSongAccListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAddAcc, @NonNull ImageView imgPlaceTop, @NonNull ImageView mvIcon,
      @NonNull RelativeLayout rlAccInfo, @NonNull LinearLayout rlAddAcc,
      @NonNull LinearLayout rlPlaceTop, @NonNull TextView singerKtv, @NonNull TextView singerName,
      @NonNull RelativeLayout songListRoot, @NonNull TextView songName, @NonNull TextView tvAdd,
      @NonNull TextView tvTop, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.imgAddAcc = imgAddAcc;
    this.imgPlaceTop = imgPlaceTop;
    this.mvIcon = mvIcon;
    this.rlAccInfo = rlAccInfo;
    this.rlAddAcc = rlAddAcc;
    this.rlPlaceTop = rlPlaceTop;
    this.singerKtv = singerKtv;
    this.singerName = singerName;
    this.songListRoot = songListRoot;
    this.songName = songName;
    this.tvAdd = tvAdd;
    this.tvTop = tvTop;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSongAccListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no layout params from a container, and the caller
    // must add the returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSongAccListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params for the root, but attachToRoot stays
    // false. LayoutInflater then returns the item's own root rather than the parent, and attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.search_fragment_song_acc_list_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are searched for beneath rootView in field order, and the first one not found ends the
   * search. For example, if img_add_acc and img_place_top resolve but mv_icon does not, no later
   * IDs are tried and the message ends in "mvIcon".
   */
  @NonNull
  public static SearchFragmentSongAccListItemBinding bind(@NonNull View rootView) {
    // Each lookup first records its field name, so a missing view can be reported by name.
    String missingId;
    // Each successful lookup falls through to the next one and finally to the return. A break
    // skips the return and lands on the throw, with missingId holding the failed name.
    missingId: {
      missingId = "imgAddAcc";
      ImageView imgAddAcc = rootView.findViewById(R.id.img_add_acc);
      if (imgAddAcc == null) {
        break missingId;
      }

      missingId = "imgPlaceTop";
      ImageView imgPlaceTop = rootView.findViewById(R.id.img_place_top);
      if (imgPlaceTop == null) {
        break missingId;
      }

      missingId = "mvIcon";
      ImageView mvIcon = rootView.findViewById(R.id.mv_icon);
      if (mvIcon == null) {
        break missingId;
      }

      missingId = "rlAccInfo";
      RelativeLayout rlAccInfo = rootView.findViewById(R.id.rl_acc_info);
      if (rlAccInfo == null) {
        break missingId;
      }

      missingId = "rlAddAcc";
      LinearLayout rlAddAcc = rootView.findViewById(R.id.rl_add_acc);
      if (rlAddAcc == null) {
        break missingId;
      }

      missingId = "rlPlaceTop";
      LinearLayout rlPlaceTop = rootView.findViewById(R.id.rl_place_top);
      if (rlPlaceTop == null) {
        break missingId;
      }

      missingId = "singerKtv";
      TextView singerKtv = rootView.findViewById(R.id.singer_ktv);
      if (singerKtv == null) {
        break missingId;
      }

      missingId = "singerName";
      TextView singerName = rootView.findViewById(R.id.singer_name);
      if (singerName == null) {
        break missingId;
      }

      missingId = "songListRoot";
      RelativeLayout songListRoot = rootView.findViewById(R.id.song_list_root);
      if (songListRoot == null) {
        break missingId;
      }

      missingId = "songName";
      TextView songName = rootView.findViewById(R.id.song_name);
      if (songName == null) {
        break missingId;
      }

      missingId = "tvAdd";
      TextView tvAdd = rootView.findViewById(R.id.tv_add);
      if (tvAdd == null) {
        break missingId;
      }

      missingId = "tvTop";
      TextView tvTop = rootView.findViewById(R.id.tv_top);
      if (tvTop == null) {
        break missingId;
      }

      missingId = "vipIcon";
      ImageView vipIcon = rootView.findViewById(R.id.vip_icon);
      if (vipIcon == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException instead
      // of the NullPointerException used for missing views.
      return new SearchFragmentSongAccListItemBinding((RelativeLayout) rootView, imgAddAcc,
          imgPlaceTop, mvIcon, rlAccInfo, rlAddAcc, rlPlaceTop, singerKtv, singerName, songListRoot,
          songName, tvAdd, tvTop, vipIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
