/*
 * Binds the item_more_play_list layout, a LinearLayout root with a name text and a FrameLayout
 * poster container, to typed fields. The inflate methods build the row and end in bind, which
 * finds both children once and throws if either is absent.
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

public final class ItemMorePlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mvName;

  @NonNull
  public final FrameLayout posterContainer;

  private ItemMorePlayListBinding(@NonNull LinearLayout rootView, @NonNull TextView mvName,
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
  public static ItemMorePlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMorePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the LinearLayout row that bind casts. The parent
    // only supplies layout params, and addView attaches on request.
    View root = inflater.inflate(R.layout.item_more_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMorePlayListBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "mvName";
      // Checked before the poster container, so a row lacking both reports mvName.
      TextView mvName = rootView.findViewById(R.id.mv_name);
      if (mvName == null) {
        break missingId;
      }

      missingId = "posterContainer";
      FrameLayout posterContainer = rootView.findViewById(R.id.poster_container);
      if (posterContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemMorePlayListBinding((LinearLayout) rootView, mvName, posterContainer);
    }
    // For example, without poster_container the message ends in posterContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
