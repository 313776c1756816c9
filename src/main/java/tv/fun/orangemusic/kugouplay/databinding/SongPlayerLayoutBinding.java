/*
 * Binds the song_player_layout layout, a FrameLayout root, to ten typed child fields. Among them
 * are a CustomLyricView, a panel container, text fields for song details, an image view and two
 * views held as plain View. inflate produces the tree without attaching it, optionally adds it to
 * a parent and calls bind. bind looks up the children one by one in a fixed order and builds the
 * object only when none is missing, so every field of an instance is set once and is never null.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.widget.CustomLyricView;

public final class SongPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomLyricView customLyric;

  /**
   * needVipIcon and surfaceBg are typed as plain View, so code using them gets only View methods
   * unless it casts.
   */
  @NonNull
  public final View needVipIcon;

  @NonNull
  public final TextView noLyric;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final TextView songAlbum;

  @NonNull
  public final ImageView songIcon;

  @NonNull
  public final LinearLayout songInfo;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView songSinger;

  @NonNull
  public final View surfaceBg;

  private SongPlayerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CustomLyricView customLyric, @NonNull View needVipIcon, @NonNull TextView noLyric,
      @NonNull FrameLayout panelContainer, @NonNull TextView songAlbum,
      @NonNull ImageView songIcon, @NonNull LinearLayout songInfo, @NonNull TextView songName,
      @NonNull TextView songSinger, @NonNull View surfaceBg) {
    this.rootView = rootView;
    this.customLyric = customLyric;
    this.needVipIcon = needVipIcon;
    this.noLyric = noLyric;
    this.panelContainer = panelContainer;
    this.songAlbum = songAlbum;
    this.songIcon = songIcon;
    this.songInfo = songInfo;
    this.songName = songName;
    this.songSinger = songSinger;
    this.surfaceBg = surfaceBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters; adding the view afterwards keeps
    // the returned view equal to the layout root.
    View root = inflater.inflate(R.layout.song_player_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongPlayerLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    // Ten lookups run in field order from customLyric to surfaceBg; the first null breaks out with
    // missingId naming that field. For example, if song_icon is absent, customLyric through
    // songAlbum are found, the break happens with missingId set to songIcon, and the last four
    // views are never looked up.
    missingId: {
      missingId = "customLyric";
      CustomLyricView customLyric = rootView.findViewById(R.id.custom_lyric);
      if (customLyric == null) {
        break missingId;
      }

      missingId = "needVipIcon";
      View needVipIcon = rootView.findViewById(R.id.need_vip_icon);
      if (needVipIcon == null) {
        break missingId;
      }

      missingId = "noLyric";
      TextView noLyric = rootView.findViewById(R.id.no_lyric);
      if (noLyric == null) {
        break missingId;
      }

      missingId = "panelContainer";
      FrameLayout panelContainer = rootView.findViewById(R.id.panel_container);
      if (panelContainer == null) {
        break missingId;
      }

      missingId = "songAlbum";
      TextView songAlbum = rootView.findViewById(R.id.song_album);
      if (songAlbum == null) {
        break missingId;
      }

      missingId = "songIcon";
      ImageView songIcon = rootView.findViewById(R.id.song_icon);
      if (songIcon == null) {
        break missingId;
      }

      missingId = "songInfo";
      LinearLayout songInfo = rootView.findViewById(R.id.song_info);
      if (songInfo == null) {
        break missingId;
      }

      missingId = "songName";
      TextView songName = rootView.findViewById(R.id.song_name);
      if (songName == null) {
        break missingId;
      }

      missingId = "songSinger";
      TextView songSinger = rootView.findViewById(R.id.song_singer);
      if (songSinger == null) {
        break missingId;
      }

      missingId = "surfaceBg";
      View surfaceBg = rootView.findViewById(R.id.surface_bg);
      if (surfaceBg == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout root type; a different root throws
      // ClassCastException here.
      return new SongPlayerLayoutBinding((FrameLayout) rootView, customLyric, needVipIcon, noLyric,
          panelContainer, songAlbum, songIcon, songInfo, songName, songSinger, surfaceBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
