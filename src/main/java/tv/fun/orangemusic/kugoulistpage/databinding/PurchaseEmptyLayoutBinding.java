/*
 * Binds the empty-state layout for purchases, an image and a text view under a TvRelativeLayout
 * root, to typed fields. Both inflate methods end in bind, which checks the image first and then
 * the text, and throws naming the first one it cannot find.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugoulistpage.R;

public final class PurchaseEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final ImageView imgEmptyCollect;

  @NonNull
  public final TextView tvEmptyRight;

  private PurchaseEmptyLayoutBinding(@NonNull TvRelativeLayout rootView,
      @NonNull ImageView imgEmptyCollect, @NonNull TextView tvEmptyRight) {
    this.rootView = rootView;
    this.imgEmptyCollect = imgEmptyCollect;
    this.tvEmptyRight = tvEmptyRight;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; it must be non-null if attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.purchase_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseEmptyLayoutBinding bind(@NonNull View rootView) {
    // Holds the field name of the first view that is missing, for the exception message.
    String id;
    missingId: {
      id = "imgEmptyCollect";
      ImageView imgEmptyCollect = rootView.findViewById(R.id.img_empty_collect);
      if (imgEmptyCollect == null) {
        break missingId;
      }

      id = "tvEmptyRight";
      TextView tvEmptyRight = rootView.findViewById(R.id.tv_empty_right);
      if (tvEmptyRight == null) {
        break missingId;
      }

      // The root must be a TvRelativeLayout, not just any RelativeLayout, or this cast throws
      // ClassCastException.
      return new PurchaseEmptyLayoutBinding((TvRelativeLayout) rootView, imgEmptyCollect,
          tvEmptyRight);
    }
    // If both views are missing, the message names imgEmptyCollect, because the lookup breaks
    // before tvEmptyRight is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
