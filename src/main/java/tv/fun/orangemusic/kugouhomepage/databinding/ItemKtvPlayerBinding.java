/*
 * Binds the item_ktv_player layout to its views: a countdown container and its text, a KtvPlayer
 * and an ImageView surface, all inside a TvRelativeLayout root. Inflation and binding run in that
 * order: inflate builds the tree, then bind resolves every child once and fails fast if the layout
 * lacks one. Code that drives the player and the countdown can therefore use the fields without
 * null checks.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;

public final class ItemKtvPlayerBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final LinearLayout countDownContainer;

  @NonNull
  public final TextView countDownTxt;

  @NonNull
  public final KtvPlayer ktvPlayer;

  @NonNull
  public final ImageView mvSurface;

  private ItemKtvPlayerBinding(@NonNull TvRelativeLayout rootView,
      @NonNull LinearLayout countDownContainer, @NonNull TextView countDownTxt,
      @NonNull KtvPlayer ktvPlayer, @NonNull ImageView mvSurface) {
    this.rootView = rootView;
    this.countDownContainer = countDownContainer;
    this.countDownTxt = countDownTxt;
    this.ktvPlayer = ktvPlayer;
    this.mvSurface = mvSurface;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for views that will be placed later; no parent is involved at all.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the root returned here is the inflated TvRelativeLayout itself;
    // attachment, if asked for, happens through the explicit addView.
    View root = inflater.inflate(R.layout.item_ktv_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block holding the field name of the first view that is missing.
    String missingId;
    missingId: {
      missingId = "countDownContainer";
      LinearLayout countDownContainer = rootView.findViewById(R.id.count_down_container);
      if (countDownContainer == null) {
        break missingId;
      }

      missingId = "countDownTxt";
      TextView countDownTxt = rootView.findViewById(R.id.count_down_txt);
      if (countDownTxt == null) {
        break missingId;
      }

      missingId = "ktvPlayer";
      // The player is looked up as its own KtvPlayer type, so the field exposes that type's
      // methods directly to callers.
      KtvPlayer ktvPlayer = rootView.findViewById(R.id.ktv_player);
      if (ktvPlayer == null) {
        break missingId;
      }

      missingId = "mvSurface";
      ImageView mvSurface = rootView.findViewById(R.id.mv_surface);
      if (mvSurface == null) {
        break missingId;
      }

      return new ItemKtvPlayerBinding((TvRelativeLayout) rootView, countDownContainer, countDownTxt,
          ktvPlayer, mvSurface);
    }
    // Reached after any break. For example, a layout without mv_surface ends here with "Missing
    // required view with ID: mvSurface".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
