/*
 * Binds the item_ktv_sort_poster layout, a ConstraintLayout root with a sort poster image and a
 * TvRelativeLayout focus container, to typed fields. Either inflate method builds the tree and
 * passes it to bind, which resolves both children once and throws when one is absent.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemKtvSortPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonKtvSortPoster;

  @NonNull
  public final TvRelativeLayout mvFocusContainer;

  private ItemKtvSortPosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonKtvSortPoster, @NonNull TvRelativeLayout mvFocusContainer) {
    this.rootView = rootView;
    this.commonKtvSortPoster = commonKtvSortPoster;
    this.mvFocusContainer = mvFocusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSortPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSortPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the new ConstraintLayout comes back from inflate for bind; the
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.item_ktv_sort_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSortPosterBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "commonKtvSortPoster";
      // The poster comes first, so a root missing both children yields the name
      // commonKtvSortPoster.
      ImageView commonKtvSortPoster = rootView.findViewById(R.id.common_ktv_sort_poster);
      if (commonKtvSortPoster == null) {
        break missingId;
      }

      missingId = "mvFocusContainer";
      TvRelativeLayout mvFocusContainer = rootView.findViewById(R.id.mv_focus_container);
      if (mvFocusContainer == null) {
        break missingId;
      }

      // Both views exist by now; the cast needs a ConstraintLayout root.
      return new ItemKtvSortPosterBinding((ConstraintLayout) rootView, commonKtvSortPoster,
          mvFocusContainer);
    }
    // For example, with mv_focus_container absent the message ends in mvFocusContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
