/*
 * Shows a dialog holding a mini-program QR code and animates a scan beam over it while the code is
 * on screen. The QR view reports through the callback field: a display event starts the beam
 * animation, and expiry stops it and requests a fresh code. create() builds a new dialog and keeps
 * it in a static field, and setAppletControl() swaps which applet control is registered with
 * UltimateTv. Tapping the info text asks the routed wxa service for an entry list and logs what it
 * holds.
 */
package tv.fun.orangemusic.kugouktvwxa;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.router.RouteNavigator;

/**
 * ktv微信扫码
 */
public class KtvWxaQRCodeDialog extends Dialog {

    private static final String TAG = "KtvWxaQRCodeDialog";
    private TextView titleView;
    private TextView infoView;
    private ImageView beamView;
    private RelativeLayout textLayout;
    private KtvWxaQRCodeView qrCodeView;
    private ImageView kugouQrCodeView;
    private ObjectAnimator scanAnimator;
    private IWxAppletControl appletControl;

    /**
     * Replaced by every create() call; an earlier dialog is not dismissed here.
     */
    private static KtvWxaQRCodeDialog instance;

    private KtvWxaQRCodeView.Callback callback = new KtvWxaQRCodeView.Callback() {

        @Override
        public void onQRCodeDisplay() {
            Log.d(TAG, "=== onQRCodeDisplay == ");
            startScanQrCode();
        }

        @Override
        public void onQRCodeExpired() {
            Log.d(TAG, "=== onQRCodeExpired == ");
            stopScanQrCode();
            qrCodeView.reloadQRCode();
            qrCodeView.mPbLoading.setVisibility(View.GONE);
        }

        @Override
        public void bindSuccess() {
            Log.d(TAG, "=== bindSuccess == ");
        }

        @Override
        public void loadError(int errCode, String errMsg) {
            Log.d(TAG, "=== loadError == ");
        }

    };

    public KtvWxaQRCodeDialog(@NonNull Context context) {
        super(context, R.style.PolicyProtocolDialog);
        setContentView(R.layout.dialog_qrcode_ktv_wxa);
        titleView = findViewById(R.id.tv_title);
        infoView = findViewById(R.id.txt1);
        textLayout = findViewById(R.id.text);
        beamView = findViewById(R.id.qrcode_beam);
        qrCodeView = findViewById(R.id.qrcode_view);
        // Title and tip inside the QR view are hidden; the dialog layout has its own title view.
        qrCodeView.setCallback(callback);
        qrCodeView.setTitleVisibility(View.GONE);
        qrCodeView.setTipVisibility(View.GONE);
        kugouQrCodeView = findViewById(R.id.iv_kugou_qrcode);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Object> list = new ArrayList<>();
                // The service fills this list later on the main thread, so the size and names
                // logged here are whatever it holds at the moment the call returns.
                List<Object> entries = RouteNavigator.getKugouKtvWxaService().getWxaEntries(context, list);
                Log.e(TAG, "list " + entries.size());
                for (Object o : entries) {
                    if (o instanceof Accompaniment) {
                        Log.e(TAG, "name : " + ((Accompaniment) o).getSongName());
                    }
                }
            }
        });
    }

    public void startScanQrCode() {
        Log.i(TAG, "startScanQrCode");
        // Cancels any running animator first, so repeated display events never stack two beam
        // animations.
        stopScanQrCode();
        beamView.setVisibility(View.VISIBLE);
        // Moves the beam down from its laid-out position by the pixel size of dimen_590px,
        // linearly over 5000 ms, jumping back to the top on each repeat; a repeat count of
        // Integer.MAX_VALUE keeps it going until cancelled.
        scanAnimator = ObjectAnimator.ofFloat(beamView, "translationY", 0, ResourceCache.getDimenPixelSize(R.dimen.dimen_590px));
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(Integer.MAX_VALUE);
        scanAnimator.setDuration(5000L);
        scanAnimator.start();
    }

    public void stopScanQrCode() {
        Log.i(TAG, "stopScanQrCode");
        // Does nothing before the first start; the animator reference is kept after cancelling, so
        // later calls cancel the same stopped animator again.
        if (scanAnimator != null) {
            scanAnimator.cancel();
            beamView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Runs the onShown() hook, then stops the beam; it starts again only when the QR view
        // fires onQRCodeDisplay.
        super.show();
        onShown();
        stopScanQrCode();
    }

    public void onShown() {

    }

    public static KtvWxaQRCodeDialog create(@NonNull Context context) {
        instance = new KtvWxaQRCodeDialog(context);
        return instance;
    }

    public void setAppletControl(Object control) {
        // Objects that are not IWxAppletControl are ignored; otherwise the previous control is
        // unregistered first, so this dialog keeps at most one control registered with UltimateTv.
        if (!(control instanceof IWxAppletControl)) return;
        if (appletControl != null) {
            UltimateTv.getInstance().removeWXAppletControlImpl(appletControl);
        }
        appletControl = (IWxAppletControl) control;
        UltimateTv.getInstance().addWXAppletControlImpl(appletControl);
    }

}
