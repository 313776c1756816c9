/*
 * Binds the activity_list_page_singer layout, whose root is a FrameLayout, to sixteen required
 * child views held in public final fields. Both inflate overloads build the tree and hand it to
 * bind. Bind resolves the children one by one in field order and aborts with a
 * NullPointerException naming the first absent one; otherwise it passes them all to the private
 * constructor. Besides the header, tab and pager views, it also requires the lp_empty_btn,
 * lp_empty_layout, lp_empty_tv and surface_bg ids, so all of them must exist in this layout.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import tv.fun.orange.commonres.widget.TvScrollLayout;
import tv.fun.orangemusic.kugoucommon.widget.HeaderLogoView;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.widget.ListPageTvTabIndicator;

public final class ActivityListPageSingerBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way out and returns it typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final ImageView imgLpStill;

  @NonNull
  public final TextView lpEmptyBtn;

  @NonNull
  public final RelativeLayout lpEmptyLayout;

  @NonNull
  public final TextView lpEmptyTv;

  @NonNull
  public final TvScrollLayout lpScrollHeadLayout;

  @NonNull
  public final ListPageTvTabIndicator lpTabIndicator;

  /**
   * lpTabLine and surfaceBg are plain View fields, so bind accepts any view type under those ids.
   */
  @NonNull
  public final View lpTabLine;

  @NonNull
  public final ViewPager2 lpViewPager;

  @NonNull
  public final RelativeLayout rlPlaying;

  @NonNull
  public final View surfaceBg;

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
   * Only bind calls this, passing views in the same order as the fields are declared. Any
   * reordering of parameters must be matched at that call.
   */
  private ActivityListPageSingerBinding(@NonNull FrameLayout rootView,
      @NonNull HeaderLogoView headerLogo, @NonNull ImageView imgLpStill,
      @NonNull TextView lpEmptyBtn, @NonNull RelativeLayout lpEmptyLayout,
      @NonNull TextView lpEmptyTv, @NonNull TvScrollLayout lpScrollHeadLayout,
      @NonNull ListPageTvTabIndicator lpTabIndicator, @NonNull View lpTabLine,
      @NonNull ViewPager2 lpViewPager, @NonNull RelativeLayout rlPlaying, @NonNull View surfaceBg,
      @NonNull TextView tvKg, @NonNull TextView tvLpDesc, @NonNull TextView tvLpKeyPlaying,
      @NonNull TextView tvLpSongName, @NonNull TextView tvLpTitle) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.imgLpStill = imgLpStill;
    this.lpEmptyBtn = lpEmptyBtn;
    this.lpEmptyLayout = lpEmptyLayout;
    this.lpEmptyTv = lpEmptyTv;
    this.lpScrollHeadLayout = lpScrollHeadLayout;
    this.lpTabIndicator = lpTabIndicator;
    this.lpTabLine = lpTabLine;
    this.lpViewPager = lpViewPager;
    this.rlPlaying = rlPlaying;
    this.surfaceBg = surfaceBg;
    this.tvKg = tvKg;
    this.tvLpDesc = tvLpDesc;
    this.tvLpKeyPlaying = tvLpKeyPlaying;
    this.tvLpSongName = tvLpSongName;
    this.tvLpTitle = tvLpTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListPageSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPageSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so attaching happens only through addView below. The
    // parent still lets the inflater create matching layout params, and attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_list_page_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPageSingerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labelled block gives one exit for every miss. Each failed findViewById stores the field
    // name and breaks to the throw after the block, skipping all later lookups. For a tree with
    // every id except surface_bg and tv_kg, the ten earlier views are found and the error names
    // surfaceBg.
    missingId: {
      id = R.id.header_logo;
      HeaderLogoView headerLogo = rootView.findViewById(id);
      if (headerLogo == null) {
        missingId = "headerLogo";
        break missingId;
      }

      id = R.id.img_lp_still;
      ImageView imgLpStill = rootView.findViewById(id);
      if (imgLpStill == null) {
        missingId = "imgLpStill";
        break missingId;
      }

      id = R.id.lp_empty_btn;
      TextView lpEmptyBtn = rootView.findViewById(id);
      if (lpEmptyBtn == null) {
        missingId = "lpEmptyBtn";
        break missingId;
      }

      id = R.id.lp_empty_layout;
      RelativeLayout lpEmptyLayout = rootView.findViewById(id);
      if (lpEmptyLayout == null) {
        missingId = "lpEmptyLayout";
        break missingId;
      }

      id = R.id.lp_empty_tv;
      TextView lpEmptyTv = rootView.findViewById(id);
      if (lpEmptyTv == null) {
        missingId = "lpEmptyTv";
        break missingId;
      }

      id = R.id.lp_scroll_head_layout;
      TvScrollLayout lpScrollHeadLayout = rootView.findViewById(id);
      if (lpScrollHeadLayout == null) {
        missingId = "lpScrollHeadLayout";
        break missingId;
      }

      id = R.id.lp_tab_indicator;
      ListPageTvTabIndicator lpTabIndicator = rootView.findViewById(id);
      if (lpTabIndicator == null) {
        missingId = "lpTabIndicator";
        break missingId;
      }

      id = R.id.lp_tab_line;
      View lpTabLine = rootView.findViewById(id);
      if (lpTabLine == null) {
        missingId = "lpTabLine";
        break missingId;
      }

      id = R.id.lp_view_pager;
      ViewPager2 lpViewPager = rootView.findViewById(id);
      if (lpViewPager == null) {
        missingId = "lpViewPager";
        break missingId;
      }

      id = R.id.rl_playing;
      RelativeLayout rlPlaying = rootView.findViewById(id);
      if (rlPlaying == null) {
        missingId = "rlPlaying";
        break missingId;
      }

      id = R.id.surface_bg;
      View surfaceBg = rootView.findViewById(id);
      if (surfaceBg == null) {
        missingId = "surfaceBg";
        break missingId;
      }

      id = R.id.tv_kg;
      TextView tvKg = rootView.findViewById(id);
      if (tvKg == null) {
        missingId = "tvKg";
        break missingId;
      }

      id = R.id.tv_lp_desc;
      TextView tvLpDesc = rootView.findViewById(id);
      if (tvLpDesc == null) {
        missingId = "tvLpDesc";
        break missingId;
      }

      id = R.id.tv_lp_key_playing;
      TextView tvLpKeyPlaying = rootView.findViewById(id);
      if (tvLpKeyPlaying == null) {
        missingId = "tvLpKeyPlaying";
        break missingId;
      }

      id = R.id.tv_lp_song_name;
      TextView tvLpSongName = rootView.findViewById(id);
      if (tvLpSongName == null) {
        missingId = "tvLpSongName";
        break missingId;
      }

      id = R.id.tv_lp_title;
      TextView tvLpTitle = rootView.findViewById(id);
      if (tvLpTitle == null) {
        missingId = "tvLpTitle";
        break missingId;
      }

      // Runs only when all sixteen lookups succeeded. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new ActivityListPageSingerBinding((FrameLayout) rootView, headerLogo, imgLpStill,
          lpEmptyBtn, lpEmptyLayout, lpEmptyTv, lpScrollHeadLayout, lpTabIndicator, lpTabLine,
          lpViewPager, rlPlaying, surfaceBg, tvKg, tvLpDesc, tvLpKeyPlaying, tvLpSongName,
          tvLpTitle);
    }
    // The layout lacking an id surfaces as a NullPointerException. missingId is set on every path
    // that reaches here, so the message always names the absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
