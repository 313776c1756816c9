/*
 * Gives typed access to the ktvAccVodSingerName TextView and the KtvRecyclerView song list of the
 * fragment_ktv_acc_vod_songs layout. The inflate overloads build the tree and hand its root to
 * bind. bind finds both views and builds the binding, or throws an exception naming the first one
 * that is absent.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.widget.KtvRecyclerView;

public final class FragmentKtvAccVodSongsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ktvAccVodSingerName;

  @NonNull
  public final KtvRecyclerView ktvAccVodSongList;

  private FragmentKtvAccVodSongsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ktvAccVodSingerName, @NonNull KtvRecyclerView ktvAccVodSongList) {
    this.rootView = rootView;
    this.ktvAccVodSingerName = ktvAccVodSingerName;
    this.ktvAccVodSongList = ktvAccVodSongList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvAccVodSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvAccVodSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root. The parent only provides layout params here,
    // and the later addView needs it to be non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_acc_vod_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvAccVodSongsBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first missing view.
    String id;
    missingId: {
      // ktvAccVodSingerName is checked before the list, so if both are missing the message names
      // ktvAccVodSingerName.
      TextView ktvAccVodSingerName = rootView.findViewById(R.id.ktv_acc_vod_singer_name);
      if (ktvAccVodSingerName == null) {
        id = "ktvAccVodSingerName";
        break missingId;
      }

      KtvRecyclerView ktvAccVodSongList = rootView.findViewById(R.id.ktv_acc_vod_song_list);
      if (ktvAccVodSongList == null) {
        id = "ktvAccVodSongList";
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentKtvAccVodSongsBinding((RelativeLayout) rootView, ktvAccVodSingerName,
          ktvAccVodSongList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
