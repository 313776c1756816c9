/*
 * Binds the list_page_acc_list_item_layout row to typed fields for its index, name, singer, icons
 * and three action areas. inflate creates the row without attaching it, adds it to a parent if
 * requested, then calls bind. bind finds all twenty child views in a fixed order and constructs
 * the binding only when none is missing. Otherwise it throws a NullPointerException carrying the
 * field name of the first view it could not find, and the views after that one are never looked
 * up.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class ListPageAccListItemLayoutBinding implements ViewBinding {
  /**
   * The view bind was given, returned by getRoot; lpItemRoot below is a separate view located by
   * its own id inside this tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAddAcc;

  @NonNull
  public final ImageView imgDeleteAcc;

  @NonNull
  public final ImageView imgPlaceTop;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View itemDiffBgView;

  @NonNull
  public final RelativeLayout lpItemRoot;

  @NonNull
  public final ImageView lpSongItemImgMv;

  @NonNull
  public final ImageView lpSongItemImgVip;

  @NonNull
  public final RelativeLayout lpSongItemIndexRl;

  @NonNull
  public final ImageView lpSongItemPlayIcon;

  @NonNull
  public final RelativeLayout lpSongItemRlCorner;

  @NonNull
  public final TextView lpSongItemTvIndex;

  @NonNull
  public final TextView lpSongItemTvName;

  @NonNull
  public final TextView lpSongItemTvSinger;

  @NonNull
  public final RelativeLayout rlAccInfo;

  @NonNull
  public final RelativeLayout rlAddAcc;

  @NonNull
  public final RelativeLayout rlDeleteAcc;

  @NonNull
  public final RelativeLayout rlPlaceTop;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTop;

  /**
   * Private so that a binding exists only after bind has confirmed every child; the references are
   * stored unchanged.
   */
  private ListPageAccListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAddAcc, @NonNull ImageView imgDeleteAcc,
      @NonNull ImageView imgPlaceTop, @NonNull View itemDiffBgView,
      @NonNull RelativeLayout lpItemRoot, @NonNull ImageView lpSongItemImgMv,
      @NonNull ImageView lpSongItemImgVip, @NonNull RelativeLayout lpSongItemIndexRl,
      @NonNull ImageView lpSongItemPlayIcon, @NonNull RelativeLayout lpSongItemRlCorner,
      @NonNull TextView lpSongItemTvIndex, @NonNull TextView lpSongItemTvName,
      @NonNull TextView lpSongItemTvSinger, @NonNull RelativeLayout rlAccInfo,
      @NonNull RelativeLayout rlAddAcc, @NonNull RelativeLayout rlDeleteAcc,
      @NonNull RelativeLayout rlPlaceTop, @NonNull TextView tvAdd, @NonNull TextView tvDelete,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.imgAddAcc = imgAddAcc;
    this.imgDeleteAcc = imgDeleteAcc;
    this.imgPlaceTop = imgPlaceTop;
    this.itemDiffBgView = itemDiffBgView;
    this.lpItemRoot = lpItemRoot;
    this.lpSongItemImgMv = lpSongItemImgMv;
    this.lpSongItemImgVip = lpSongItemImgVip;
    this.lpSongItemIndexRl = lpSongItemIndexRl;
    this.lpSongItemPlayIcon = lpSongItemPlayIcon;
    this.lpSongItemRlCorner = lpSongItemRlCorner;
    this.lpSongItemTvIndex = lpSongItemTvIndex;
    this.lpSongItemTvName = lpSongItemTvName;
    this.lpSongItemTvSinger = lpSongItemTvSinger;
    this.rlAccInfo = rlAccInfo;
    this.rlAddAcc = rlAddAcc;
    this.rlDeleteAcc = rlDeleteAcc;
    this.rlPlaceTop = rlPlaceTop;
    this.tvAdd = tvAdd;
    this.tvDelete = tvDelete;
    this.tvTop = tvTop;
  }

  /**
   * Hands back the root passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageAccListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageAccListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the row's own root for bind; a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.list_page_acc_list_item_layout, parent, false);
    // parent is dereferenced when attaching, so a non-null parent is needed whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; otherwise the cast in the return throws ClassCastException,
   * and it does so only after all lookups have passed.
   */
  @NonNull
  public static ListPageAccListItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingName;
    // A failed lookup breaks out of this block to the throw; the block ends in a return, so the
    // throw runs only after a break.
    missingId: {
      // id and missingName are updated before each lookup so that a break leaves them describing
      // the failed view; if rl_acc_info is missing, the thirteen lookups before it succeed and
      // missingName is "rlAccInfo".
      id = R.id.img_add_acc;
      missingName = "imgAddAcc";
      ImageView imgAddAcc = rootView.findViewById(id);
      if (imgAddAcc == null) {
        break missingId;
      }

      id = R.id.img_delete_acc;
      missingName = "imgDeleteAcc";
      ImageView imgDeleteAcc = rootView.findViewById(id);
      if (imgDeleteAcc == null) {
        break missingId;
      }

      id = R.id.img_place_top;
      missingName = "imgPlaceTop";
      ImageView imgPlaceTop = rootView.findViewById(id);
      if (imgPlaceTop == null) {
        break missingId;
      }

      id = R.id.item_diff_bg_view;
      missingName = "itemDiffBgView";
      View itemDiffBgView = rootView.findViewById(id);
      if (itemDiffBgView == null) {
        break missingId;
      }

      // findViewById checks rootView and all of its descendants, so this lookup succeeds wherever
      // a view with this id sits in the row.
      id = R.id.lp_item_root;
      missingName = "lpItemRoot";
      RelativeLayout lpItemRoot = rootView.findViewById(id);
      if (lpItemRoot == null) {
        break missingId;
      }

      id = R.id.lp_song_item_img_mv;
      missingName = "lpSongItemImgMv";
      ImageView lpSongItemImgMv = rootView.findViewById(id);
      if (lpSongItemImgMv == null) {
        break missingId;
      }

      id = R.id.lp_song_item_img_vip;
      missingName = "lpSongItemImgVip";
      ImageView lpSongItemImgVip = rootView.findViewById(id);
      if (lpSongItemImgVip == null) {
        break missingId;
      }

      id = R.id.lp_song_item_index_rl;
      missingName = "lpSongItemIndexRl";
      RelativeLayout lpSongItemIndexRl = rootView.findViewById(id);
      if (lpSongItemIndexRl == null) {
        break missingId;
      }

      id = R.id.lp_song_item_play_icon;
      missingName = "lpSongItemPlayIcon";
      ImageView lpSongItemPlayIcon = rootView.findViewById(id);
      if (lpSongItemPlayIcon == null) {
        break missingId;
      }

      id = R.id.lp_song_item_rl_corner;
      missingName = "lpSongItemRlCorner";
      RelativeLayout lpSongItemRlCorner = rootView.findViewById(id);
      if (lpSongItemRlCorner == null) {
        break missingId;
      }

      id = R.id.lp_song_item_tv_index;
      missingName = "lpSongItemTvIndex";
      TextView lpSongItemTvIndex = rootView.findViewById(id);
      if (lpSongItemTvIndex == null) {
        break missingId;
      }

      id = R.id.lp_song_item_tv_name;
      missingName = "lpSongItemTvName";
      TextView lpSongItemTvName = rootView.findViewById(id);
      if (lpSongItemTvName == null) {
        break missingId;
      }

      id = R.id.lp_song_item_tv_singer;
      missingName = "lpSongItemTvSinger";
      TextView lpSongItemTvSinger = rootView.findViewById(id);
      if (lpSongItemTvSinger == null) {
        break missingId;
      }

      id = R.id.rl_acc_info;
      missingName = "rlAccInfo";
      RelativeLayout rlAccInfo = rootView.findViewById(id);
      if (rlAccInfo == null) {
        break missingId;
      }

      id = R.id.rl_add_acc;
      missingName = "rlAddAcc";
      RelativeLayout rlAddAcc = rootView.findViewById(id);
      if (rlAddAcc == null) {
        break missingId;
      }

      id = R.id.rl_delete_acc;
      missingName = "rlDeleteAcc";
      RelativeLayout rlDeleteAcc = rootView.findViewById(id);
      if (rlDeleteAcc == null) {
        break missingId;
      }

      id = R.id.rl_place_top;
      missingName = "rlPlaceTop";
      RelativeLayout rlPlaceTop = rootView.findViewById(id);
      if (rlPlaceTop == null) {
        break missingId;
      }

      id = R.id.tv_add;
      missingName = "tvAdd";
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      missingName = "tvDelete";
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_top;
      missingName = "tvTop";
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, and the arguments are passed in
      // the constructor's parameter order.
      return new ListPageAccListItemLayoutBinding((RelativeLayout) rootView, imgAddAcc,
          imgDeleteAcc, imgPlaceTop, itemDiffBgView, lpItemRoot, lpSongItemImgMv, lpSongItemImgVip,
          lpSongItemIndexRl, lpSongItemPlayIcon, lpSongItemRlCorner, lpSongItemTvIndex,
          lpSongItemTvName, lpSongItemTvSinger, rlAccInfo, rlAddAcc, rlDeleteAcc, rlPlaceTop, tvAdd,
          tvDelete, tvTop);
    }
    // missingName names the first absent view, so the message reads, for example, "Missing
    // required view with ID: tvTop".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
