/*
 * Typed view binding for the countdown layout. inflate builds the view tree and hands its root to
 * bind, which looks up the one required TextView and throws if it is absent. A successfully built
 * instance therefore always holds both views non-null.
 */
package tv.fun.kugouadvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.kugouadvert.R;

/**
 * View binding for layout {@link R.layout#ad_count_down_icon}.
 */
@SuppressWarnings("unused")
public final class AdCountDownIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playerAdTime;

  private AdCountDownIconBinding(@NonNull LinearLayout rootView, @NonNull TextView playerAdTime) {
    this.rootView = rootView;
    this.playerAdTime = playerAdTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdCountDownIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdCountDownIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false, so the parent only supplies layout params; adding
    // it afterwards means a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_count_down_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdCountDownIconBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets a failed lookup break out to the single throw below, with missingId
    // naming the view that was being looked up.
    missingId: {
      missingId = "playerAdTime";
      TextView playerAdTime = rootView.findViewById(R.id.player_ad_time);
      if (playerAdTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given the layout's own root view and not
      // a view inside it.
      return new AdCountDownIconBinding((LinearLayout) rootView, playerAdTime);
    }
    // Reached only by the break above; the message carries the binding field name, not the
    // resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
