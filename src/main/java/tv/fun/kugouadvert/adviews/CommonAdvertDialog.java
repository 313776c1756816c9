/*
 * Shows an ad full-screen in one shared dialog and tears it down when the ad ends or is skipped.
 * show() opens the dialog and calls loadAd(), which inflates the container, takes the ad view from
 * the router's ad service, registers itself as that view's listener and starts a KpAdView on a
 * later main-thread turn. Dismissal through onAdDismissed() or a right key press calls
 * dismissAd(), which also clears the shared instance so the next getInstance() builds a fresh
 * dialog. onAdDismissed() posts an AdDismissEvent on the EventBus, and so does loadAd() when no ad
 * view is available.
 */
package tv.fun.kugouadvert.adviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import tv.fun.kugouadvert.R;
import tv.fun.kugouadvert.bean.AdItemBean;
import tv.fun.orange.common.event.AdDismissEvent;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.KugouBaseActivity;
import tv.fun.orangemusic.kugoucommon.widget.FloatPlayDialog;

public class CommonAdvertDialog extends Dialog implements AdView.AdViewListener {
    private static final String TAG = "CommonAdvertDialog";
    /**
     * This is the one dialog in use. getInstance() sets it and dismissAd() clears it, so
     * isAdShowing() reports false once an ad has been dismissed.
     */
    private static CommonAdvertDialog instance = null;
    private FrameLayout container;

    private CommonAdvertDialog(@NonNull Context context) {
        super(context, R.style.AdDialog);
    }

    /**
     * Returns the existing dialog when there is one, so a context passed on a later call is
     * ignored until dismissAd() clears the instance.
     */
    public static CommonAdvertDialog getInstance(Context context) {
        if (instance == null)
            instance = new CommonAdvertDialog(context);
        return instance;
    }

    public void setupContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ad_dialog_container, null);
        container = rootView.findViewById(R.id.ad_container);
        // Back and outside touches cannot cancel the dialog, so it closes only through
        // dismissAd().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams window_attrs = getWindow().getAttributes();
        window_attrs.width = FrameLayout.LayoutParams.MATCH_PARENT;
        window_attrs.height = FrameLayout.LayoutParams.MATCH_PARENT;
        setContentView(rootView, window_attrs);
    }

    public void loadAd() {
        setupContentView();

        final View adView = RouteNavigator.getAdService().getAdView();
        if (adView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            if (adView instanceof AdView) {
                ((AdView) adView).setListener(this);
            }
            container.addView(adView);
            // Posted so that startPlayback() runs on a later main-thread turn after addView(), not
            // inside loadAd(). Only a KpAdView is started here.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (adView instanceof KpAdView)
                        ((KpAdView) adView).startPlayback();
                }
            });
        } else {
            // With no ad view, the dialog closes at once and still posts AdDismissEvent, so
            // subscribers go on as if the ad had ended.
            dismissAd();
            EventBus.getDefault().post(new AdDismissEvent());
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // While the dialog is showing, every key is consumed here and none is passed on; only a
        // right press acts. It releases a KpAdView, which calls back into onAdDismissed(), and
        // then clears the container and dismisses. The repeated dismissAd() finds instance null
        // and does nothing.
        if (isShowing()) {
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                switch (event.getKeyCode()){
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if(null != container){
                            View childAt = container.getChildAt(0);
                            if(childAt instanceof KpAdView){
                                ((KpAdView) childAt).release();
                            }
                            container.removeAllViews();
                        }
                        dismissAd();
                        break;
                }
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onAdDismissed() {
        // Skipped when setupContentView() never ran. The float play dialog is shown only when the
        // context is a KugouBaseActivity that supports float play.
        if (null != container) {
            container.removeAllViews();
            if (getContext() instanceof KugouBaseActivity && (((KugouBaseActivity) getContext()).supportsFloatPlay())) {
                FloatPlayDialog.showDialog((Activity) getContext());
            }
            dismissAd();
            EventBus.getDefault().post(new AdDismissEvent());
        }
    }

    @Override
    public void show() {
        super.show();
        loadAd();
    }

    public static boolean isAdShowing() {
        return instance != null && instance.isShowing();
    }

    public void dismissAd() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public void onAdShown(AdItemBean adData) {

    }

    @Override
    public void onTick(int time) {

    }
}
