/*
 * Gives typed access to the container RelativeLayout, the ImageView and the TextView inside the
 * item_ktv_acc_tab layout. The inflate overloads create the tree and delegate to bind. bind
 * resolves the three views in field order and builds the binding, or throws a NullPointerException
 * naming the first view that is absent.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class ItemKtvAccTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ktvAccTabContainer;

  @NonNull
  public final ImageView ktvAccTabLine;

  @NonNull
  public final TextView ktvAccTabName;

  private ItemKtvAccTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ktvAccTabContainer, @NonNull ImageView ktvAccTabLine,
      @NonNull TextView ktvAccTabName) {
    this.rootView = rootView;
    this.ktvAccTabContainer = ktvAccTabContainer;
    this.ktvAccTabLine = ktvAccTabLine;
    this.ktvAccTabName = ktvAccTabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvAccTabBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvAccTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside the inflater keeps the tab root as the return value. Attaching is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_acc_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvAccTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first missing view.
    String id;
    missingId: {
      // Checked first, so when several views are missing the message names ktvAccTabContainer.
      RelativeLayout ktvAccTabContainer = rootView.findViewById(R.id.ktv_acc_tab_container);
      if (ktvAccTabContainer == null) {
        id = "ktvAccTabContainer";
        break missingId;
      }

      ImageView ktvAccTabLine = rootView.findViewById(R.id.ktv_acc_tab_line);
      if (ktvAccTabLine == null) {
        id = "ktvAccTabLine";
        break missingId;
      }

      TextView ktvAccTabName = rootView.findViewById(R.id.ktv_acc_tab_name);
      if (ktvAccTabName == null) {
        id = "ktvAccTabName";
        break missingId;
      }

      // The cast requires a RelativeLayout root; otherwise ClassCastException is thrown.
      return new ItemKtvAccTabBinding((RelativeLayout) rootView, ktvAccTabContainer, ktvAccTabLine,
          ktvAccTabName);
    }
    // id is always set here because only a break reaches this line.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
