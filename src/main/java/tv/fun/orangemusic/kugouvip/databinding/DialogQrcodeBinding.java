/*
 * Wraps the dialog_qrcode tree in typed fields for its ten views: two Buttons, a FrameLayout, two
 * ImageViews, two ProgressBars and three TextViews. The inflate overloads build the tree without
 * attaching it and pass it to bind. bind looks up each view in a fixed order and builds the
 * instance only when all are present. The first absent view ends the search with a
 * NullPointerException naming its field, and the root must be a LinearLayout.
 */
package tv.fun.orangemusic.kugouvip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouvip.R;

public final class DialogQrcodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExpired;

  @NonNull
  public final Button btnWxexpired;

  @NonNull
  public final FrameLayout flKgqrcode;

  @NonNull
  public final ImageView ivKgqrcode;

  @NonNull
  public final ImageView ivWxqrcode;

  @NonNull
  public final ProgressBar pbKgloading;

  @NonNull
  public final ProgressBar pbWxloading;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView wxTip;

  /**
   * Private, so the only way to get an instance is through bind, after all ten views have passed
   * the null checks.
   */
  private DialogQrcodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnExpired,
      @NonNull Button btnWxexpired, @NonNull FrameLayout flKgqrcode, @NonNull ImageView ivKgqrcode,
      @NonNull ImageView ivWxqrcode, @NonNull ProgressBar pbKgloading,
      @NonNull ProgressBar pbWxloading, @NonNull TextView tip, @NonNull TextView tvTitle,
      @NonNull TextView wxTip) {
    this.rootView = rootView;
    this.btnExpired = btnExpired;
    this.btnWxexpired = btnWxexpired;
    this.flKgqrcode = flKgqrcode;
    this.ivKgqrcode = ivKgqrcode;
    this.ivWxqrcode = ivWxqrcode;
    this.pbKgloading = pbKgloading;
    this.pbWxloading = pbWxloading;
    this.tip = tip;
    this.tvTitle = tvTitle;
    this.wxTip = wxTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; a given parent only supplies layout params
    // for it.
    View root = inflater.inflate(R.layout.dialog_qrcode, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records the field name, which is reported if that view is missing.
    int id;
    String missingId;
    // A failed check breaks straight to the throw after this block, so later views are never
    // looked up once one is missing.
    missingId: {
      id = R.id.btn_expired;
      missingId = "btnExpired";
      // If the view under btn_expired is found but is not a Button, the implicit cast throws
      // ClassCastException rather than reaching the throw below.
      Button btnExpired = rootView.findViewById(id);
      if (btnExpired == null) {
        break missingId;
      }

      id = R.id.btn_wxexpired;
      missingId = "btnWxexpired";
      Button btnWxexpired = rootView.findViewById(id);
      if (btnWxexpired == null) {
        break missingId;
      }

      id = R.id.fl_kgqrcode;
      missingId = "flKgqrcode";
      FrameLayout flKgqrcode = rootView.findViewById(id);
      if (flKgqrcode == null) {
        break missingId;
      }

      id = R.id.iv_kgqrcode;
      missingId = "ivKgqrcode";
      ImageView ivKgqrcode = rootView.findViewById(id);
      if (ivKgqrcode == null) {
        break missingId;
      }

      id = R.id.iv_wxqrcode;
      missingId = "ivWxqrcode";
      ImageView ivWxqrcode = rootView.findViewById(id);
      if (ivWxqrcode == null) {
        break missingId;
      }

      id = R.id.pb_kgloading;
      missingId = "pbKgloading";
      ProgressBar pbKgloading = rootView.findViewById(id);
      if (pbKgloading == null) {
        break missingId;
      }

      id = R.id.pb_wxloading;
      missingId = "pbWxloading";
      ProgressBar pbWxloading = rootView.findViewById(id);
      if (pbWxloading == null) {
        break missingId;
      }

      // Here the resource id and the field name are both tip, so the reported name matches the id;
      // elsewhere they differ, as with btn_wxexpired, which is reported as btnWxexpired.
      id = R.id.tip;
      missingId = "tip";
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wx_tip;
      missingId = "wxTip";
      TextView wxTip = rootView.findViewById(id);
      if (wxTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the LinearLayout cast throws ClassCastException
      // for any other root type.
      return new DialogQrcodeBinding((LinearLayout) rootView, btnExpired, btnWxexpired, flKgqrcode,
          ivKgqrcode, ivWxqrcode, pbKgloading, pbWxloading, tip, tvTitle, wxTip);
    }
    // For example, if pb_wxloading is absent, the first six lookups pass and the message ends with
    // pbWxloading.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
