/*
 * Binds the item_home_fushion_focus layout: a TvRelativeLayout root with one required ImageView,
 * recPoster. inflate creates the tree and bind confirms the id, returning an immutable holder or
 * throwing a NullPointerException that names the view.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemHomeFushionFocusBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final ImageView recPoster;

  private ItemHomeFushionFocusBinding(@NonNull TvRelativeLayout rootView,
      @NonNull ImageView recPoster) {
    this.rootView = rootView;
    this.recPoster = recPoster;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFushionFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFushionFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching waits for addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_fushion_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFushionFocusBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.rec_poster;
      missingId = "recPoster";
      // Searches the root and its descendants. A null result breaks to the throw with "recPoster",
      // and the root cast at construction needs a TvRelativeLayout.
      ImageView recPoster = rootView.findViewById(id);
      if (recPoster == null) {
        break missingId;
      }

      return new ItemHomeFushionFocusBinding((TvRelativeLayout) rootView, recPoster);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
