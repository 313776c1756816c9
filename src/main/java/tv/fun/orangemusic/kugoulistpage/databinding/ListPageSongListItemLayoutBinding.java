/*
 * Gives typed access to the views of one song row in the list page's
 * list_page_song_list_item_layout, with a RelativeLayout root. Callers inflate a new row through
 * inflate, which adds it to a parent only when asked and then calls bind, or they call bind on an
 * existing row view. bind resolves fifteen child views in a fixed order and builds the binding
 * only when every one is present. A missing ID stops the lookup at once and raises a
 * NullPointerException naming that field, so every field of a constructed binding is non-null.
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

import tv.fun.orange.commonres.widget.SongPlayingAnimView;
import tv.fun.orangemusic.kugoulistpage.R;

public final class ListPageSongListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView albumLeft;

  @NonNull
  public final TextView albumRight;

  @NonNull
  public final View itemDiffBgView;

  @NonNull
  public final RelativeLayout lpItemRoot;

  @NonNull
  public final SongPlayingAnimView lpSongItemIconPlaying;

  @NonNull
  public final ImageView lpSongItemImgCopyright;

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
  public final TextView lpSongItemTvAlbum;

  @NonNull
  public final TextView lpSongItemTvIndex;

  @NonNull
  public final TextView lpSongItemTvName;

  @NonNull
  public final TextView lpSongItemTvSinger;

  /**
   * Private, so instances come only from bind, which passes no argument until its lookup has
   * succeeded. Callers can therefore read every public field without null checks.
   */
  private ListPageSongListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumLeft, @NonNull TextView albumRight, @NonNull View itemDiffBgView,
      @NonNull RelativeLayout lpItemRoot, @NonNull SongPlayingAnimView lpSongItemIconPlaying,
      @NonNull ImageView lpSongItemImgCopyright, @NonNull ImageView lpSongItemImgMv,
      @NonNull ImageView lpSongItemImgVip, @NonNull RelativeLayout lpSongItemIndexRl,
      @NonNull ImageView lpSongItemPlayIcon, @NonNull RelativeLayout lpSongItemRlCorner,
      @NonNull TextView lpSongItemTvAlbum, @NonNull TextView lpSongItemTvIndex,
      @NonNull TextView lpSongItemTvName, @NonNull TextView lpSongItemTvSinger) {
    this.rootView = rootView;
    this.albumLeft = albumLeft;
    this.albumRight = albumRight;
    this.itemDiffBgView = itemDiffBgView;
    this.lpItemRoot = lpItemRoot;
    this.lpSongItemIconPlaying = lpSongItemIconPlaying;
    this.lpSongItemImgCopyright = lpSongItemImgCopyright;
    this.lpSongItemImgMv = lpSongItemImgMv;
    this.lpSongItemImgVip = lpSongItemImgVip;
    this.lpSongItemIndexRl = lpSongItemIndexRl;
    this.lpSongItemPlayIcon = lpSongItemPlayIcon;
    this.lpSongItemRlCorner = lpSongItemRlCorner;
    this.lpSongItemTvAlbum = lpSongItemTvAlbum;
    this.lpSongItemTvIndex = lpSongItemTvIndex;
    this.lpSongItemTvName = lpSongItemTvName;
    this.lpSongItemTvSinger = lpSongItemTvSinger;
  }

  /**
   * Returns the row's top-level view, which is the view passed to bind. Adapters attach this view,
   * not any of the child fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageSongListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from any container, and the new row
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageSongListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false builds layout params that suit the
    // parent, while the return value stays the row root. Attaching happens in a separate step so
    // that bind always gets the row and not the parent.
    View root = inflater.inflate(R.layout.list_page_song_list_item_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null, this call throws before any
      // binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageSongListItemLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // The labeled block lets every failed lookup jump straight to the single throw below. A
    // successful run leaves through the return inside the block, so the throw never runs after all
    // fifteen views are found.
    missingId: {
      missingId = "albumLeft";
      @Nullable TextView albumLeft = rootView.findViewById(R.id.album_left);
      if (albumLeft == null) {
        break missingId;
      }

      missingId = "albumRight";
      @Nullable TextView albumRight = rootView.findViewById(R.id.album_right);
      if (albumRight == null) {
        break missingId;
      }

      missingId = "itemDiffBgView";
      @Nullable View itemDiffBgView = rootView.findViewById(R.id.item_diff_bg_view);
      if (itemDiffBgView == null) {
        break missingId;
      }

      missingId = "lpItemRoot";
      // findViewById also tests the view it is called on, so if the row root itself carries
      // lp_item_root, this field and rootView refer to the same object.
      @Nullable RelativeLayout lpItemRoot = rootView.findViewById(R.id.lp_item_root);
      if (lpItemRoot == null) {
        break missingId;
      }

      missingId = "lpSongItemIconPlaying";
      // The generic findViewById casts to the declared type; if the view with this ID has a
      // different class, a ClassCastException is thrown here instead of the missing-view error.
      @Nullable SongPlayingAnimView lpSongItemIconPlaying =
          rootView.findViewById(R.id.lp_song_item_icon_playing);
      if (lpSongItemIconPlaying == null) {
        break missingId;
      }

      missingId = "lpSongItemImgCopyright";
      @Nullable ImageView lpSongItemImgCopyright =
          rootView.findViewById(R.id.lp_song_item_img_copyright);
      if (lpSongItemImgCopyright == null) {
        break missingId;
      }

      missingId = "lpSongItemImgMv";
      @Nullable ImageView lpSongItemImgMv = rootView.findViewById(R.id.lp_song_item_img_mv);
      if (lpSongItemImgMv == null) {
        break missingId;
      }

      missingId = "lpSongItemImgVip";
      @Nullable ImageView lpSongItemImgVip = rootView.findViewById(R.id.lp_song_item_img_vip);
      if (lpSongItemImgVip == null) {
        break missingId;
      }

      missingId = "lpSongItemIndexRl";
      @Nullable RelativeLayout lpSongItemIndexRl =
          rootView.findViewById(R.id.lp_song_item_index_rl);
      if (lpSongItemIndexRl == null) {
        break missingId;
      }

      missingId = "lpSongItemPlayIcon";
      @Nullable ImageView lpSongItemPlayIcon = rootView.findViewById(R.id.lp_song_item_play_icon);
      if (lpSongItemPlayIcon == null) {
        break missingId;
      }

      missingId = "lpSongItemRlCorner";
      @Nullable RelativeLayout lpSongItemRlCorner =
          rootView.findViewById(R.id.lp_song_item_rl_corner);
      if (lpSongItemRlCorner == null) {
        break missingId;
      }

      missingId = "lpSongItemTvAlbum";
      @Nullable TextView lpSongItemTvAlbum = rootView.findViewById(R.id.lp_song_item_tv_album);
      if (lpSongItemTvAlbum == null) {
        break missingId;
      }

      missingId = "lpSongItemTvIndex";
      @Nullable TextView lpSongItemTvIndex = rootView.findViewById(R.id.lp_song_item_tv_index);
      if (lpSongItemTvIndex == null) {
        break missingId;
      }

      missingId = "lpSongItemTvName";
      @Nullable TextView lpSongItemTvName = rootView.findViewById(R.id.lp_song_item_tv_name);
      if (lpSongItemTvName == null) {
        break missingId;
      }

      missingId = "lpSongItemTvSinger";
      @Nullable TextView lpSongItemTvSinger = rootView.findViewById(R.id.lp_song_item_tv_singer);
      if (lpSongItemTvSinger == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above;
      // swapping two of the same type, such as two TextViews, would still compile but bind the
      // wrong views.
      return new ListPageSongListItemLayoutBinding((RelativeLayout) rootView, albumLeft, albumRight,
          itemDiffBgView, lpItemRoot, lpSongItemIconPlaying, lpSongItemImgCopyright,
          lpSongItemImgMv, lpSongItemImgVip, lpSongItemIndexRl, lpSongItemPlayIcon,
          lpSongItemRlCorner, lpSongItemTvAlbum, lpSongItemTvIndex, lpSongItemTvName,
          lpSongItemTvSinger);
    }
    // Only the first absent view is reported, because lookups stop at the first break. For
    // example, if both album_right and lp_song_item_tv_name are missing, missingId holds
    // "albumRight", and the later gap goes unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
