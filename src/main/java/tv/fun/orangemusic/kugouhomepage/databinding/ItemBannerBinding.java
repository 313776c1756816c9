/*
 * Binds the item_banner layout to typed fields for its root, a TvRelativeLayout, a ViewPager2 and
 * a LinearLayout. Both inflate overloads build the view tree and pass it to bind, which looks up
 * each required id in turn and throws on the first absent one. bind also works on a tree inflated
 * elsewhere.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final TvRelativeLayout bannerRoot;

  @NonNull
  public final ViewPager2 bannerSwitcher;

  @NonNull
  public final LinearLayout pointGroup;

  private ItemBannerBinding(@NonNull TvRelativeLayout rootView,
      @NonNull TvRelativeLayout bannerRoot, @NonNull ViewPager2 bannerSwitcher,
      @NonNull LinearLayout pointGroup) {
    this.rootView = rootView;
    this.bannerRoot = bannerRoot;
    this.bannerSwitcher = bannerSwitcher;
    this.pointGroup = pointGroup;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each failed lookup breaks out to the throw with missingId naming that view; for example, a
    // missing banner_switcher gives "Missing required view with ID: bannerSwitcher".
    missingId: {
      id = R.id.banner_root;
      missingId = "bannerRoot";
      TvRelativeLayout bannerRoot = rootView.findViewById(id);
      if (bannerRoot == null) {
        break missingId;
      }

      id = R.id.banner_switcher;
      missingId = "bannerSwitcher";
      ViewPager2 bannerSwitcher = rootView.findViewById(id);
      if (bannerSwitcher == null) {
        break missingId;
      }

      id = R.id.point_group;
      missingId = "pointGroup";
      LinearLayout pointGroup = rootView.findViewById(id);
      if (pointGroup == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a wrong root type shows up as a
      // ClassCastException, not as a missing-id error.
      return new ItemBannerBinding((TvRelativeLayout) rootView, bannerRoot, bannerSwitcher,
          pointGroup);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
