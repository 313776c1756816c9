/*
 * Wraps the panel_song_list layout, whose root is a RelativeLayout, with typed fields for its
 * list, song count and title views. inflate loads the layout unattached, optionally adds it to a
 * parent, then calls bind, which looks up the three children by ID and builds the object only if
 * all are found.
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

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugouplay.R;

public final class PanelSongListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewExt list;

  @NonNull
  public final TextView songCount;

  @NonNull
  public final TextView title;

  private PanelSongListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerViewExt list,
      @NonNull TextView songCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.songCount = songCount;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attaching happens afterwards so
    // that bind still receives the layout root.
    View root = inflater.inflate(R.layout.panel_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelSongListBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    // Lookups run list, songCount, title; the first null breaks out of the block with missingId
    // still naming it.
    missingId: {
      missingId = "list";
      RecyclerViewExt list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      missingId = "songCount";
      TextView songCount = rootView.findViewById(R.id.song_count);
      if (songCount == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type ends in a
      // ClassCastException.
      return new PanelSongListBinding((RelativeLayout) rootView, list, songCount, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
