/*
 * Binds the fragment_singer_sort_list layout, which has the same three children as the common sort
 * list binding: a WaterfallRecyclerView, an OrangeLoadingView and a SortListTabIndicator under a
 * RelativeLayout root. inflate reads the layout and calls bind. bind resolves the children by
 * resource ID in a fixed order and either returns an instance holding all of them or throws,
 * naming the first it could not find.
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

public final class FragmentSingerSortListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WaterfallRecyclerView listRecycler;

  @NonNull
  public final OrangeLoadingView loading;

  @NonNull
  public final SortListTabIndicator sortListIndicator;

  /**
   * Called only from bind, once all three lookups have succeeded, so every field is non-null.
   */
  private FragmentSingerSortListBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentSingerSortListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the root comes back unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerSortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_singer_sort_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerSortListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each check breaks out on the first null, so only one name is reported even when several
    // views are absent.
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

      // The cast fails with ClassCastException if the root given to bind is not a RelativeLayout,
      // for example when bind is handed a child view.
      return new FragmentSingerSortListBinding((RelativeLayout) rootView, listRecycler, loading,
          sortListIndicator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
