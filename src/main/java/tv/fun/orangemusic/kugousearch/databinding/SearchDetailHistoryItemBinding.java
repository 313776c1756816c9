/*
 * Binds the search_detail_history_item layout, a RelativeLayout root holding one TextView with ID
 * history_item. inflate creates the views and can add them to a parent, then bind requires that
 * TextView and throws NullPointerException naming historyItem if it is absent.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugousearch.R;

public final class SearchDetailHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyItem;

  private SearchDetailHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyItem) {
    this.rootView = rootView;
    this.historyItem = historyItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDetailHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDetailHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.search_detail_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDetailHistoryItemBinding bind(@NonNull View rootView) {
    TextView historyItem = rootView.findViewById(R.id.history_item);
    if (historyItem == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("historyItem"));
    }

    // The cast requires the layout root to be a RelativeLayout, otherwise it throws
    // ClassCastException.
    return new SearchDetailHistoryItemBinding((RelativeLayout) rootView, historyItem);
  }
}
