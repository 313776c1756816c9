/*
 * Binds the item_more_poster layout to its LinearLayout root, a name text and a FrameLayout poster
 * container. Callers inflate through either inflate method or pass an existing root to bind; bind
 * resolves the two children in order and builds the binding only when both are found.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemMorePosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mvName;

  @NonNull
  public final FrameLayout posterContainer;

  private ItemMorePosterBinding(@NonNull LinearLayout rootView, @NonNull TextView mvName,
      @NonNull FrameLayout posterContainer) {
    this.rootView = rootView;
    this.mvName = mvName;
    this.posterContainer = posterContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMorePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the row is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMorePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the row itself for bind's cast; the addView below attaches
    // it when asked.
    View root = inflater.inflate(R.layout.item_more_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMorePosterBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "mvName";
      // mv_name is looked up first, so a row with neither view reports mvName.
      TextView mvName = rootView.findViewById(R.id.mv_name);
      if (mvName == null) {
        break missingId;
      }

      missingId = "posterContainer";
      FrameLayout posterContainer = rootView.findViewById(R.id.poster_container);
      if (posterContainer == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails the cast.
      return new ItemMorePosterBinding((LinearLayout) rootView, mvName, posterContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
