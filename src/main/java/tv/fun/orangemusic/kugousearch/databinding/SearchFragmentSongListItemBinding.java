/*
 * Holds the views of one inflated search_fragment_song_list_item layout, exposing nine of its
 * child views as final fields. Both inflate overloads create the view and pass it to bind, which
 * checks every required ID in turn before building the instance. No field of a built instance is
 * null.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugousearch.R;

public final class SearchFragmentSongListItemBinding implements ViewBinding {
  /**
   * This is the same object given to bind, kept with its RelativeLayout type so that getRoot needs
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView copyrightIcon;

  @NonNull
  public final ImageView mvIcon;

  @NonNull
  public final TextView singerName;

  @NonNull
  public final RelativeLayout songListRoot;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView songNameSign;

  @NonNull
  public final RelativeLayout songNameSignLayout;

  @NonNull
  public final TextView songNameSignLeft;

  @NonNull
  public final ImageView vipIcon;

  /**
   * The constructor stores the references only. The null checks and the root cast have already
   * been done in bind, its only caller.
   */
  private SearchFragmentSongListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView copyrightIcon, @NonNull ImageView mvIcon, @NonNull TextView singerName,
      @NonNull RelativeLayout songListRoot, @NonNull TextView songName,
      @NonNull TextView songNameSign, @NonNull RelativeLayout songNameSignLayout,
      @NonNull TextView songNameSignLeft, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.copyrightIcon = copyrightIcon;
    this.mvIcon = mvIcon;
    this.singerName = singerName;
    this.songListRoot = songListRoot;
    this.songName = songName;
    this.songNameSign = songNameSign;
    this.songNameSignLayout = songNameSignLayout;
    this.songNameSignLeft = songNameSignLeft;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSongListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no container supplies layout params for the root, so the caller must
    // attach the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSongListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the item's root rather than
    // the parent, so bind always receives the layout's own top view.
    View root = inflater.inflate(R.layout.search_fragment_song_list_item, parent, false);
    // The parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields, and the first absent view aborts the whole bind. If
   * only song_name_sign is absent, the five views before it are found, and the exception names
   * songNameSign.
   */
  @NonNull
  public static SearchFragmentSongListItemBinding bind(@NonNull View rootView) {
    // Each lookup first records its field name, so a missing view can be reported by name.
    String missingId;
    // A break from any check jumps straight to the throw below, past the return. Only a run in
    // which all nine views are found reaches the constructor.
    missingId: {
      missingId = "copyrightIcon";
      ImageView copyrightIcon = rootView.findViewById(R.id.copyright_icon);
      if (copyrightIcon == null) {
        break missingId;
      }

      missingId = "mvIcon";
      ImageView mvIcon = rootView.findViewById(R.id.mv_icon);
      if (mvIcon == null) {
        break missingId;
      }

      missingId = "singerName";
      TextView singerName = rootView.findViewById(R.id.singer_name);
      if (singerName == null) {
        break missingId;
      }

      missingId = "songListRoot";
      RelativeLayout songListRoot = rootView.findViewById(R.id.song_list_root);
      if (songListRoot == null) {
        break missingId;
      }

      missingId = "songName";
      TextView songName = rootView.findViewById(R.id.song_name);
      if (songName == null) {
        break missingId;
      }

      missingId = "songNameSign";
      TextView songNameSign = rootView.findViewById(R.id.song_name_sign);
      if (songNameSign == null) {
        break missingId;
      }

      missingId = "songNameSignLayout";
      RelativeLayout songNameSignLayout = rootView.findViewById(R.id.song_name_sign_layout);
      if (songNameSignLayout == null) {
        break missingId;
      }

      missingId = "songNameSignLeft";
      TextView songNameSignLeft = rootView.findViewById(R.id.song_name_sign_left);
      if (songNameSignLeft == null) {
        break missingId;
      }

      missingId = "vipIcon";
      ImageView vipIcon = rootView.findViewById(R.id.vip_icon);
      if (vipIcon == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a RelativeLayout; any other root type fails
      // here even when every child was found.
      return new SearchFragmentSongListItemBinding((RelativeLayout) rootView, copyrightIcon,
          mvIcon, singerName, songListRoot, songName, songNameSign, songNameSignLayout,
          songNameSignLeft, vipIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
