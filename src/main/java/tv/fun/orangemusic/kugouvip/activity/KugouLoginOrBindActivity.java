/*
 * Shows a QR code for logging into a Kugou account, by WeChat scan or by the Kugou app, or, when
 * launched with bind_fun_account, a QR code for binding a Fun account. Focus on the two login rows
 * sets loginType and fetches that row's code, stopping the other row's polling. Each ticket
 * received is handed to KugouAccountManager for polling. Success arrives as a KugouLoginEvent or
 * BindFunAccountEvent on the main thread, which shows a toast, may play a song or open a jump
 * page, and finishes. On destroy the polling stops, and for non-KSong-VIP users a second loop may
 * resume from the last ticket.
 */
package tv.fun.orangemusic.kugouvip.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.Song;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.event.BindFunAccountEvent;
import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.BitmapUtil;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunLoginInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouLoginQRCode;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;
import tv.fun.orangemusic.kugouvip.R;
import tv.fun.orangemusic.kugouvip.databinding.ActivityKugouLoginBinding;

@Route(path = "/kugouvip/kugou_login")
public class KugouLoginOrBindActivity extends BaseActivity<ActivityKugouLoginBinding> implements View.OnClickListener {
    private static final String LOG_TAG = "KugouLoginActivity";
    /**
     * Endless scan-line animation, created by startScanQrCode and cancelled by stopScanQrCode;
     * null until the first start.
     */
    private ObjectAnimator scanAnimator;
    /**
     * Bitmap rendered for the Fun bind QR code; recycled and cleared in recycleBitmaps on destroy.
     */
    private Bitmap qrcodeBitmap;
    /**
     * Bitmap rendered for the Kugou app QR code. The WeChat code is shown through ImageLoader from
     * decoded bytes, so it is never held here.
     */
    private Bitmap appQrcodeBitmap;

    /**
     * Read from the bind_fun_account extra; when true, onCreate shows the bind layout instead of
     * the login layout.
     */
    private boolean bindFunAccount = false;
    /**
     * When true, a successful login only shows the change-account toast, skipping the song or jump
     * handling.
     */
    private boolean changeKugouAccount = false;
    /**
     * Song from the data_song extra, played after a successful login; takes precedence over
     * loginJumpParam.
     */
    private Song song;

    /**
     * Set in onDestroy; the async QR callbacks check it so they skip UI work once the activity is
     * gone.
     */
    private boolean activityDestroyed = false;
    private String loginJumpParam;

    /**
     * Ticket from the most recent WeChat or app QR code. onDestroy uses it to start a second
     * polling loop.
     */
    private  String ticket ;

    /**
     * 1 means the WeChat row is selected and 2 the Kugou app row, as set by the focus listeners.
     * It starts as 1 because onCreate shows the WeChat code first.
     */
    private int loginType = 1 ;
    private String rcode;
    /**
     * Polling interval and delay for the Fun bind code; values of zero or less from the server
     * become 5 and 10.
     */
    private int interval;
    private int delay;
    @Override
    protected boolean isAdShowable() {
        return false;
    }

    @Override
    public void onReloadData() {}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Selecting the app row marks loginType 2, moves the indicator and fetches the app QR code.
     * Losing focus only hides this row's indicator.
     */
    private View.OnFocusChangeListener kugouAppLoginFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            Log.i(LOG_TAG,"onKugouAppLoginChangeListener onFocusChange");
            if(hasFocus) {
                loginType = 2;
                binding.ivWechatLoginIndicator.setVisibility(View.GONE);
                binding.ivKugouAppLoginIndicator.setVisibility(View.VISIBLE);
                showKugouAppLoginQrcode();
            } else {
                binding.ivKugouAppLoginIndicator.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Mirror of the app-row listener for WeChat: sets loginType 1 and fetches the WeChat code.
     */
    private View.OnFocusChangeListener wechatLoginFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            Log.i(LOG_TAG,"onWeChatLoginChangeListener onFocusChange");
            if(hasFocus) {
                loginType = 1;
                binding.ivWechatLoginIndicator.setVisibility(View.VISIBLE);
                binding.ivKugouAppLoginIndicator.setVisibility(View.GONE);
                showWechatLoginQrcode();
            } else {
                binding.ivWechatLoginIndicator.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Updates the icon and tip, then stops app-code polling so only the WeChat ticket is polled
     * once its code arrives.
     */
    private void showWechatLoginQrcode(){
        binding.ivLoginQrcodeType.setBackgroundResource(R.drawable.kugou_login_wechat_icon);
        binding.tvLoginQrcodeType.setText(getResources().getString(R.string.wechat_scan_login_tip));
        KugouAccountManager.getInstance().stopLoopKugouAppQrCodeLogin();
        KugouApiClient.fetchWechatLoginQrcode(new KugouApiClient.ResultCallback<KugouLoginQRCode>() {
            @Override
            public void onResult(KugouLoginQRCode qrCode) {
                Log.i(LOG_TAG, "showKugouQrCode mActivityDestory:" + activityDestroyed);
                Log.i(LOG_TAG, "showKugouQrCode:" + qrCode.toString() + ",mActivityDestory:" + activityDestroyed);
                if (activityDestroyed) {
                    return;
                }
                showWechatQrcode(qrCode);
            }
        });
    }
    /**
     * Retitles the screen for binding and hides the Kugou agreement links. It then fetches the Fun
     * login info, renders its login URL as a 456px square bitmap with a 10px margin, and starts
     * polling with the returned rcode.
     */
    private void showFunBindQrcode(){
        binding.tvLoginTitle.setText(R.string.fun_bind_title);
        binding.tvKugouUserAgreement.setVisibility(View.GONE);
        binding.tvKugouPrivacyPoliciest.setVisibility(View.GONE);
        Log.i(LOG_TAG, "bindFunAccount");
        KugouApiClient.fetchFunLoginQrcode(new KugouApiClient.ResultCallback<FunLoginInfo>() {
            @Override
            public void onResult(FunLoginInfo qrCodeBtn) {
                Log.i(LOG_TAG, "getFunLoginQRCode data:" + qrCodeBtn.toString());
                if (activityDestroyed) {
                    return;
                }
                String url = qrCodeBtn.data.getLoginUrl();
                Log.d(LOG_TAG, "loadLoginUrl qrcode url:" + url);
                try {
                    int w = ResourceCache.getDimenPixelSize(R.dimen.dimen_456px);
                    int dimensionMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_10px);
                    qrcodeBitmap = BitmapUtil.processInBackground(url, null, w, w, dimensionMargin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Polling starts and the image swaps in only when rendering produced a bitmap. For
                // example, an interval of 0 from the server polls every 5 with a delay of 10.
                if (qrcodeBitmap != null) {
                   rcode  = qrCodeBtn.data.getRcode();
                   interval = qrCodeBtn.data.getInterval();
                   if(interval<=0){
                       interval = 5;
                   }
                   delay  = qrCodeBtn.data.getDelay();
                   if(delay<=0){
                       delay = 10;
                   }
                   KugouAccountManager.getInstance().startLoopFunQrCodeLogin(rcode,interval,delay);
                    binding.ivKugouQrcode.setVisibility(View.GONE);
                    binding.ivFunQrcode.setVisibility(View.VISIBLE);
                    binding.ivFunQrcode.setImageBitmap(qrcodeBitmap);
                }
            }
        });
    }
    /**
     * Counterpart of showWechatLoginQrcode: stops WeChat polling before fetching the Kugou app
     * code.
     */
    private void showKugouAppLoginQrcode(){
        binding.ivLoginQrcodeType.setBackgroundResource(R.drawable.kugou_app_login_icon);
        binding.tvLoginQrcodeType.setText(getResources().getString(R.string.kugou_app_scan_login_tip));
        KugouAccountManager.getInstance().stopLoopKugouWechatQrCodeLogin();
        KugouApiClient.fetchKugouLoginQrcode(new KugouApiClient.ResultCallback<KugouLoginQRCode>() {
            @Override
            public void onResult(KugouLoginQRCode qrCode) {
                Log.i(LOG_TAG, "showKugouAppLoginQrCode mActivityDestory:" + activityDestroyed);
                Log.i(LOG_TAG, "showKugouAppLoginQrCode:" + qrCode.toString() + ",mActivityDestory:" + activityDestroyed);
                if (activityDestroyed) {
                    return;
                }
                showKugouAppQrcode(qrCode);
            }
        });
    }

    /**
     * A data_song extra that is missing or not a Song leaves song null, so login success falls
     * through to loginJumpParam.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        if (intent!=null){
            bindFunAccount = intent.getBooleanExtra("bind_fun_account", false);
            changeKugouAccount = intent.getBooleanExtra("change_kugou_account",false);
            loginJumpParam = getIntent().getStringExtra("login_jump_param");
            Serializable data = getIntent().getSerializableExtra("data_song");
            if(data != null && data instanceof Song){
                song = (Song)data;
            } else {
                song = null;
            }
        }
    }

    /**
     * Each field is nulled after recycling so a repeated call or later null check skips the
     * recycled bitmap.
     */
    private void recycleBitmaps(){
        if(qrcodeBitmap != null && !qrcodeBitmap.isRecycled()){
            qrcodeBitmap.recycle();
            qrcodeBitmap = null;
        }

        if(appQrcodeBitmap != null && !appQrcodeBitmap.isRecycled()){
            appQrcodeBitmap.recycle();
            appQrcodeBitmap = null;
        }
    }

    /**
     * The bind and login layouts swap the background and the visibility of the same three
     * containers.
     */
    private void showBindLayout(){
        binding.kugouLoginRoot.setBackgroundResource(R.drawable.app_bg);
        binding.llKugouBindContent.setVisibility(View.VISIBLE);
        binding.llKugouLoginTypeContent.setVisibility(View.GONE);
        binding.rlLoginQrcodeContent.setVisibility(View.GONE);
    }

    private void showLoginLayout(){
        binding.kugouLoginRoot.setBackgroundResource(R.drawable.kugou_login_bg);
        binding.llKugouBindContent.setVisibility(View.GONE);
        binding.llKugouLoginTypeContent.setVisibility(View.VISIBLE);
        binding.rlLoginQrcodeContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before anything else so bindFunAccount decides the layout branch
        // below. The EventBus flag, which delivers the two onEventMainThread handlers, is set
        // ahead of super.onCreate.
        readIntentExtras();
        setNeedRegisterEventBus(true);
        super.onCreate(savedInstanceState);
        binding.tvKugouPrivacyPoliciest.setOnClickListener(this);
        binding.tvKugouUserAgreement.setOnClickListener(this);
        binding.tvFunPrivacyPoliciest.setOnClickListener(this);
        binding.tvFunUserAgreement.setOnClickListener(this);
        if(bindFunAccount){
            showBindLayout();
            showFunBindQrcode();
        } else {
            showLoginLayout();
            showWechatLoginQrcode();
            startScanQrCode();
        }
        binding.rlKugouLoginWechat.setOnFocusChangeListener(wechatLoginFocusListener);
        binding.rlKugouLoginApp.setOnFocusChangeListener(kugouAppLoginFocusListener);

        hideLoadingSceneIfShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "onDestroy");
        activityDestroyed = true;
        song = null;

        recycleBitmaps();
        //退出fun扫码二维码
        KugouAccountManager.getInstance().stopLoopFunQrCodeLogin();
        //退出扫码
        stopScanQrCode();

        //直接退出扫码。
        if(KugouAccountManager.getInstance().isKugouKSongVip()){
            KugouAccountManager.getInstance().stopLoopKugouWechatQrCodeLogin();
            KugouAccountManager.getInstance().stopKugouQrCodeSecondLoop();
            KugouAccountManager.getInstance().stopLoopKugouAppQrCodeLogin();
            KugouAccountManager.getInstance().stopKugouAppQrCodeSecondLoop();
        }else {//退出扫码页面后继续通过二维码查询登录状态
            Log.i(LOG_TAG, "onDestroy mTicket:" + ticket + ",mLoginType:" + loginType);
            KugouAccountManager.getInstance().stopLoopKugouWechatQrCodeLogin();
            KugouAccountManager.getInstance().stopLoopKugouAppQrCodeLogin();
            if(!TextUtils.isEmpty(ticket)){
                if(loginType == 1){
                    KugouAccountManager.getInstance().startKugouWechatQrCodeSecondLoop(ticket);
                }else if(loginType == 2){
                    KugouAccountManager.getInstance().startKugouAppQrCodeSecondLoop(ticket);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KugouLoginEvent event) {
        Log.i(LOG_TAG, "KugouLoginEvent");
        if (event != null) {
           if(changeKugouAccount){
               ToastHelper.show(R.string.kugou_change_account_success, Toast.LENGTH_LONG);
           }else{
               ToastHelper.show(R.string.kugou_login_success, Toast.LENGTH_LONG);
               if(song != null){
                   GlobalPlayManager.getInstance().playSingleSong(song);
               }else if(!TextUtils.isEmpty(loginJumpParam)){
                   RouteNavigator.openSchemePage(this,loginJumpParam);
               }
           }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any previous animator is cancelled first so repeated calls never stack animations. The line
     * slides from 0 to 470px over 5000 ms, restarts linearly, and repeats Integer.MAX_VALUE times,
     * so in practice it runs until stopped.
     */
    public void startScanQrCode() {
        Log.i(LOG_TAG, "startScanQrCode");
        stopScanQrCode();
        binding.ivLoginScan.setVisibility(View.VISIBLE);
        scanAnimator = ObjectAnimator.ofFloat(binding.ivLoginScan, "translationY", 0, getResources().getDimension(R.dimen.dimen_470px));
        scanAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(Integer.MAX_VALUE);
        scanAnimator.setDuration(5000);
        scanAnimator.start();
    }

    /**
     * Cancels the scan animation and hides the scan line. It is a no-op before startScanQrCode has
     * run.
     */
    public void stopScanQrCode(){
        Log.i(LOG_TAG, "stopScanQrCode");
        if (scanAnimator != null) {
            scanAnimator.cancel();
            binding.ivLoginScan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_kugou_privacy_policiest){
            RouteNavigator.openWebView(this, "https://web.example/static/orangeKugou/tv/privacyKugou.html", "");
        }else if(view.getId() == R.id.tv_kugou_user_agreement){
            RouteNavigator.openWebView(this, "https://web.example/static/orangeKugou/tv/agreementKugou.html", "");
        }else if(view.getId() == R.id.tv_fun_privacy_policiest){
            RouteNavigator.openWebView(this, "https://web.example/static/orangeKugou/tv/privacy.html", "");
        }else if(view.getId() == R.id.tv_fun_user_agreement){
            RouteNavigator.openWebView(this, "https://web.example/static/orangeKugou/tv/agreement.html", "");
        }
    }

    /**
     * A response is drawn only while loginType is still 2. If focus moved to WeChat before the
     * fetch returned, the stale app code is dropped. An empty qrcode string shows a failure toast
     * instead.
     */
    private void showKugouAppQrcode(KugouLoginQRCode qrCodeData) {
        if (qrCodeData != null) {
            if (TextUtils.isEmpty(qrCodeData.data.qrcode)) {
                ToastHelper.show(R.string.kugou_qrcode_failed, Toast.LENGTH_LONG);
            } else {
                if(loginType == 2){
                    try {
                        int w = ResourceCache.getDimenPixelSize(R.dimen.dimen_456px);
                        int dimensionMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_10px);
                        // Unlike WeChat, the app response carries a string that is rendered to a
                        // 456px square bitmap with a 10px margin.
                        appQrcodeBitmap = BitmapUtil.processInBackground(qrCodeData.data.qrcode, null, w, w, dimensionMargin);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    binding.ivKugouLoginQrcode.setVisibility(View.VISIBLE);
                    binding.ivKugouLoginQrcode.setImageBitmap(appQrcodeBitmap);
                    if(!TextUtils.isEmpty(qrCodeData.data.ticket)){
                        ticket = qrCodeData.data.ticket;
                        KugouAccountManager.getInstance().startLoopKugouAppQrCodeLogin(ticket);
                    }
                }
            }
        }
    }

    /**
     * Same as the app path, but the qrcode field is Base64 image data. It is decoded to bytes and
     * displayed directly, and it is used only while loginType is 1.
     */
    private void showWechatQrcode(KugouLoginQRCode qrCodeData) {
        if (qrCodeData != null) {
            if (TextUtils.isEmpty(qrCodeData.data.qrcode)) {
                ToastHelper.show(R.string.kugou_qrcode_failed, Toast.LENGTH_LONG);
            } else {
                 if(loginType == 1){
                    byte[] bytes =Base64.decode(qrCodeData.data.getQrcode(),Base64.DEFAULT);
                    binding.ivKugouLoginQrcode.setVisibility(View.VISIBLE);
                    ImageLoader.displayImageBytes(KugouLoginOrBindActivity.this, binding.ivKugouLoginQrcode,bytes);

                    if(!TextUtils.isEmpty(qrCodeData.data.ticket)){
                        ticket = qrCodeData.data.ticket;
                        KugouAccountManager.getInstance().startLoopWechatQrCodeLogin(ticket);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindFunAccountEvent event) {
        Log.i(LOG_TAG, "BindFunAccountEvent");
        if (event != null) {
            ToastHelper.show(R.string.bind_fun_accoount_success, Toast.LENGTH_LONG);
            finish();
        }
    }
}
