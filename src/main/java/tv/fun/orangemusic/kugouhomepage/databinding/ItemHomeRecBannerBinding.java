/*
 * Wraps the item_home_rec_banner layout, whose TvRelativeLayout root is the only view exposed.
 * inflate builds the tree and bind wraps it without looking up any child ids.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemHomeRecBannerBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  private ItemHomeRecBannerBinding(@NonNull TvRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_rec_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // parent only provides layout params; attachToParent true with a null parent fails at addView.
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecBannerBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard, so a null root fails here
    // with the message "rootView"; a root that is not a TvRelativeLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHomeRecBannerBinding((TvRelativeLayout) rootView);
  }
}
