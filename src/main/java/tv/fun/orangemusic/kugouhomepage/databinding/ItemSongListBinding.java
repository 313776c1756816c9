/*
 * Binds the item_song_list layout: a LinearLayout root holding a TvRelativeLayout container, a
 * poster ImageView and a title TextView. Both inflate overloads end in bind, which looks up the
 * three views in order and builds the binding only when all of them exist. Each field is final, so
 * a binding always refers to the views found when it was built.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemSongListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvRelativeLayout songListContainer;

  @NonNull
  public final ImageView songListPoster;

  @NonNull
  public final TextView titleOfSongList;

  private ItemSongListBinding(@NonNull LinearLayout rootView,
      @NonNull TvRelativeLayout songListContainer, @NonNull ImageView songListPoster,
      @NonNull TextView titleOfSongList) {
    this.rootView = rootView;
    this.songListContainer = songListContainer;
    this.songListPoster = songListPoster;
    this.titleOfSongList = titleOfSongList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are built for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added by hand when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongListBinding bind(@NonNull View rootView) {
    // The field name of each required view is kept so that a missing one can be reported.
    String missingId;
    // Each lookup stores its field name first; a null result breaks to the throw, so with
    // song_list_poster absent the message ends in songListPoster.
    missingId: {
      missingId = "songListContainer";
      TvRelativeLayout songListContainer = (TvRelativeLayout) rootView.findViewById(R.id.song_list_container);
      if (songListContainer == null) {
        break missingId;
      }

      missingId = "songListPoster";
      ImageView songListPoster = (ImageView) rootView.findViewById(R.id.song_list_poster);
      if (songListPoster == null) {
        break missingId;
      }

      missingId = "titleOfSongList";
      TextView titleOfSongList = (TextView) rootView.findViewById(R.id.title_of_song_list);
      if (titleOfSongList == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException.
      return new ItemSongListBinding((LinearLayout) rootView, songListContainer, songListPoster,
          titleOfSongList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
