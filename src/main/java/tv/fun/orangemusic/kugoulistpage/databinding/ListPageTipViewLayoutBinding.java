/*
 * Wraps the single text view of the list_page_tip_view_layout layout under a RelativeLayout root.
 * Both inflate paths end in bind, which looks up tv_tip and fails with a NullPointerException if
 * it is absent.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class ListPageTipViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTip;

  private ListPageTipViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageTipViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageTipViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_page_tip_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageTipViewLayoutBinding bind(@NonNull View rootView) {
    // With only one required view, a plain null check replaces the labeled block used where
    // several lookups share one throw.
    TextView tvTip = rootView.findViewById(R.id.tv_tip);
    if (tvTip == null) {
      // The message is fixed to "Missing required view with ID: tvTip", since tvTip is the only
      // view that can be missing.
      throw new NullPointerException("Missing required view with ID: ".concat("tvTip"));
    }

    // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
    return new ListPageTipViewLayoutBinding((RelativeLayout) rootView, tvTip);
  }
}
