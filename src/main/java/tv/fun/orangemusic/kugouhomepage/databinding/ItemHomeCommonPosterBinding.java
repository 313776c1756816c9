/*
 * Binds the item_home_common_poster layout, a LinearLayout root containing an ImageView, a
 * TvRelativeLayout and a TextView. Each inflate overload inflates the tree and hands it to bind,
 * which checks the three ids in a fixed order and throws naming the first absent view. Otherwise
 * it wraps the root and children in a holder whose fields never change.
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

public final class ItemHomeCommonPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonMvPoster;

  @NonNull
  public final TvRelativeLayout mvFocusContainer;

  @NonNull
  public final TextView mvName;

  private ItemHomeCommonPosterBinding(@NonNull LinearLayout rootView,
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
  public static ItemHomeCommonPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCommonPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflating: parent only supplies layout params, then addView attaches
    // when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_home_common_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCommonPosterBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId tracks the view currently sought; if common_mv_poster is present but
    // mv_focus_container is not, the throw reports "mvFocusContainer" and mv_name is never
    // checked.
    missingId: {
      id = R.id.common_mv_poster;
      missingId = "commonMvPoster";
      ImageView commonMvPoster = rootView.findViewById(id);
      if (commonMvPoster == null) {
        break missingId;
      }

      id = R.id.mv_focus_container;
      missingId = "mvFocusContainer";
      TvRelativeLayout mvFocusContainer = rootView.findViewById(id);
      if (mvFocusContainer == null) {
        break missingId;
      }

      id = R.id.mv_name;
      missingId = "mvName";
      TextView mvName = rootView.findViewById(id);
      if (mvName == null) {
        break missingId;
      }

      // All three views are non-null here, but a root that is not a LinearLayout still fails at
      // this cast.
      return new ItemHomeCommonPosterBinding((LinearLayout) rootView, commonMvPoster,
          mvFocusContainer, mvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
