/*
 * Binds the item_common_rank_entry layout: a TvRelativeLayout root with one required ImageView,
 * rankEntryHead. inflate builds the tree and passes it to bind, which checks that id and then
 * wraps the root and the image in a holder whose fields never change.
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

public final class ItemCommonRankEntryBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final ImageView rankEntryHead;

  private ItemCommonRankEntryBinding(@NonNull TvRelativeLayout rootView,
      @NonNull ImageView rankEntryHead) {
    this.rootView = rootView;
    this.rankEntryHead = rankEntryHead;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonRankEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonRankEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, parent is used for layout params only, and the explicit
    // addView afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_common_rank_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonRankEntryBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.rank_entry_head;
      missingId = "rankEntryHead";
      ImageView rankEntryHead = rootView.findViewById(id);
      if (rankEntryHead == null) {
        break missingId;
      }

      // If the root of a tree passed straight to bind is not a TvRelativeLayout, this cast throws
      // ClassCastException even though the lookup succeeded.
      return new ItemCommonRankEntryBinding((TvRelativeLayout) rootView, rankEntryHead);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
