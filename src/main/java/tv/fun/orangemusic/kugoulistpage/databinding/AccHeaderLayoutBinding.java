/*
 * Wraps the acc_header_layout view tree, keeping its RelativeLayout root and four child views as
 * final fields. inflate inflates the layout and passes the root to bind; bind can also be called
 * directly on an existing view. bind looks up each child by id and either builds the binding or
 * throws NullPointerException naming the first child it did not find.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class AccHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlSearch;

  private AccHeaderLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPhone,
      @NonNull ImageView imgSearch, @NonNull RelativeLayout rlPhone,
      @NonNull RelativeLayout rlSearch) {
    this.rootView = rootView;
    this.imgPhone = imgPhone;
    this.imgSearch = imgSearch;
    this.rlPhone = rlPhone;
    this.rlSearch = rlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the root itself, so the parent still
    // supplies layout params. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.acc_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccHeaderLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup records the field name and breaks out of this labelled block to the throw
    // below. Reaching the return means all four views were found.
    missingId: {
      ImageView imgPhone = (ImageView) rootView.findViewById(R.id.img_phone);
      if (imgPhone == null) {
        missingId = "imgPhone";
        break missingId;
      }

      ImageView imgSearch = (ImageView) rootView.findViewById(R.id.img_search);
      if (imgSearch == null) {
        missingId = "imgSearch";
        break missingId;
      }

      RelativeLayout rlPhone = (RelativeLayout) rootView.findViewById(R.id.rl_phone);
      if (rlPhone == null) {
        missingId = "rlPhone";
        break missingId;
      }

      RelativeLayout rlSearch = (RelativeLayout) rootView.findViewById(R.id.rl_search);
      if (rlSearch == null) {
        missingId = "rlSearch";
        break missingId;
      }

      return new AccHeaderLayoutBinding((RelativeLayout) rootView, imgPhone, imgSearch, rlPhone,
          rlSearch);
    }
    // The message carries the field name, not the resource name, so a missing R.id.img_search
    // reports imgSearch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
