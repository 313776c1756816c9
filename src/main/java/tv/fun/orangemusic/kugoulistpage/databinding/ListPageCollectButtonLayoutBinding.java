/*
 * Holds typed references to the image view and text view inside the
 * list_page_collect_button_layout layout, whose root must be a RelativeLayout. Both inflate
 * overloads end in bind, and bind can also be called on a view tree the caller already has. bind
 * looks up each child by ID and throws a NullPointerException that names the first one it cannot
 * find.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class ListPageCollectButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lpCollectImg;

  @NonNull
  public final TextView lpCollectTv;

  private ListPageCollectButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView lpCollectImg, @NonNull TextView lpCollectTv) {
    this.rootView = rootView;
    this.lpCollectImg = lpCollectImg;
    this.lpCollectTv = lpCollectTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageCollectButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageCollectButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but the inflater never
    // attaches the view itself; that way bind receives the inflated root and not the parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_page_collect_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageCollectButtonLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "lpCollectImg";
      @Nullable ImageView lpCollectImg = rootView.findViewById(R.id.lp_collect_img);
      if (lpCollectImg == null) {
        break missingId;
      }

      missingId = "lpCollectTv";
      @Nullable TextView lpCollectTv = rootView.findViewById(R.id.lp_collect_tv);
      if (lpCollectTv == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ListPageCollectButtonLayoutBinding((RelativeLayout) rootView, lpCollectImg,
          lpCollectTv);
    }
    // Only reached through a break. For example, if lp_collect_img exists but lp_collect_tv does
    // not, missingId was last set to "lpCollectTv", and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
