/*
 * Binds the dialog_qrcode_ktv_wxa layout to typed fields for its six child views. inflate() builds
 * the view tree and hands it to bind(), which looks up each view by id and either returns a
 * binding holding them all or throws naming the first id it could not find. The root must be the
 * layout's LinearLayout, since bind() casts it.
 */
package tv.fun.orangemusic.kugouktvwxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

import tv.fun.orangemusic.kugouktvwxa.R;

public final class DialogQrcodeKtvWxaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivKugouQrcode;

  @NonNull
  public final ImageView qrcodeBeam;

  @NonNull
  public final KtvWxaQRCodeView qrcodeView;

  @NonNull
  public final RelativeLayout text;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txt1;

  /**
   * Only bind() calls this, after every lookup has succeeded, so every field is non-null.
   */
  private DialogQrcodeKtvWxaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivKugouQrcode, @NonNull ImageView qrcodeBeam,
      @NonNull KtvWxaQRCodeView qrcodeView, @NonNull RelativeLayout text,
      @NonNull TextView tvTitle, @NonNull TextView txt1) {
    this.rootView = rootView;
    this.ivKugouQrcode = ivKugouQrcode;
    this.qrcodeBeam = qrcodeBeam;
    this.qrcodeView = qrcodeView;
    this.text = text;
    this.tvTitle = tvTitle;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeKtvWxaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeKtvWxaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards; parent may be null only when
    // attachToParent is false, since it is then never touched.
    View root = inflater.inflate(R.layout.dialog_qrcode_ktv_wxa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeKtvWxaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingName;
    // Each step records the name before its lookup, so a break out of this block leaves
    // missingName holding the first absent view; for example, if qrcodeBeam is missing, the
    // exception names qrcodeBeam and the later lookups never run.
    missingId: {
      missingName = "ivKugouQrcode";
      ImageView ivKugouQrcode = rootView.findViewById(R.id.iv_kugou_qrcode);
      if (ivKugouQrcode == null) {
        break missingId;
      }

      missingName = "qrcodeBeam";
      ImageView qrcodeBeam = rootView.findViewById(R.id.qrcode_beam);
      if (qrcodeBeam == null) {
        break missingId;
      }

      missingName = "qrcodeView";
      KtvWxaQRCodeView qrcodeView = rootView.findViewById(R.id.qrcode_view);
      if (qrcodeView == null) {
        break missingId;
      }

      missingName = "text";
      RelativeLayout text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingName = "txt1";
      TextView txt1 = rootView.findViewById(R.id.txt1);
      if (txt1 == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; any other view type raises
      // ClassCastException.
      return new DialogQrcodeKtvWxaBinding((LinearLayout) rootView, ivKugouQrcode, qrcodeBeam,
          qrcodeView, text, tvTitle, txt1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
