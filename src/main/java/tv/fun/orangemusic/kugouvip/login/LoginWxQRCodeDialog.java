/*
 * Dialog fragment that shows a WeChat QR login view and turns that view's callbacks into toasts.
 * Both a finished login, success or failure, and a QR load error close the dialog. An expired QR
 * code is ignored, so the dialog stays open.
 */
package tv.fun.orangemusic.kugouvip.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zaltatro.ultimatetv.BaseDialogFragment;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.widgets.qrcode.LoginCallback;

import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orangemusic.kugouvip.databinding.DialogQrcodeLoginWxBinding;

public class LoginWxQRCodeDialog extends BaseDialogFragment {
    private static final String TAG = LoginWxQRCodeDialog.class.getSimpleName();
    private DialogQrcodeLoginWxBinding binding;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, as the fragment attaches the
        // returned root itself.
        binding = DialogQrcodeLoginWxBinding.inflate(inflater, container, false);
        binding.tvTitle.setText("扫码登录送会员");
        // The callback is set before the view is returned, so it is in place before the fragment
        // shows the QR view.
        binding.qrcodeView.setLoginCallback(loginCallback);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    /**
     * Shared by the QR view for its whole life; each method that calls dismiss closes the dialog
     * at once.
     */
    private LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onQRCodeDisplay() {
            KGLog.d(TAG, "onQRCodeDisplay");
        }

        @Override
        public void onQRCodeExpired() {

        }

        @Override
        public void loginResult(int result, String msg) {
            KGLog.d(TAG, "loginResult, code: " + result + ", msg: " + msg);
            // Only 0 counts as success; any other code shows the message from the view after the
            // failure text.
            if (result == 0) {
                ToastHelper.show("登录成功", Toast.LENGTH_SHORT);
            } else {
                ToastHelper.show("登录失败，" + msg, Toast.LENGTH_SHORT);
            }
            dismiss();
        }

        @Override
        public void loadError(int errorCode, String errorMsg) {
            KGLog.d(TAG, "loadError, code: " + errorCode + ", msg: " + errorMsg);
            ToastHelper.show("二维码加载失败，" + errorMsg, Toast.LENGTH_SHORT);
            dismiss();
        }
    };
}
