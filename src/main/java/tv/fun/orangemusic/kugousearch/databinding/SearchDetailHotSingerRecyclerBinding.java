/*
 * Binds the two views of search_detail_hot_singer_recycler, a RecyclerViewExt and a
 * RelativeLayout, under a RelativeLayout root. inflate builds the layout and passes it to bind.
 * bind looks up both views by ID and either returns the binding or throws, naming the first absent
 * one.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;
import tv.fun.orangemusic.kugousearch.R;

public final class SearchDetailHotSingerRecyclerBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewExt hotSingerRecycler;

  @NonNull
  public final RelativeLayout hotSingerRoot;

  private SearchDetailHotSingerRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerViewExt hotSingerRecycler, @NonNull RelativeLayout hotSingerRoot) {
    this.rootView = rootView;
    this.hotSingerRecycler = hotSingerRecycler;
    this.hotSingerRoot = hotSingerRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDetailHotSingerRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and the caller adds getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDetailHotSingerRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the parent only lends layout params. Attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_detail_hot_singer_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDetailHotSingerRecyclerBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    int id;
    String missingName;
    // If hot_singer_recycler is absent the block is left at once and the message names
    // "hotSingerRecycler"; hot_singer_root is checked only after it.
    missingId: {
      id = R.id.hot_singer_recycler;
      missingName = "hotSingerRecycler";
      RecyclerViewExt hotSingerRecycler = rootView.findViewById(id);
      if (hotSingerRecycler == null) {
        break missingId;
      }

      id = R.id.hot_singer_root;
      missingName = "hotSingerRoot";
      RelativeLayout hotSingerRoot = rootView.findViewById(id);
      if (hotSingerRoot == null) {
        break missingId;
      }

      return new SearchDetailHotSingerRecyclerBinding((RelativeLayout) rootView, hotSingerRecycler,
          hotSingerRoot);
    }
    // Reached only through a break, carrying the name set just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
