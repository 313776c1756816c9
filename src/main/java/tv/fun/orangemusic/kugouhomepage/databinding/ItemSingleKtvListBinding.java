/*
 * Binds the item_single_ktv_list layout, a divider and two text views under a TvRelativeLayout
 * root, to final fields. Both inflate overloads lead to bind, which checks each view before
 * building the object. ItemTwoLineKtvListBinding in this package calls bind on each of its four
 * included entries.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemSingleKtvListBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final View divideLine;

  @NonNull
  public final TextView ktvSingerName;

  @NonNull
  public final TextView ktvTitle;

  private ItemSingleKtvListBinding(@NonNull TvRelativeLayout rootView, @NonNull View divideLine,
      @NonNull TextView ktvSingerName, @NonNull TextView ktvTitle) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.ktvSingerName = ktvSingerName;
    this.ktvTitle = ktvTitle;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleKtvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view separately, so the binding wraps the item root, not the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_single_ktv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleKtvListBinding bind(@NonNull View rootView) {
    // The field name of each required view is kept so that a missing one can be reported.
    String missingId;
    // Lookups run in field order and stop at the first null, whose field name ends the exception
    // message.
    missingId: {
      missingId = "divideLine";
      // The divider stays a plain View, so no cast is made and a view of any type with this ID is
      // accepted.
      View divideLine = rootView.findViewById(R.id.divide_line);
      if (divideLine == null) {
        break missingId;
      }

      missingId = "ktvSingerName";
      TextView ktvSingerName = (TextView) rootView.findViewById(R.id.ktv_singer_name);
      if (ktvSingerName == null) {
        break missingId;
      }

      missingId = "ktvTitle";
      TextView ktvTitle = (TextView) rootView.findViewById(R.id.ktv_title);
      if (ktvTitle == null) {
        break missingId;
      }

      // The root must be a TvRelativeLayout, or this cast throws ClassCastException; this also
      // applies when the root is an entry included in another layout.
      return new ItemSingleKtvListBinding((TvRelativeLayout) rootView, divideLine, ktvSingerName,
          ktvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
