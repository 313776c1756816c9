/*
 * Holds one inflated search_guess_like_item layout whose root is a RelativeLayout, with a single
 * child TextView exposed as searchTitle. Both inflate overloads pass through bind, which fails
 * with a named exception if that view is absent.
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

public final class SearchGuessLikeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchTitle;

  private SearchGuessLikeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGuessLikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGuessLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so the item
    // root is what gets returned.
    View root = inflater.inflate(R.layout.search_guess_like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGuessLikeItemBinding bind(@NonNull View rootView) {
    // Each lookup first records its field name, so a missing view can be reported by name.
    String missingId;
    // There is only one lookup, so a failure always reports "searchTitle".
    missingId: {
      missingId = "searchTitle";
      TextView searchTitle = rootView.findViewById(R.id.search_title);
      if (searchTitle == null) {
        break missingId;
      }

      // The root passed in must be a RelativeLayout, or this cast throws.
      return new SearchGuessLikeItemBinding((RelativeLayout) rootView, searchTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
