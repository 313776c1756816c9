/*
 * Binds the views of the activity_play_list_page layout to typed fields so callers reach them
 * without repeated lookups. inflate builds the layout without attaching it, adds it to a parent if
 * asked, and hands the root to bind. bind looks up each required id under that root in a fixed
 * order, wraps the two included headers in their own binding classes, and passes the results to
 * the private constructor. A binding is created only when every lookup succeeds; the first missing
 * view ends the search with a NullPointerException that names it.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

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

import tv.fun.orangemusic.kugoucommon.widget.HeaderLogoView;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.widget.LPRecyclerview;

public final class ActivityPlayListPageBinding implements ViewBinding {
  /**
   * The layout root that bind received, returned by getRoot; the field named root below is a
   * separate view found by its own id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final ImageView imgLpStill;

  @NonNull
  public final ImageView lpCollectImg;

  @NonNull
  public final RelativeLayout lpCollectRl;

  @NonNull
  public final TextView lpCollectTv;

  @NonNull
  public final LinearLayout lpContent;

  @NonNull
  public final TextView lpEmptyBtn;

  @NonNull
  public final RelativeLayout lpEmptyLayout;

  @NonNull
  public final TextView lpEmptyTv;

  @NonNull
  public final LPRecyclerview lpSongRecyclerview;

  @NonNull
  public final RelativeLayout rlPlaying;

  @NonNull
  public final RelativeLayout root;

  /**
   * Holds the binding of the included header rather than the bare view, so the header's children
   * are reached through it; toplistHead below works the same way.
   */
  @NonNull
  public final LpageSongLsHeaderLayoutBinding songLsHead;

  @NonNull
  public final View surfaceBg;

  @NonNull
  public final LpPlaylistHeaderLayoutBinding toplistHead;

  @NonNull
  public final TextView tvKg;

  @NonNull
  public final TextView tvLpDesc;

  @NonNull
  public final TextView tvLpKeyPlaying;

  @NonNull
  public final TextView tvLpSongName;

  @NonNull
  public final TextView tvLpTitle;

  /**
   * Private so that instances come only from bind, after every view has been checked; it stores
   * the references as given and performs no lookups.
   */
  private ActivityPlayListPageBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderLogoView headerLogo, @NonNull ImageView imgLpStill,
      @NonNull ImageView lpCollectImg, @NonNull RelativeLayout lpCollectRl,
      @NonNull TextView lpCollectTv, @NonNull LinearLayout lpContent, @NonNull TextView lpEmptyBtn,
      @NonNull RelativeLayout lpEmptyLayout, @NonNull TextView lpEmptyTv,
      @NonNull LPRecyclerview lpSongRecyclerview, @NonNull RelativeLayout rlPlaying,
      @NonNull RelativeLayout root, @NonNull LpageSongLsHeaderLayoutBinding songLsHead,
      @NonNull View surfaceBg, @NonNull LpPlaylistHeaderLayoutBinding toplistHead,
      @NonNull TextView tvKg, @NonNull TextView tvLpDesc, @NonNull TextView tvLpKeyPlaying,
      @NonNull TextView tvLpSongName, @NonNull TextView tvLpTitle) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.imgLpStill = imgLpStill;
    this.lpCollectImg = lpCollectImg;
    this.lpCollectRl = lpCollectRl;
    this.lpCollectTv = lpCollectTv;
    this.lpContent = lpContent;
    this.lpEmptyBtn = lpEmptyBtn;
    this.lpEmptyLayout = lpEmptyLayout;
    this.lpEmptyTv = lpEmptyTv;
    this.lpSongRecyclerview = lpSongRecyclerview;
    this.rlPlaying = rlPlaying;
    this.root = root;
    this.songLsHead = songLsHead;
    this.surfaceBg = surfaceBg;
    this.toplistHead = toplistHead;
    this.tvKg = tvKg;
    this.tvLpDesc = tvLpDesc;
    this.tvLpKeyPlaying = tvLpKeyPlaying;
    this.tvLpSongName = tvLpSongName;
    this.tvLpTitle = tvLpTitle;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root, which bind
    // needs, rather than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_play_list_page, parent, false);
    // Attaching is done by hand here, and it dereferences parent, so a parent must be given
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast at the end throws ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  public static ActivityPlayListPageBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingName;
    // Every failed lookup breaks out of this labeled block to the throw below; the block's last
    // statement returns, so the throw is reached only through a break.
    missingId: {
      // id and missingName are set before each lookup so that after a break they describe the view
      // that failed; if lp_content is absent, the five earlier lookups succeed and missingName is
      // "lpContent".
      id = R.id.header_logo;
      missingName = "headerLogo";
      // findViewById searches rootView and all of its descendants, so a view carrying this id
      // anywhere in the tree satisfies the lookup.
      HeaderLogoView headerLogo = rootView.findViewById(id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.img_lp_still;
      missingName = "imgLpStill";
      ImageView imgLpStill = rootView.findViewById(id);
      if (imgLpStill == null) {
        break missingId;
      }

      id = R.id.lp_collect_img;
      missingName = "lpCollectImg";
      ImageView lpCollectImg = rootView.findViewById(id);
      if (lpCollectImg == null) {
        break missingId;
      }

      id = R.id.lp_collect_rl;
      missingName = "lpCollectRl";
      RelativeLayout lpCollectRl = rootView.findViewById(id);
      if (lpCollectRl == null) {
        break missingId;
      }

      id = R.id.lp_collect_tv;
      missingName = "lpCollectTv";
      TextView lpCollectTv = rootView.findViewById(id);
      if (lpCollectTv == null) {
        break missingId;
      }

      id = R.id.lp_content;
      missingName = "lpContent";
      LinearLayout lpContent = rootView.findViewById(id);
      if (lpContent == null) {
        break missingId;
      }

      id = R.id.lp_empty_btn;
      missingName = "lpEmptyBtn";
      TextView lpEmptyBtn = rootView.findViewById(id);
      if (lpEmptyBtn == null) {
        break missingId;
      }

      id = R.id.lp_empty_layout;
      missingName = "lpEmptyLayout";
      RelativeLayout lpEmptyLayout = rootView.findViewById(id);
      if (lpEmptyLayout == null) {
        break missingId;
      }

      id = R.id.lp_empty_tv;
      missingName = "lpEmptyTv";
      TextView lpEmptyTv = rootView.findViewById(id);
      if (lpEmptyTv == null) {
        break missingId;
      }

      id = R.id.lp_song_recyclerview;
      missingName = "lpSongRecyclerview";
      LPRecyclerview lpSongRecyclerview = rootView.findViewById(id);
      if (lpSongRecyclerview == null) {
        break missingId;
      }

      id = R.id.rl_playing;
      missingName = "rlPlaying";
      RelativeLayout rlPlaying = rootView.findViewById(id);
      if (rlPlaying == null) {
        break missingId;
      }

      id = R.id.root;
      missingName = "root";
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.song_ls_head;
      missingName = "songLsHead";
      View songLsHead = rootView.findViewById(id);
      if (songLsHead == null) {
        break missingId;
      }
      // The nested bind runs its own checks and can throw its own NullPointerException for a view
      // missing inside the header, before the lookups below are tried.
      LpageSongLsHeaderLayoutBinding binding_songLsHead = LpageSongLsHeaderLayoutBinding.bind(songLsHead);

      id = R.id.surface_bg;
      missingName = "surfaceBg";
      View surfaceBg = rootView.findViewById(id);
      if (surfaceBg == null) {
        break missingId;
      }

      id = R.id.toplist_head;
      missingName = "toplistHead";
      View toplistHead = rootView.findViewById(id);
      if (toplistHead == null) {
        break missingId;
      }
      LpPlaylistHeaderLayoutBinding binding_toplistHead = LpPlaylistHeaderLayoutBinding.bind(toplistHead);

      id = R.id.tv_kg;
      missingName = "tvKg";
      TextView tvKg = rootView.findViewById(id);
      if (tvKg == null) {
        break missingId;
      }

      id = R.id.tv_lp_desc;
      missingName = "tvLpDesc";
      TextView tvLpDesc = rootView.findViewById(id);
      if (tvLpDesc == null) {
        break missingId;
      }

      id = R.id.tv_lp_key_playing;
      missingName = "tvLpKeyPlaying";
      TextView tvLpKeyPlaying = rootView.findViewById(id);
      if (tvLpKeyPlaying == null) {
        break missingId;
      }

      id = R.id.tv_lp_song_name;
      missingName = "tvLpSongName";
      TextView tvLpSongName = rootView.findViewById(id);
      if (tvLpSongName == null) {
        break missingId;
      }

      id = R.id.tv_lp_title;
      missingName = "tvLpTitle";
      TextView tvLpTitle = rootView.findViewById(id);
      if (tvLpTitle == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings, not the header views that were found.
      return new ActivityPlayListPageBinding((RelativeLayout) rootView, headerLogo, imgLpStill,
          lpCollectImg, lpCollectRl, lpCollectTv, lpContent, lpEmptyBtn, lpEmptyLayout, lpEmptyTv,
          lpSongRecyclerview, rlPlaying, root, binding_songLsHead, surfaceBg, binding_toplistHead,
          tvKg, tvLpDesc, tvLpKeyPlaying, tvLpSongName, tvLpTitle);
    }
    // missingName holds the field name of the first view not found, so the message reads, for
    // example, "Missing required view with ID: tvKg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
