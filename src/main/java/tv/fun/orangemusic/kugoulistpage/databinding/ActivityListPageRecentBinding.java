/*
 * Binds the activity_list_page_recent layout, a RelativeLayout root with twelve required children,
 * to public final fields so callers avoid their own lookups. Both inflate overloads create the
 * tree from that layout and delegate to bind. Bind checks the children in the order the fields are
 * declared, stops at the first id it cannot find and throws. Otherwise it builds the instance
 * through the private constructor. The root stays private and is returned by getRoot.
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
import androidx.viewpager2.widget.ViewPager2;

import tv.fun.orange.commonres.widget.TvScrollLayout;
import tv.fun.orangemusic.kugoucommon.widget.HeaderLogoView;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.widget.ListPageTvTabIndicator;

public final class ActivityListPageRecentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final ImageView imgLpStill;

  @NonNull
  public final TvScrollLayout lpScrollHeadLayout;

  @NonNull
  public final ListPageTvTabIndicator lpTabIndicator;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast, and any view
   * type under lp_tab_line is accepted.
   */
  @NonNull
  public final View lpTabLine;

  @NonNull
  public final ViewPager2 lpViewPager;

  @NonNull
  public final RelativeLayout rlPlaying;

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
   * Every argument must be non-null. Bind is the only caller and passes views it has just found.
   */
  private ActivityListPageRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderLogoView headerLogo, @NonNull ImageView imgLpStill,
      @NonNull TvScrollLayout lpScrollHeadLayout, @NonNull ListPageTvTabIndicator lpTabIndicator,
      @NonNull View lpTabLine, @NonNull ViewPager2 lpViewPager, @NonNull RelativeLayout rlPlaying,
      @NonNull TextView tvKg, @NonNull TextView tvLpDesc, @NonNull TextView tvLpKeyPlaying,
      @NonNull TextView tvLpSongName, @NonNull TextView tvLpTitle) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.imgLpStill = imgLpStill;
    this.lpScrollHeadLayout = lpScrollHeadLayout;
    this.lpTabIndicator = lpTabIndicator;
    this.lpTabLine = lpTabLine;
    this.lpViewPager = lpViewPager;
    this.rlPlaying = rlPlaying;
    this.tvKg = tvKg;
    this.tvLpDesc = tvLpDesc;
    this.tvLpKeyPlaying = tvLpKeyPlaying;
    this.tvLpSongName = tvLpSongName;
    this.tvLpTitle = tvLpTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListPageRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are generated for the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPageRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, and the parent is used only for layout
    // params. A true flag adds the root by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_list_page_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPageRecentBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step sets id and looks the view up under rootView. On a miss, it stores the field name
    // and breaks out to the throw. If both rl_playing and tv_kg are absent, the message ends in
    // rlPlaying because that lookup runs first.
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

      // Reached only after all twelve lookups succeed. A root that is not a RelativeLayout fails
      // the cast here with ClassCastException.
      return new ActivityListPageRecentBinding((RelativeLayout) rootView, headerLogo, imgLpStill,
          lpScrollHeadLayout, lpTabIndicator, lpTabLine, lpViewPager, rlPlaying, tvKg, tvLpDesc,
          tvLpKeyPlaying, tvLpSongName, tvLpTitle);
    }
    // The message names the field, not the resource id, e.g. Missing required view with ID:
    // tvLpTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
