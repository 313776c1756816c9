/*
 * Binds the item_two_line_ktv_with_histroy layout, a FrameLayout root holding one included history
 * container. bind finds that container by ID and binds it through
 * ItemKtvHistoryContainerBinding.bind. The resulting nested binding is stored as a final field,
 * and its root is reached through the returned object.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemTwoLineKtvWithHistroyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemKtvHistoryContainerBinding historyContainer;

  private ItemTwoLineKtvWithHistroyBinding(@NonNull FrameLayout rootView,
      @NonNull ItemKtvHistoryContainerBinding historyContainer) {
    this.rootView = rootView;
    this.historyContainer = historyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwoLineKtvWithHistroyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwoLineKtvWithHistroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view separately, so the binding wraps this root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_two_line_ktv_with_histroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwoLineKtvWithHistroyBinding bind(@NonNull View rootView) {
    // The field name of the required view is kept so that its absence can be reported.
    String missingId;
    missingId: {
      missingId = "historyContainer";
      // Only the presence of the included view is checked here; its inner views are checked by the
      // nested bind.
      View historyContainer = rootView.findViewById(R.id.history_container);
      if (historyContainer == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind reaches the caller unchanged, so its message names
      // a field of the history container, not historyContainer.
      ItemKtvHistoryContainerBinding binding_historyContainer = ItemKtvHistoryContainerBinding.bind(historyContainer);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemTwoLineKtvWithHistroyBinding((FrameLayout) rootView,
          binding_historyContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
