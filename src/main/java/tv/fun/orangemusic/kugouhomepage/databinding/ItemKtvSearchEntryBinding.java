/*
 * Binds the item_ktv_search_entry layout, a TvRelativeLayout root with a hint text and a poster
 * image, to typed fields. bind is reached from both inflate methods or called on an existing root;
 * it finds the two children and throws if either is absent.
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

public final class ItemKtvSearchEntryBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final TextView entryHindTxt;

  @NonNull
  public final ImageView rootPoster;

  private ItemKtvSearchEntryBinding(@NonNull TvRelativeLayout rootView,
      @NonNull TextView entryHindTxt, @NonNull ImageView rootPoster) {
    this.rootView = rootView;
    this.entryHindTxt = entryHindTxt;
    this.rootPoster = rootPoster;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSearchEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSearchEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the inflater returns this entry's root for bind; the parent only
    // lends its layout params.
    View root = inflater.inflate(R.layout.item_ktv_search_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSearchEntryBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "entryHindTxt";
      // Searched first, so a root missing both children is reported as entryHindTxt.
      TextView entryHindTxt = rootView.findViewById(R.id.entry_hind_txt);
      if (entryHindTxt == null) {
        break missingId;
      }

      missingId = "rootPoster";
      ImageView rootPoster = rootView.findViewById(R.id.root_poster);
      if (rootPoster == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a TvRelativeLayout or the cast throws
      // ClassCastException.
      return new ItemKtvSearchEntryBinding((TvRelativeLayout) rootView, entryHindTxt, rootPoster);
    }
    // missingId is never null here because each break follows an assignment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
