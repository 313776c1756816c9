/*
 * Binds the song list header layout, whose one looked-up child is the album text view, to typed
 * fields; both inflate methods end in bind, which returns the object or throws naming the missing
 * view.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class LpageSongLsHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSongListHeadAlbum;

  private LpageSongLsHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSongListHeadAlbum) {
    this.rootView = rootView;
    this.tvSongListHeadAlbum = tvSongListHeadAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpageSongLsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpageSongLsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lpage_song_ls_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpageSongLsHeaderLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the first view that is missing, for the exception message.
    String id;
    missingId: {
      id = "tvSongListHeadAlbum";
      TextView tvSongListHeadAlbum = rootView.findViewById(R.id.tv_song_list_head_album);
      if (tvSongListHeadAlbum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LpageSongLsHeaderLayoutBinding((LinearLayout) rootView, tvSongListHeadAlbum);
    }
    // Only reachable when the album text view is missing, so id is always "tvSongListHeadAlbum"
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
