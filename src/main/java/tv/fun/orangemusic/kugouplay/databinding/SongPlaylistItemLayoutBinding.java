/*
 * Binds the song_playlist_item_layout layout, a RelativeLayout root, to eight typed children: a
 * FrameLayout, three TextViews, an ImageView, a SongPlayingAnimView and two plain Views. inflate
 * loads the tree unattached, adds it to a parent when asked and calls bind, which looks up the
 * children in a fixed order and returns an instance only if all eight exist. Fields are final and
 * assigned once in the private constructor.
 */
package tv.fun.orangemusic.kugouplay.databinding;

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

import tv.fun.orange.commonres.widget.SongPlayingAnimView;
import tv.fun.orangemusic.kugouplay.R;

public final class SongPlaylistItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout head;

  @NonNull
  public final TextView index;

  /**
   * mvIcon and vip are held as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View mvIcon;

  @NonNull
  public final ImageView playItemFocusedIcon;

  @NonNull
  public final SongPlayingAnimView playItemIconPlaying;

  @NonNull
  public final TextView singer;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vip;

  private SongPlaylistItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout head, @NonNull TextView index, @NonNull View mvIcon,
      @NonNull ImageView playItemFocusedIcon, @NonNull SongPlayingAnimView playItemIconPlaying,
      @NonNull TextView singer, @NonNull TextView title, @NonNull View vip) {
    this.rootView = rootView;
    this.head = head;
    this.index = index;
    this.mvIcon = mvIcon;
    this.playItemFocusedIcon = playItemFocusedIcon;
    this.playItemIconPlaying = playItemIconPlaying;
    this.singer = singer;
    this.title = title;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongPlaylistItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongPlaylistItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.song_playlist_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongPlaylistItemLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    // The order is head, index, mvIcon, playItemFocusedIcon, playItemIconPlaying, singer, title,
    // vip; missingId is set before each search, so a break reports that field, for example
    // playItemIconPlaying when play_item_icon_playing is absent.
    missingId: {
      missingId = "head";
      FrameLayout head = rootView.findViewById(R.id.head);
      if (head == null) {
        break missingId;
      }

      missingId = "index";
      TextView index = rootView.findViewById(R.id.index);
      if (index == null) {
        break missingId;
      }

      missingId = "mvIcon";
      View mvIcon = rootView.findViewById(R.id.mv_icon);
      if (mvIcon == null) {
        break missingId;
      }

      missingId = "playItemFocusedIcon";
      ImageView playItemFocusedIcon = rootView.findViewById(R.id.play_item_focused_icon);
      if (playItemFocusedIcon == null) {
        break missingId;
      }

      missingId = "playItemIconPlaying";
      // Because the variable type is SongPlayingAnimView, a view with this ID of another class
      // throws ClassCastException instead of reaching the null check.
      SongPlayingAnimView playItemIconPlaying = rootView.findViewById(R.id.play_item_icon_playing);
      if (playItemIconPlaying == null) {
        break missingId;
      }

      missingId = "singer";
      TextView singer = rootView.findViewById(R.id.singer);
      if (singer == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "vip";
      View vip = rootView.findViewById(R.id.vip);
      if (vip == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the root must be a RelativeLayout for the cast.
      return new SongPlaylistItemLayoutBinding((RelativeLayout) rootView, head, index, mvIcon,
          playItemFocusedIcon, playItemIconPlaying, singer, title, vip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
