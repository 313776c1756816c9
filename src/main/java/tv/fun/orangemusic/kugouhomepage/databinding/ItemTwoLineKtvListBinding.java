/*
 * Binds the item_two_line_ktv_list layout, a TvLinearLayout root holding four included entries.
 * Each entry is exposed as its own ItemSingleKtvListBinding and not as a raw view. bind finds each
 * entry view by ID and then binds it through ItemSingleKtvListBinding.bind, so all four entries
 * and their three inner views must exist before this binding is built. The fields are final and
 * set once by the private constructor.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvLinearLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemTwoLineKtvListBinding implements ViewBinding {
  @NonNull
  private final TvLinearLayout rootView;

  @NonNull
  public final ItemSingleKtvListBinding item1;

  @NonNull
  public final ItemSingleKtvListBinding item2;

  @NonNull
  public final ItemSingleKtvListBinding item3;

  @NonNull
  public final ItemSingleKtvListBinding item4;

  private ItemTwoLineKtvListBinding(@NonNull TvLinearLayout rootView,
      @NonNull ItemSingleKtvListBinding item1, @NonNull ItemSingleKtvListBinding item2,
      @NonNull ItemSingleKtvListBinding item3, @NonNull ItemSingleKtvListBinding item4) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  @NonNull
  public TvLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwoLineKtvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwoLineKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view separately, so the binding wraps this root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_two_line_ktv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwoLineKtvListBinding bind(@NonNull View rootView) {
    // The field name of each required view is kept so that a missing one can be reported.
    String missingId;
    // Entries are checked in order from item1 to item4, and the first absent one is named in the
    // exception.
    missingId: {
      missingId = "item1";
      View item1 = rootView.findViewById(R.id.item1);
      if (item1 == null) {
        break missingId;
      }
      // The nested bind throws its own exception if a view inside the entry is absent, naming the
      // inner field, for example ktvTitle, so the message does not say which of the four entries
      // failed. It also casts the entry root to TvRelativeLayout.
      ItemSingleKtvListBinding binding_item1 = ItemSingleKtvListBinding.bind(item1);

      missingId = "item2";
      View item2 = rootView.findViewById(R.id.item2);
      if (item2 == null) {
        break missingId;
      }
      ItemSingleKtvListBinding binding_item2 = ItemSingleKtvListBinding.bind(item2);

      missingId = "item3";
      View item3 = rootView.findViewById(R.id.item3);
      if (item3 == null) {
        break missingId;
      }
      ItemSingleKtvListBinding binding_item3 = ItemSingleKtvListBinding.bind(item3);

      missingId = "item4";
      View item4 = rootView.findViewById(R.id.item4);
      if (item4 == null) {
        break missingId;
      }
      ItemSingleKtvListBinding binding_item4 = ItemSingleKtvListBinding.bind(item4);

      // The outer root must be a TvLinearLayout, or this cast throws ClassCastException.
      return new ItemTwoLineKtvListBinding((TvLinearLayout) rootView, binding_item1, binding_item2,
          binding_item3, binding_item4);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
