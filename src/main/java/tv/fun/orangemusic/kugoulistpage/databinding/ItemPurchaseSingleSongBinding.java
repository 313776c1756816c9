/*
 * Binds the item_purchase_single_song layout, whose root is a TvRelativeLayout, to its poster, two
 * text views and title container. inflate creates the layout detached, optionally adds it to a
 * parent and calls bind. bind requires all four children and throws on the first one that is
 * missing.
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

import tv.fun.orange.commonres.widget.RoundImageView;
import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugoulistpage.R;

public final class ItemPurchaseSingleSongBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final RoundImageView posterPurchaseSong;

  @NonNull
  public final TextView songSinger;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Private; only bind creates instances, once every child has been found.
   */
  private ItemPurchaseSingleSongBinding(@NonNull TvRelativeLayout rootView,
      @NonNull RoundImageView posterPurchaseSong, @NonNull TextView songSinger,
      @NonNull TextView songTitle, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.posterPurchaseSong = posterPurchaseSong;
    this.songSinger = songSinger;
    this.songTitle = songTitle;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseSingleSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseSingleSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item's root, not the parent, which bind expects
    // to receive.
    View root = inflater.inflate(R.layout.item_purchase_single_song, parent, false);
    // Adding by hand dereferences parent, so a parent must be supplied when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the end throws ClassCastException unless rootView is a TvRelativeLayout.
   */
  @NonNull
  public static ItemPurchaseSingleSongBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingName;
    missingId: {
      // Lookups run in this order; if song_title is absent, the first two succeed and the
      // exception names "songTitle".
      id = R.id.poster_purchase_song;
      missingName = "posterPurchaseSong";
      RoundImageView posterPurchaseSong = rootView.findViewById(id);
      if (posterPurchaseSong == null) {
        break missingId;
      }

      id = R.id.song_singer;
      missingName = "songSinger";
      TextView songSinger = rootView.findViewById(id);
      if (songSinger == null) {
        break missingId;
      }

      id = R.id.song_title;
      missingName = "songTitle";
      TextView songTitle = rootView.findViewById(id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.title_container;
      missingName = "titleContainer";
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ItemPurchaseSingleSongBinding((TvRelativeLayout) rootView, posterPurchaseSong,
          songSinger, songTitle, titleContainer);
    }
    // Only a break reaches this line, so missingName always holds the field name of the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
