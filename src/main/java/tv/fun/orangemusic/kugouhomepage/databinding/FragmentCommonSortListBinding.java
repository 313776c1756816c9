/*
 * Binds the fragment_common_sort_list layout, whose RelativeLayout root holds a
 * WaterfallRecyclerView, an OrangeLoadingView and a SortListTabIndicator. inflate creates the tree
 * from the layout resource and passes the root to bind. bind looks up the three children in the
 * order listRecycler, loading, sortListIndicator. It throws a NullPointerException naming the
 * first absent one; otherwise it returns a binding whose public fields give direct access to them.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.ui.load.view.OrangeLoadingView;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallRecyclerView;
import tv.fun.orangemusic.kugouhome.widgets.SortListTabIndicator;
import tv.fun.orangemusic.kugouhomepage.R;

public final class FragmentCommonSortListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WaterfallRecyclerView listRecycler;

  @NonNull
  public final OrangeLoadingView loading;

  @NonNull
  public final SortListTabIndicator sortListIndicator;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private FragmentCommonSortListBinding(@NonNull RelativeLayout rootView,
      @NonNull WaterfallRecyclerView listRecycler, @NonNull OrangeLoadingView loading,
      @NonNull SortListTabIndicator sortListIndicator) {
    this.rootView = rootView;
    this.listRecycler = listRecycler;
    this.loading = loading;
    this.sortListIndicator = sortListIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonSortListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonSortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, if requested, happens through
    // addView below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_common_sort_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonSortListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup sets missingId and breaks out of this block; for example, a missing loading
    // view skips the sortListIndicator lookup entirely.
    missingId: {
      id = R.id.list_recycler;
      WaterfallRecyclerView listRecycler = rootView.findViewById(id);
      if (listRecycler == null) {
        missingId = "listRecycler";
        break missingId;
      }

      id = R.id.loading;
      OrangeLoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        missingId = "loading";
        break missingId;
      }

      id = R.id.sort_list_indicator;
      SortListTabIndicator sortListIndicator = rootView.findViewById(id);
      if (sortListIndicator == null) {
        missingId = "sortListIndicator";
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new FragmentCommonSortListBinding((RelativeLayout) rootView, listRecycler, loading,
          sortListIndicator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
