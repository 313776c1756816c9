/*
 * Gives typed access to the KtvPlayer inside the activity_ktv layout. Both inflate overloads build
 * the view tree and pass its root to bind, which finds the player and creates the instance; bind
 * also works on a root inflated elsewhere.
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
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;

public final class ActivityKtvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KtvPlayer ktvPlayer;

  private ActivityKtvBinding(@NonNull RelativeLayout rootView, @NonNull KtvPlayer ktvPlayer) {
    this.rootView = rootView;
    this.ktvPlayer = ktvPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself. The parent only
    // shapes the layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ktv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first missing view.
    String id;
    missingId: {
      KtvPlayer ktvPlayer = rootView.findViewById(R.id.ktv_player);
      if (ktvPlayer == null) {
        id = "ktvPlayer";
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityKtvBinding((RelativeLayout) rootView, ktvPlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
