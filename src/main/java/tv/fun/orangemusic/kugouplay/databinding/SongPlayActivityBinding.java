/*
 * Binds the song_play_activity layout, a RelativeLayout root that holds a HeaderLogoView and a
 * SongPlayer, to typed fields. inflate creates the view tree and passes its root to bind, which
 * looks up both views by ID and returns an instance only when each is found.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoucommon.widget.HeaderLogoView;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.player.SongPlayer;

public final class SongPlayActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderLogoView headerLogo;

  @NonNull
  public final SongPlayer player;

  private SongPlayActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderLogoView headerLogo, @NonNull SongPlayer player) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.player = player;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongPlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so bind gets the layout root; a true attachToParent then adds
    // it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.song_play_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongPlayActivityBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "headerLogo";
      HeaderLogoView headerLogo = rootView.findViewById(R.id.header_logo);
      if (headerLogo == null) {
        break missingId;
      }

      missingId = "player";
      // findViewById infers SongPlayer from the assignment, so a view with this ID of a different
      // class causes a ClassCastException rather than a null.
      SongPlayer player = rootView.findViewById(R.id.player);
      if (player == null) {
        break missingId;
      }

      return new SongPlayActivityBinding((RelativeLayout) rootView, headerLogo, player);
    }
    // If header_logo is absent the message ends in headerLogo and player is never searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
