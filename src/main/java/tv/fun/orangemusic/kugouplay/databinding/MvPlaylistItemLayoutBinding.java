/*
 * Holds the views of one MV playlist row: a left block with a poster, a pause icon and a playing
 * animation, and a right block with title and singer text. inflate loads the row layout,
 * optionally adds it to a parent, and hands the root to bind. bind resolves all seven children by
 * ID and builds the instance only when each one is found. A list adapter or similar caller can
 * then set poster, text and state through the public fields without further lookups. getRoot
 * returns the RelativeLayout row.
 */
package tv.fun.orangemusic.kugouplay.databinding;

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

import tv.fun.orange.commonres.widget.SongPlayingAnimView;
import tv.fun.orangemusic.kugouplay.R;

public final class MvPlaylistItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMvPauseIcon;

  @NonNull
  public final ImageView ivMvPoster;

  @NonNull
  public final RelativeLayout mvLeft;

  @NonNull
  public final SongPlayingAnimView mvPlayingIconState;

  @NonNull
  public final LinearLayout mvRight;

  @NonNull
  public final TextView tvMvSinger;

  @NonNull
  public final TextView tvMvTitle;

  private MvPlaylistItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMvPauseIcon, @NonNull ImageView ivMvPoster,
      @NonNull RelativeLayout mvLeft, @NonNull SongPlayingAnimView mvPlayingIconState,
      @NonNull LinearLayout mvRight, @NonNull TextView tvMvSinger, @NonNull TextView tvMvTitle) {
    this.rootView = rootView;
    this.ivMvPauseIcon = ivMvPauseIcon;
    this.ivMvPoster = ivMvPoster;
    this.mvLeft = mvLeft;
    this.mvPlayingIconState = mvPlayingIconState;
    this.mvRight = mvRight;
    this.tvMvSinger = tvMvSinger;
    this.tvMvTitle = tvMvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvPlaylistItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the row with no container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvPlaylistItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while deferring attachment lets the row pick up layout params suited to
    // that parent; addView runs only when attachToParent is true, and bind then works on the same
    // root.
    View root = inflater.inflate(R.layout.mv_playlist_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvPlaylistItemLayoutBinding bind(@NonNull View rootView) {
    // Throws naming the first required view that is missing.
    String missingId;
    // Each name is recorded before its lookup, and the first null breaks out with that name; for
    // example, with tvMvSinger and tvMvTitle both missing, the message names tvMvSinger.
    missingId: {
      missingId = "ivMvPauseIcon";
      ImageView ivMvPauseIcon = rootView.findViewById(R.id.iv_mv_pause_icon);
      if (ivMvPauseIcon == null) {
        break missingId;
      }

      missingId = "ivMvPoster";
      ImageView ivMvPoster = rootView.findViewById(R.id.iv_mv_poster);
      if (ivMvPoster == null) {
        break missingId;
      }

      missingId = "mvLeft";
      RelativeLayout mvLeft = rootView.findViewById(R.id.mv_left);
      if (mvLeft == null) {
        break missingId;
      }

      missingId = "mvPlayingIconState";
      // The lookup is typed as SongPlayingAnimView, so the element with this ID must be that class
      // or a subclass.
      SongPlayingAnimView mvPlayingIconState = rootView.findViewById(R.id.mv_playing_icon_state);
      if (mvPlayingIconState == null) {
        break missingId;
      }

      missingId = "mvRight";
      LinearLayout mvRight = rootView.findViewById(R.id.mv_right);
      if (mvRight == null) {
        break missingId;
      }

      missingId = "tvMvSinger";
      TextView tvMvSinger = rootView.findViewById(R.id.tv_mv_singer);
      if (tvMvSinger == null) {
        break missingId;
      }

      missingId = "tvMvTitle";
      TextView tvMvTitle = rootView.findViewById(R.id.tv_mv_title);
      if (tvMvTitle == null) {
        break missingId;
      }

      // The row root must be a RelativeLayout; any other type throws ClassCastException here after
      // all seven lookups pass.
      return new MvPlaylistItemLayoutBinding((RelativeLayout) rootView, ivMvPauseIcon, ivMvPoster,
          mvLeft, mvPlayingIconState, mvRight, tvMvSinger, tvMvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
