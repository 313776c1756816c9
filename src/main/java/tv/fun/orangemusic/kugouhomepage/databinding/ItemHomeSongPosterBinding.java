/*
 * Binds the item_home_song_poster layout to typed fields: a poster image, a TvRelativeLayout focus
 * container and a name text under a LinearLayout root. Both inflate methods end in bind, which
 * finds each child once, so callers read the final fields instead of searching the tree again.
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

public final class ItemHomeSongPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonMvPoster;

  @NonNull
  public final TvRelativeLayout mvFocusContainer;

  @NonNull
  public final TextView mvName;

  private ItemHomeSongPosterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonMvPoster, @NonNull TvRelativeLayout mvFocusContainer,
      @NonNull TextView mvName) {
    this.rootView = rootView;
    this.commonMvPoster = commonMvPoster;
    this.mvFocusContainer = mvFocusContainer;
    this.mvName = mvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSongPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSongPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the call returns the new row rather than the parent.
    // The parent still supplies layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_home_song_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSongPosterBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "commonMvPoster";
      // Lookups run in field order, so if mv_focus_container and mv_name were both absent the
      // error would name mvFocusContainer.
      ImageView commonMvPoster = rootView.findViewById(R.id.common_mv_poster);
      if (commonMvPoster == null) {
        break missingId;
      }

      missingId = "mvFocusContainer";
      TvRelativeLayout mvFocusContainer = rootView.findViewById(R.id.mv_focus_container);
      if (mvFocusContainer == null) {
        break missingId;
      }

      missingId = "mvName";
      TextView mvName = rootView.findViewById(R.id.mv_name);
      if (mvName == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemHomeSongPosterBinding((LinearLayout) rootView, commonMvPoster,
          mvFocusContainer, mvName);
    }
    // Names the field, not the resource id, e.g. "Missing required view with ID: mvName".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
