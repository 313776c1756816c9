/*
 * Wraps the menu dialog layout so callers reach its views through typed, non-null fields instead
 * of repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or hands an already-inflated root straight to bind. bind looks up each
 * of the sixteen child views by resource ID in a fixed order and builds the object only once every
 * one is found; otherwise it throws, naming the first missing field. All fields are final, so an
 * instance describes one view tree and must be rebuilt if that tree is replaced.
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

public final class LpageMenuDialogLayoutBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the view it is given to RelativeLayout before
   * storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View rather than a widget subclass, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View focus;

  @NonNull
  public final ImageView lpMenuImgAlbum;

  @NonNull
  public final ImageView lpMenuImgClear;

  @NonNull
  public final ImageView lpMenuImgCollect;

  @NonNull
  public final ImageView lpMenuImgRemove;

  @NonNull
  public final ImageView lpMenuImgSinger;

  @NonNull
  public final TextView lpMenuSingerName;

  @NonNull
  public final TextView lpMenuTvAlbum;

  @NonNull
  public final TextView lpMenuTvClear;

  @NonNull
  public final TextView lpMenuTvCollect;

  @NonNull
  public final TextView lpMenuTvRemove;

  @NonNull
  public final RelativeLayout menuAlbumRl;

  @NonNull
  public final RelativeLayout menuClearRl;

  @NonNull
  public final RelativeLayout menuCollectRl;

  @NonNull
  public final RelativeLayout menuRemoveRl;

  @NonNull
  public final RelativeLayout menuSingerRl;

  /**
   * Private so that instances come only from bind, after every argument has been found in the
   * tree.
   */
  private LpageMenuDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View focus,
      @NonNull ImageView lpMenuImgAlbum, @NonNull ImageView lpMenuImgClear,
      @NonNull ImageView lpMenuImgCollect, @NonNull ImageView lpMenuImgRemove,
      @NonNull ImageView lpMenuImgSinger, @NonNull TextView lpMenuSingerName,
      @NonNull TextView lpMenuTvAlbum, @NonNull TextView lpMenuTvClear,
      @NonNull TextView lpMenuTvCollect, @NonNull TextView lpMenuTvRemove,
      @NonNull RelativeLayout menuAlbumRl, @NonNull RelativeLayout menuClearRl,
      @NonNull RelativeLayout menuCollectRl, @NonNull RelativeLayout menuRemoveRl,
      @NonNull RelativeLayout menuSingerRl) {
    this.rootView = rootView;
    this.focus = focus;
    this.lpMenuImgAlbum = lpMenuImgAlbum;
    this.lpMenuImgClear = lpMenuImgClear;
    this.lpMenuImgCollect = lpMenuImgCollect;
    this.lpMenuImgRemove = lpMenuImgRemove;
    this.lpMenuImgSinger = lpMenuImgSinger;
    this.lpMenuSingerName = lpMenuSingerName;
    this.lpMenuTvAlbum = lpMenuTvAlbum;
    this.lpMenuTvClear = lpMenuTvClear;
    this.lpMenuTvCollect = lpMenuTvCollect;
    this.lpMenuTvRemove = lpMenuTvRemove;
    this.menuAlbumRl = menuAlbumRl;
    this.menuClearRl = menuClearRl;
    this.menuCollectRl = menuCollectRl;
    this.menuRemoveRl = menuRemoveRl;
    this.menuSingerRl = menuSingerRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpageMenuDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpageMenuDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is still passed so the root's layout
    // parameters are resolved against it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.lpage_menu_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpageMenuDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the first view that is missing, for the exception message.
    String id;
    // Each step records its field name in id before the lookup and breaks out of this block if
    // findViewById returns null; for example, if lp_menu_img_clear is absent, id stays
    // "lpMenuImgClear" and the remaining lookups are skipped.
    missingId: {
      id = "focus";
      View focus = rootView.findViewById(R.id.focus);
      if (focus == null) {
        break missingId;
      }

      id = "lpMenuImgAlbum";
      ImageView lpMenuImgAlbum = rootView.findViewById(R.id.lp_menu_img_album);
      if (lpMenuImgAlbum == null) {
        break missingId;
      }

      id = "lpMenuImgClear";
      ImageView lpMenuImgClear = rootView.findViewById(R.id.lp_menu_img_clear);
      if (lpMenuImgClear == null) {
        break missingId;
      }

      id = "lpMenuImgCollect";
      ImageView lpMenuImgCollect = rootView.findViewById(R.id.lp_menu_img_collect);
      if (lpMenuImgCollect == null) {
        break missingId;
      }

      id = "lpMenuImgRemove";
      ImageView lpMenuImgRemove = rootView.findViewById(R.id.lp_menu_img_remove);
      if (lpMenuImgRemove == null) {
        break missingId;
      }

      id = "lpMenuImgSinger";
      ImageView lpMenuImgSinger = rootView.findViewById(R.id.lp_menu_img_singer);
      if (lpMenuImgSinger == null) {
        break missingId;
      }

      id = "lpMenuSingerName";
      TextView lpMenuSingerName = rootView.findViewById(R.id.lp_menu_singer_name);
      if (lpMenuSingerName == null) {
        break missingId;
      }

      id = "lpMenuTvAlbum";
      TextView lpMenuTvAlbum = rootView.findViewById(R.id.lp_menu_tv_album);
      if (lpMenuTvAlbum == null) {
        break missingId;
      }

      id = "lpMenuTvClear";
      TextView lpMenuTvClear = rootView.findViewById(R.id.lp_menu_tv_clear);
      if (lpMenuTvClear == null) {
        break missingId;
      }

      id = "lpMenuTvCollect";
      TextView lpMenuTvCollect = rootView.findViewById(R.id.lp_menu_tv_collect);
      if (lpMenuTvCollect == null) {
        break missingId;
      }

      id = "lpMenuTvRemove";
      TextView lpMenuTvRemove = rootView.findViewById(R.id.lp_menu_tv_remove);
      if (lpMenuTvRemove == null) {
        break missingId;
      }

      id = "menuAlbumRl";
      RelativeLayout menuAlbumRl = rootView.findViewById(R.id.menu_album_rl);
      if (menuAlbumRl == null) {
        break missingId;
      }

      id = "menuClearRl";
      RelativeLayout menuClearRl = rootView.findViewById(R.id.menu_clear_rl);
      if (menuClearRl == null) {
        break missingId;
      }

      id = "menuCollectRl";
      RelativeLayout menuCollectRl = rootView.findViewById(R.id.menu_collect_rl);
      if (menuCollectRl == null) {
        break missingId;
      }

      id = "menuRemoveRl";
      RelativeLayout menuRemoveRl = rootView.findViewById(R.id.menu_remove_rl);
      if (menuRemoveRl == null) {
        break missingId;
      }

      id = "menuSingerRl";
      RelativeLayout menuSingerRl = rootView.findViewById(R.id.menu_singer_rl);
      if (menuSingerRl == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a RelativeLayout, even if every
      // child was found.
      return new LpageMenuDialogLayoutBinding((RelativeLayout) rootView, focus, lpMenuImgAlbum,
          lpMenuImgClear, lpMenuImgCollect, lpMenuImgRemove, lpMenuImgSinger, lpMenuSingerName,
          lpMenuTvAlbum, lpMenuTvClear, lpMenuTvCollect, lpMenuTvRemove, menuAlbumRl, menuClearRl,
          menuCollectRl, menuRemoveRl, menuSingerRl);
    }
    // Reached only through a break, so id names the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
