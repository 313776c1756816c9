/*
 * Shows a login QR code that switches between two login modes, picked by whichever of two layouts
 * holds focus. Gaining focus sets loginType, swaps the indicators, stops the other mode's polling
 * loop in KugouAccountManager and fetches a new code. The callback draws the code only if the
 * dialog is still showing and loginType still matches, then starts polling with the returned
 * ticket. A KugouLoginEvent posted on EventBus shows a toast, plays any pending Song and dismisses
 * the dialog. dismiss stops the scan animation, both polling loops and the subscription.
 */
package tv.fun.orangemusic.kugouvip.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.ultimatetv.entity.Song;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.BitmapUtil;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.dialog.BaseShakeDialog;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCode;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;
import tv.fun.orangemusic.kugouvip.R;

public class LoginQrcodeDialog extends BaseShakeDialog implements View.OnClickListener {
    private static final String TAG = "LoginQrcodeDialog";
    ImageView typeIcon;
    TextView typeText;
    DismissListener dismissListener;
    View scanView;
    ImageView qrcodeImage;
    View wechatIndicator;

    View kugouAppIndicator;

    RelativeLayout wechatLoginLayout;
    RelativeLayout kugouAppLoginLayout;

    private Song song;
    private Bitmap qrcodeBitmap;
    private String ticket;

    /**
     * Sets loginType to 2 before showKugouAppLogin runs, so the async callback's loginType check
     * accepts the code fetched for this mode.
     */
    private View.OnFocusChangeListener kugouAppFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            Log.i(TAG, "onKugouAppLoginChangeListener onFocusChange");
            if (isFocus) {
                loginType = 2;
                wechatIndicator.setVisibility(View.GONE);
                kugouAppIndicator.setVisibility(View.VISIBLE);

                showKugouAppLogin();
            } else {
                // Losing focus hides only this layout's indicator, because the other layout's
                // listener shows its own indicator when it gains focus.
                kugouAppIndicator.setVisibility(View.GONE);
            }
        }
    };

    private View.OnFocusChangeListener wechatFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            Log.i(TAG, "onWeChatLoginChangeListener onFocusChange");
            if (isFocus) {
                loginType = 1;
                wechatIndicator.setVisibility(View.VISIBLE);
                kugouAppIndicator.setVisibility(View.GONE);

                showWechatLogin();
            } else {
                wechatIndicator.setVisibility(View.GONE);
            }
        }
    };

    // 1: WeChat QR code login, 2: Kugou app QR code login
    private int loginType = 1;

    /**
     * Binds the views and focus listeners, then opens in the WeChat mode that matches loginType's
     * start value of 1. Because the fetch starts before show() is called, a response that arrives
     * before the dialog is showing fails the isShowing check and is dropped. Registering with
     * EventBus last lets a login event close the dialog.
     */
    public LoginQrcodeDialog(Context context) {
        super(context, R.style.Network_Top_Tips);
        View dView = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_login, null);
        typeIcon = dView.findViewById(R.id.iv_login_qrcode_type);
        typeText = dView.findViewById(R.id.tv_login_qrcode_type);
        scanView = dView.findViewById(R.id.iv_login_scan);
        qrcodeImage = dView.findViewById(R.id.iv_kugou_login_qrcode);
        wechatIndicator = dView.findViewById(R.id.iv_wechat_login_indicator);
        kugouAppIndicator = dView.findViewById(R.id.iv_kugou_app_login_indicator);
        wechatLoginLayout = dView.findViewById(R.id.rl_kugou_login_wechat);
        kugouAppLoginLayout = dView.findViewById(R.id.rl_kugou_login_app);

        wechatLoginLayout.setOnFocusChangeListener(wechatFocusListener);
        kugouAppLoginLayout.setOnFocusChangeListener(kugouAppFocusListener);

        setContentView(dView);

        showWechatLogin();
        startScanQrCode();
        EventBus.getDefault().register(this);
    }

    /**
     * Stops the other mode's loop before fetching, so only one ticket is being polled at a time.
     */
    private void showKugouAppLogin() {
        typeIcon.setBackgroundResource(R.drawable.kugou_app_login_icon);
        typeText.setText(getContext().getResources().getString(R.string.kugou_app_scan_login_tip));

        // stop wechat
        KugouAccountManager.getInstance().stopLoopKugouWechatQrCodeLogin();

        KugouApiClient.fetchKugouLoginQrcode(new KugouApiClient.ResultCallback<KugouLoginQRCode>() {
            @Override
            public void onResult(KugouLoginQRCode kugouLoginQRCode) {
                Log.i(TAG, "showKugouAppLoginQrCode mActivityDestory:" + isShowing());
                Log.i(TAG, "showKugouAppLoginQrCode:" + kugouLoginQRCode.toString() + ",mActivityDestory:" + isShowing());
                // A response that arrives after dismiss or hide, or before show, is dropped, so no
                // polling loop starts for a dialog that isn't on screen.
                if (!isShowing()) {
                    return;
                }

                showKugouAppQrCodeImage(kugouLoginQRCode);
            }
        });
    }

    /**
     * Mirrors showKugouAppLogin for loginType 1: it stops the app-mode loop, then fetches a code
     * for this mode.
     */
    private void showWechatLogin() {
        typeIcon.setBackgroundResource(R.drawable.wechat_login_icon);
        typeText.setText(getContext().getResources().getString(R.string.wechat_scan_login_tip));

        // stop kugou app
        KugouAccountManager.getInstance().stopLoopKugouAppQrCodeLogin();

        KugouApiClient.fetchWechatLoginQrcode(new KugouApiClient.ResultCallback<KugouLoginQRCode>() {
            @Override
            public void onResult(KugouLoginQRCode kugouLoginQRCode) {
                Log.i(TAG, "showKugouQrCode mActivityDestory:" + isShowing());
                Log.i(TAG, "showKugouQrCode:" + kugouLoginQRCode.toString() + ",mActivityDestory:" + isShowing());
                if (!isShowing()) {
                    return;
                }

                showWechatQrCodeImage(kugouLoginQRCode);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Stops both loops whichever mode is active, since focus changes may have started either one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        stopScanQrCode();
        KugouAccountManager.getInstance().stopLoopKugouWechatQrCodeLogin();
        KugouAccountManager.getInstance().stopLoopKugouAppQrCodeLogin();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Unlike dismiss, this only drops the event subscription; the scan animation and any polling
     * loop keep running.
     */
    @Override
    public void hide() {
        super.hide();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread (ThreadMode.MAIN), so the toast, the playback call and dismiss all
     * touch the UI from the right thread. A null event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KugouLoginEvent loginEvent) {
        Log.i(TAG, "KugouLoginEvent");
        if (loginEvent != null) {
            ToastHelper.show(R.string.kugou_login_success, Toast.LENGTH_LONG);
            if (song != null) {
                GlobalPlayManager.getInstance().playSingleSong(song);
            }
            dismiss();
        }
    }

    /**
     * Takes any Object but keeps it only if it is a Song; null or another type leaves the earlier
     * song in place.
     */
    public void setSong(Object object) {
        if (object instanceof Song){
            this.song = (Song)object;
        }
    }

    /**
     * Before the first startScanQrCode the animator is null, so this does nothing and leaves the
     * scan view's visibility as it is.
     */
    public void stopScanQrCode() {
        Log.i(TAG, "stopScanQrCode");
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanView.setVisibility(View.GONE);
        }
    }

    private ObjectAnimator scanAnimator;

    /**
     * Cancels any earlier animator first, so two animators never drive the same view. The view
     * moves linearly from 0 down to dimen_336px over 5 s, then restarts from 0, for up to
     * Integer.MAX_VALUE repeats.
     */
    public void startScanQrCode() {
        Log.i(TAG, "startScanQrCode");
        stopScanQrCode();

        scanView.setVisibility(View.VISIBLE);
        scanAnimator = ObjectAnimator.ofFloat(scanView, "translationY", 0, getContext().getResources().getDimension(R.dimen.dimen_336px));
        scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(Integer.MAX_VALUE);
        scanAnimator.setDuration(5 * 1000);
        scanAnimator.start();
    }

    /**
     * In this mode the qrcode field holds Base64 image bytes, which are decoded and passed to
     * ImageLoader. The loginType == 1 check drops the code if focus moved to the other mode while
     * the request was in flight. An empty qrcode shows a failure toast, and a null response does
     * nothing. With no ticket, the image is shown but no polling starts.
     */
    private void showWechatQrCodeImage(KugouLoginQRCode kugouLoginQRCode) {
        if (kugouLoginQRCode != null) {
            if (!TextUtils.isEmpty(kugouLoginQRCode.data.qrcode)) {
                if (loginType == 1) {
                    byte[] data = Base64.decode(kugouLoginQRCode.data.getQrcode(), Base64.DEFAULT);
                    qrcodeImage.setVisibility(View.VISIBLE);
                    ImageLoader.displayImageBytes(getContext(), qrcodeImage, data);

                    if (!TextUtils.isEmpty(kugouLoginQRCode.data.ticket)) {
                        ticket = kugouLoginQRCode.data.ticket;
                        KugouAccountManager.getInstance().startLoopWechatQrCodeLogin(ticket);
                    }
                }
            } else {
                ToastHelper.show(R.string.kugou_qrcode_failed, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * In this mode qrcode is text that BitmapUtil renders into a square bitmap. If rendering
     * throws, the stack trace is printed and qrcodeBitmap keeps its earlier value, which is still
     * set on the image. Polling starts only when a ticket is present.
     */
    private void showKugouAppQrCodeImage(KugouLoginQRCode kugouLoginQRCode) {
        if (kugouLoginQRCode != null) {
            if (!TextUtils.isEmpty(kugouLoginQRCode.data.qrcode)) {
                if (loginType == 2) {
                    try {
                        // The bitmap is dimen_336px square, the same distance the scan line
                        // travels, and has a dimen_10px margin.
                        int mWidth = ResourceCache.getDimenPixelSize(R.dimen.dimen_336px);
                        int qrCodeMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_10px);
                        qrcodeBitmap =
                                BitmapUtil.processInBackground(kugouLoginQRCode.data.qrcode, null, mWidth, mWidth,
                                        qrCodeMargin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    qrcodeImage.setVisibility(View.VISIBLE);
                    qrcodeImage.setImageBitmap(qrcodeBitmap);

                    if (!TextUtils.isEmpty(kugouLoginQRCode.data.ticket)) {
                        ticket = kugouLoginQRCode.data.ticket;
                        KugouAccountManager.getInstance().startLoopKugouAppQrCodeLogin(ticket);
                    }
                }
            } else {
                ToastHelper.show(R.string.kugou_qrcode_failed, Toast.LENGTH_LONG);
            }
        }
    }
}
