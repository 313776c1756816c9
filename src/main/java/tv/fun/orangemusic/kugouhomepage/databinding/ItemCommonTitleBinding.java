/*
 * Binds the item_common_title layout, whose root is a TextView, and exposes a title field found by
 * id. inflate creates the view, and bind verifies the id before building the holder.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemCommonTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemCommonTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonTitleBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.title;
      missingId = "title";
      // When the root is a TextView, which has no children, this lookup succeeds only if the root
      // itself carries the title id, so title and getRoot() then return the same view.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Because the cast comes after the lookup, a non-TextView root fails with ClassCastException
      // rather than the missing-id message.
      return new ItemCommonTitleBinding((TextView) rootView, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
