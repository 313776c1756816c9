/*
 * Wraps the activity_acc_list_page view tree: a FrameLayout root, a nested binding for the
 * included acc_ls_head header, and seventeen child views that include the HeaderLogoView and the
 * LPRecyclerview. Creation always runs through bind, either directly on an existing root or after
 * inflate. bind resolves each id in a fixed order and stops at the first one that is absent,
 * throwing NullPointerException with that field name. Only a complete set reaches the private
 * constructor. All fields are public and final, so callers read the views directly, and nothing
 * here changes them after construction.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityAccListPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LpageSongLsHeaderLayoutBinding accLsHead;

  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final ImageView imgLpStill;

  @NonNull
  public final LPRecyclerview lpAccRecyclerview;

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
   * Private, so instances come only from bind, which has already checked every argument for null;
   * this constructor only stores the references.
   */
  private ActivityAccListPageBinding(@NonNull FrameLayout rootView,
      @NonNull LpageSongLsHeaderLayoutBinding accLsHead, @NonNull HeaderLogoView headerLogo,
      @NonNull ImageView imgLpStill, @NonNull LPRecyclerview lpAccRecyclerview,
      @NonNull ImageView lpCollectImg, @NonNull RelativeLayout lpCollectRl,
      @NonNull TextView lpCollectTv, @NonNull LinearLayout lpContent, @NonNull TextView lpEmptyBtn,
      @NonNull RelativeLayout lpEmptyLayout, @NonNull TextView lpEmptyTv,
      @NonNull RelativeLayout rlPlaying, @NonNull View surfaceBg, @NonNull TextView tvKg,
      @NonNull TextView tvLpDesc, @NonNull TextView tvLpKeyPlaying, @NonNull TextView tvLpSongName,
      @NonNull TextView tvLpTitle) {
    this.rootView = rootView;
    this.accLsHead = accLsHead;
    this.headerLogo = headerLogo;
    this.imgLpStill = imgLpStill;
    this.lpAccRecyclerview = lpAccRecyclerview;
    this.lpCollectImg = lpCollectImg;
    this.lpCollectRl = lpCollectRl;
    this.lpCollectTv = lpCollectTv;
    this.lpContent = lpContent;
    this.lpEmptyBtn = lpEmptyBtn;
    this.lpEmptyLayout = lpEmptyLayout;
    this.lpEmptyTv = lpEmptyTv;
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
    // Typed as FrameLayout because bind casts the root to that class.
    return rootView;
  }

  @NonNull
  public static ActivityAccListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent can still supply layout params, then adds
    // the root by hand. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_acc_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccListPageBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The included header is checked here only for presence. Its own children are resolved by
      // LpageSongLsHeaderLayoutBinding.bind on the next line, so a gap inside the header is not
      // reported through missingId in this method.
      View accLsHead = rootView.findViewById(R.id.acc_ls_head);
      if (accLsHead == null) {
        missingId = "accLsHead";
        break missingId;
      }
      LpageSongLsHeaderLayoutBinding binding_accLsHead = LpageSongLsHeaderLayoutBinding.bind(accLsHead);

      // Each cast assumes the layout declares that id with that view class. A mismatch throws
      // ClassCastException instead of the missing-view NullPointerException.
      HeaderLogoView headerLogo = (HeaderLogoView) rootView.findViewById(R.id.header_logo);
      if (headerLogo == null) {
        missingId = "headerLogo";
        break missingId;
      }

      ImageView imgLpStill = (ImageView) rootView.findViewById(R.id.img_lp_still);
      if (imgLpStill == null) {
        missingId = "imgLpStill";
        break missingId;
      }

      LPRecyclerview lpAccRecyclerview = (LPRecyclerview) rootView.findViewById(R.id.lp_acc_recyclerview);
      if (lpAccRecyclerview == null) {
        missingId = "lpAccRecyclerview";
        break missingId;
      }

      ImageView lpCollectImg = (ImageView) rootView.findViewById(R.id.lp_collect_img);
      if (lpCollectImg == null) {
        missingId = "lpCollectImg";
        break missingId;
      }

      RelativeLayout lpCollectRl = (RelativeLayout) rootView.findViewById(R.id.lp_collect_rl);
      if (lpCollectRl == null) {
        missingId = "lpCollectRl";
        break missingId;
      }

      TextView lpCollectTv = (TextView) rootView.findViewById(R.id.lp_collect_tv);
      if (lpCollectTv == null) {
        missingId = "lpCollectTv";
        break missingId;
      }

      LinearLayout lpContent = (LinearLayout) rootView.findViewById(R.id.lp_content);
      if (lpContent == null) {
        missingId = "lpContent";
        break missingId;
      }

      // Lookups stop at the first miss, so if both lp_empty_btn and tv_lp_title are absent, only
      // lpEmptyBtn is reported.
      TextView lpEmptyBtn = (TextView) rootView.findViewById(R.id.lp_empty_btn);
      if (lpEmptyBtn == null) {
        missingId = "lpEmptyBtn";
        break missingId;
      }

      RelativeLayout lpEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.lp_empty_layout);
      if (lpEmptyLayout == null) {
        missingId = "lpEmptyLayout";
        break missingId;
      }

      TextView lpEmptyTv = (TextView) rootView.findViewById(R.id.lp_empty_tv);
      if (lpEmptyTv == null) {
        missingId = "lpEmptyTv";
        break missingId;
      }

      RelativeLayout rlPlaying = (RelativeLayout) rootView.findViewById(R.id.rl_playing);
      if (rlPlaying == null) {
        missingId = "rlPlaying";
        break missingId;
      }

      // surface_bg is kept as a plain View, so any view class under that id passes without a cast.
      View surfaceBg = rootView.findViewById(R.id.surface_bg);
      if (surfaceBg == null) {
        missingId = "surfaceBg";
        break missingId;
      }

      TextView tvKg = (TextView) rootView.findViewById(R.id.tv_kg);
      if (tvKg == null) {
        missingId = "tvKg";
        break missingId;
      }

      TextView tvLpDesc = (TextView) rootView.findViewById(R.id.tv_lp_desc);
      if (tvLpDesc == null) {
        missingId = "tvLpDesc";
        break missingId;
      }

      TextView tvLpKeyPlaying = (TextView) rootView.findViewById(R.id.tv_lp_key_playing);
      if (tvLpKeyPlaying == null) {
        missingId = "tvLpKeyPlaying";
        break missingId;
      }

      TextView tvLpSongName = (TextView) rootView.findViewById(R.id.tv_lp_song_name);
      if (tvLpSongName == null) {
        missingId = "tvLpSongName";
        break missingId;
      }

      TextView tvLpTitle = (TextView) rootView.findViewById(R.id.tv_lp_title);
      if (tvLpTitle == null) {
        missingId = "tvLpTitle";
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast requires the top view of
      // activity_acc_list_page to be a FrameLayout, or it throws ClassCastException.
      return new ActivityAccListPageBinding((FrameLayout) rootView, binding_accLsHead, headerLogo,
          imgLpStill, lpAccRecyclerview, lpCollectImg, lpCollectRl, lpCollectTv, lpContent,
          lpEmptyBtn, lpEmptyLayout, lpEmptyTv, rlPlaying, surfaceBg, tvKg, tvLpDesc,
          tvLpKeyPlaying, tvLpSongName, tvLpTitle);
    }
    // A missing R.id.tv_kg gives "Missing required view with ID: tvKg", which carries the field
    // name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
