/*
 * Gives typed access to the ten required children of the activity_list_purchased layout, whose
 * root is a RelativeLayout. Both inflate overloads create the tree and pass it to bind, which
 * finds each child by id in field order. Bind throws on the first missing child and otherwise
 * builds the instance; it also works on a tree inflated elsewhere. Unlike the recent and singer
 * bindings, it has no imgLpStill or tvKg, so those ids are not required here.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityListPurchasedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final TvScrollLayout lpScrollHeadLayout;

  @NonNull
  public final ListPageTvTabIndicator lpTabIndicator;

  /**
   * Declared as a plain View, so any view type under lp_tab_line satisfies bind.
   */
  @NonNull
  public final View lpTabLine;

  @NonNull
  public final ViewPager2 lpViewPager;

  @NonNull
  public final RelativeLayout rlPlaying;

  @NonNull
  public final TextView tvLpDesc;

  @NonNull
  public final TextView tvLpKeyPlaying;

  @NonNull
  public final TextView tvLpSongName;

  @NonNull
  public final TextView tvLpTitle;

  /**
   * Private, so the fields are set only from views bind has already found non-null.
   */
  private ActivityListPurchasedBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderLogoView headerLogo, @NonNull TvScrollLayout lpScrollHeadLayout,
      @NonNull ListPageTvTabIndicator lpTabIndicator, @NonNull View lpTabLine,
      @NonNull ViewPager2 lpViewPager, @NonNull RelativeLayout rlPlaying,
      @NonNull TextView tvLpDesc, @NonNull TextView tvLpKeyPlaying,
      @NonNull TextView tvLpSongName, @NonNull TextView tvLpTitle) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.lpScrollHeadLayout = lpScrollHeadLayout;
    this.lpTabIndicator = lpTabIndicator;
    this.lpTabLine = lpTabLine;
    this.lpViewPager = lpViewPager;
    this.rlPlaying = rlPlaying;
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
  public static ActivityListPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attachment; the caller places getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent only informs layout params. The root is
    // added below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_list_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPurchasedBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A miss records the field name and breaks to the throw, so later lookups never run. With
    // tv_lp_desc and tv_lp_title both absent, the message names tvLpDesc.
    missingId: {
      id = R.id.header_logo;
      HeaderLogoView headerLogo = rootView.findViewById(id);
      if (headerLogo == null) {
        missingId = "headerLogo";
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

      // At this point all ten lookups have succeeded. The root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new ActivityListPurchasedBinding((RelativeLayout) rootView, headerLogo,
          lpScrollHeadLayout, lpTabIndicator, lpTabLine, lpViewPager, rlPlaying, tvLpDesc,
          tvLpKeyPlaying, tvLpSongName, tvLpTitle);
    }
    // Only reached through a break, so missingId is always set and names the field, e.g. Missing
    // required view with ID: rlPlaying.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
