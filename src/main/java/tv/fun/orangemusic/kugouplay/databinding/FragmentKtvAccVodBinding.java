/*
 * Gives typed access to the two KtvRecyclerView lists of the fragment_ktv_acc_vod layout. inflate
 * creates the tree and delegates to bind, which looks both lists up by id and returns a binding
 * only when both exist.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.widget.KtvRecyclerView;

public final class FragmentKtvAccVodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KtvRecyclerView ktvAccVodSingerList;

  @NonNull
  public final KtvRecyclerView ktvAccVodSongList;

  private FragmentKtvAccVodBinding(@NonNull RelativeLayout rootView,
      @NonNull KtvRecyclerView ktvAccVodSingerList, @NonNull KtvRecyclerView ktvAccVodSongList) {
    this.rootView = rootView;
    this.ktvAccVodSingerList = ktvAccVodSingerList;
    this.ktvAccVodSongList = ktvAccVodSongList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvAccVodBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvAccVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root as the return value. Attaching is done by addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_ktv_acc_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvAccVodBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first missing view.
    String id;
    missingId: {
      // The singer list is checked first, so when both lists are missing the exception names
      // ktvAccVodSingerList.
      KtvRecyclerView ktvAccVodSingerList = rootView.findViewById(R.id.ktv_acc_vod_singer_list);
      if (ktvAccVodSingerList == null) {
        id = "ktvAccVodSingerList";
        break missingId;
      }

      KtvRecyclerView ktvAccVodSongList = rootView.findViewById(R.id.ktv_acc_vod_song_list);
      if (ktvAccVodSongList == null) {
        id = "ktvAccVodSongList";
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentKtvAccVodBinding((RelativeLayout) rootView, ktvAccVodSingerList,
          ktvAccVodSongList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
