/*
 * Binds the item_ktv_history_container layout, whose root is a TvRelativeLayout, to a title text,
 * two name texts and a poster image. The inflate overloads build the view tree and hand it to
 * bind. bind checks all four children in a fixed order and builds the binding only if each is
 * present; otherwise it throws, naming the first absent one.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemKtvHistoryContainerBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final TextView ktvHistoryTitle;

  @NonNull
  public final TextView ktvName;

  @NonNull
  public final TextView ktvName2;

  @NonNull
  public final ImageView ktvPoster;

  private ItemKtvHistoryContainerBinding(@NonNull TvRelativeLayout rootView,
      @NonNull TextView ktvHistoryTitle, @NonNull TextView ktvName, @NonNull TextView ktvName2,
      @NonNull ImageView ktvPoster) {
    this.rootView = rootView;
    this.ktvHistoryTitle = ktvHistoryTitle;
    this.ktvName = ktvName;
    this.ktvName2 = ktvName2;
    this.ktvPoster = ktvPoster;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvHistoryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvHistoryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the TvRelativeLayout root that bind casts. The parent,
    // when given, only shapes layout params until addView attaches the row.
    View root = inflater.inflate(R.layout.item_ktv_history_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvHistoryContainerBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "ktvHistoryTitle";
      // Checking starts with the title, so a missing title is reported even if later views are
      // also missing.
      TextView ktvHistoryTitle = rootView.findViewById(R.id.ktv_history_title);
      if (ktvHistoryTitle == null) {
        break missingId;
      }

      missingId = "ktvName";
      TextView ktvName = rootView.findViewById(R.id.ktv_name);
      if (ktvName == null) {
        break missingId;
      }

      missingId = "ktvName2";
      // ktv_name2 is a separate id from ktv_name, so it needs its own lookup and check.
      TextView ktvName2 = rootView.findViewById(R.id.ktv_name2);
      if (ktvName2 == null) {
        break missingId;
      }

      missingId = "ktvPoster";
      ImageView ktvPoster = rootView.findViewById(R.id.ktv_poster);
      if (ktvPoster == null) {
        break missingId;
      }

      // All four references are fixed here and never reassigned, since the fields are final.
      return new ItemKtvHistoryContainerBinding((TvRelativeLayout) rootView, ktvHistoryTitle,
          ktvName, ktvName2, ktvPoster);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
