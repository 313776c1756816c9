/*
 * Binds the dialog_qrcode_login_wx layout, a LinearLayout root holding a LoginWxQRCodeView and a
 * TextView. Both inflate overloads pass the inflated root to bind. bind looks up both ids and
 * throws a NullPointerException naming the first absent one, so the two public fields are never
 * null.
 */
package tv.fun.orangemusic.kugouvip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.widgets.qrcode.LoginWxQRCodeView;

import tv.fun.orangemusic.kugouvip.R;

public final class DialogQrcodeLoginWxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoginWxQRCodeView qrcodeView;

    @NonNull
    public final TextView tvTitle;

    private DialogQrcodeLoginWxBinding(@NonNull LinearLayout rootView,
            @NonNull LoginWxQRCodeView qrcodeView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.qrcodeView = qrcodeView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrcodeLoginWxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params here; attaching is done separately so the binding
     * wraps the inflated root. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static DialogQrcodeLoginWxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_qrcode_login_wx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrcodeLoginWxBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, naming it in the exception.
        int id;
        String missingId;
        missingId: {
            id = R.id.qrcode_view;
            LoginWxQRCodeView qrcodeView = rootView.findViewById(id);
            if (qrcodeView == null) {
                missingId = "qrcodeView";
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                missingId = "tvTitle";
                break missingId;
            }

            // Reached only when both lookups succeeded. The cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new DialogQrcodeLoginWxBinding((LinearLayout) rootView, qrcodeView, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
