/*
 * Binds the item_ktv_filter layout, a FrameLayout holding a KtvSortItemIndicator and a
 * RecyclerViewExt, to typed fields. Callers get an instance either by inflating through inflate,
 * which always finishes in bind, or by handing an existing root to bind directly.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugouhome.widgets.KtvSortItemIndicator;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemKtvFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KtvSortItemIndicator sortListIndicator;

  @NonNull
  public final RecyclerViewExt sortRecycler;

  private ItemKtvFilterBinding(@NonNull FrameLayout rootView,
      @NonNull KtvSortItemIndicator sortListIndicator, @NonNull RecyclerViewExt sortRecycler) {
    this.rootView = rootView;
    this.sortListIndicator = sortListIndicator;
    this.sortRecycler = sortRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the FrameLayout itself, which bind needs for its cast;
    // a true flag is honoured afterwards by addView.
    View root = inflater.inflate(R.layout.item_ktv_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvFilterBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "sortListIndicator";
      // Checked before the recycler, so a root lacking both views fails with sortListIndicator.
      KtvSortItemIndicator sortListIndicator = rootView.findViewById(R.id.sort_list_indicator);
      if (sortListIndicator == null) {
        break missingId;
      }

      missingId = "sortRecycler";
      RecyclerViewExt sortRecycler = rootView.findViewById(R.id.sort_recycler);
      if (sortRecycler == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a FrameLayout.
      return new ItemKtvFilterBinding((FrameLayout) rootView, sortListIndicator, sortRecycler);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
