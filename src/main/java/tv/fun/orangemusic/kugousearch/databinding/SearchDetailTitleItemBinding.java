/*
 * Binds search_detail_title_item, a RelativeLayout root holding a TextView and a Button, to typed
 * fields. inflate creates the layout and passes its root to bind. bind looks up both views by ID
 * and returns an instance, or throws naming whichever view is found missing first.
 */
package tv.fun.orangemusic.kugousearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugousearch.R;

public final class SearchDetailTitleItemBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final Button searchTitleButton;

  private SearchDetailTitleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchTitle, @NonNull Button searchTitleButton) {
    this.rootView = rootView;
    this.searchTitle = searchTitle;
    this.searchTitleButton = searchTitleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDetailTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDetailTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it when asked, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.search_detail_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDetailTitleItemBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its binding field name.
    int id;
    String missingName;
    // search_title is looked up first, so when both views are absent the message names
    // "searchTitle".
    missingId: {
      id = R.id.search_title;
      missingName = "searchTitle";
      TextView searchTitle = rootView.findViewById(id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.search_title_button;
      missingName = "searchTitleButton";
      Button searchTitleButton = rootView.findViewById(id);
      if (searchTitleButton == null) {
        break missingId;
      }

      return new SearchDetailTitleItemBinding((RelativeLayout) rootView, searchTitle,
          searchTitleButton);
    }
    // Reached only when a lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
