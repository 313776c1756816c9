/*
 * Binds the item_ktv_sort_list_poster layout: a ConstraintLayout root holding a poster image, a
 * TvRelativeLayout focus container and two texts for the name and the singer. Inflation always
 * flows into bind, which checks the four children in order and returns a binding only when all
 * exist. The result keeps the root and children as final fields, so each lookup happens once per
 * inflated item.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemKtvSortListPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonMvPoster;

  @NonNull
  public final TvRelativeLayout mvFocusContainer;

  @NonNull
  public final TextView mvName;

  @NonNull
  public final TextView nameMvSinger;

  private ItemKtvSortListPosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonMvPoster, @NonNull TvRelativeLayout mvFocusContainer,
      @NonNull TextView mvName, @NonNull TextView nameMvSinger) {
    this.rootView = rootView;
    this.commonMvPoster = commonMvPoster;
    this.mvFocusContainer = mvFocusContainer;
    this.mvName = mvName;
    this.nameMvSinger = nameMvSinger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSortListPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSortListPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the inflater return the ConstraintLayout root that bind casts,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.item_ktv_sort_list_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSortListPosterBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "commonMvPoster";
      // The lookup order sets which name appears in the error: with the poster and the singer both
      // absent, commonMvPoster is reported.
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

      missingId = "nameMvSinger";
      TextView nameMvSinger = rootView.findViewById(R.id.name_mv_singer);
      if (nameMvSinger == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout here, otherwise the cast throws ClassCastException.
      return new ItemKtvSortListPosterBinding((ConstraintLayout) rootView, commonMvPoster,
          mvFocusContainer, mvName, nameMvSinger);
    }
    // Only one missing view is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
