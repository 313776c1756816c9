/*
 * Holds typed references to the six views of fragment_song_list_layout, which sit under a
 * FrameLayout root. inflate creates the views and can attach them to a parent before passing the
 * root to bind. bind checks mv_refresh_btn first and then the five song views, in field order, and
 * builds the binding only when every view is present. The first missing ID stops the checks and
 * throws NullPointerException naming that field.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.MiddleRecyclerView;
import tv.fun.orangemusic.kugousearch.R;

public final class FragmentSongListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button mvRefreshBtn;

  @NonNull
  public final RelativeLayout songErrorContent;

  @NonNull
  public final ImageView songErrorIcon;

  @NonNull
  public final TextView songErrorText;

  @NonNull
  public final MiddleRecyclerView songList;

  @NonNull
  public final FrameLayout songListRoot;

  private FragmentSongListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button mvRefreshBtn, @NonNull RelativeLayout songErrorContent,
      @NonNull ImageView songErrorIcon, @NonNull TextView songErrorText,
      @NonNull MiddleRecyclerView songList, @NonNull FrameLayout songListRoot) {
    this.rootView = rootView;
    this.mvRefreshBtn = mvRefreshBtn;
    this.songErrorContent = songErrorContent;
    this.songErrorIcon = songErrorIcon;
    this.songErrorText = songErrorText;
    this.songList = songList;
    this.songListRoot = songListRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes the layout params; attaching, if requested,
    // is the explicit addView that follows.
    View root = inflater.inflate(R.layout.fragment_song_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // field name of the first view that could not be found
    String missingId;
    // Every step sets missingId before its lookup. For example, if song_error_icon is absent,
    // mvRefreshBtn and songErrorContent pass, missingId is "songErrorIcon", and songErrorText,
    // songList and songListRoot are never looked up.
    missingId: {
      id = R.id.mv_refresh_btn;
      missingId = "mvRefreshBtn";
      Button mvRefreshBtn = rootView.findViewById(id);
      if (mvRefreshBtn == null) {
        break missingId;
      }

      id = R.id.song_error_content;
      missingId = "songErrorContent";
      RelativeLayout songErrorContent = rootView.findViewById(id);
      if (songErrorContent == null) {
        break missingId;
      }

      id = R.id.song_error_icon;
      missingId = "songErrorIcon";
      ImageView songErrorIcon = rootView.findViewById(id);
      if (songErrorIcon == null) {
        break missingId;
      }

      id = R.id.song_error_text;
      missingId = "songErrorText";
      TextView songErrorText = rootView.findViewById(id);
      if (songErrorText == null) {
        break missingId;
      }

      id = R.id.song_list;
      missingId = "songList";
      MiddleRecyclerView songList = rootView.findViewById(id);
      if (songList == null) {
        break missingId;
      }

      id = R.id.song_list_root;
      missingId = "songListRoot";
      FrameLayout songListRoot = rootView.findViewById(id);
      if (songListRoot == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout root to be a
      // FrameLayout, otherwise it throws ClassCastException.
      return new FragmentSongListLayoutBinding((FrameLayout) rootView, mvRefreshBtn,
          songErrorContent, songErrorIcon, songErrorText, songList, songListRoot);
    }
    // Reached only by a break, so the message names the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
