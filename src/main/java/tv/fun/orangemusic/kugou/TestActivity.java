/*
 * Test screen that labels its login button with the SDK's logged-in user and keeps the label
 * current through a local login broadcast. onCreate binds the buttons, shows the current user,
 * starts the same permission flow as SchemeActivity and registers the receiver, which onDestroy
 * unregisters. Only a granted permission starts the SDK here, with a fixed decode type and a
 * callback that just logs. onCreate also launches an implicit intent carrying a "param" extra.
 */
package tv.fun.orangemusic.kugou;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.UserAuth;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.utils.BuildFlags;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugou.databinding.TestActivityBinding;
import tv.fun.orangemusic.kugoucommon.utils.AppConstants;

@RuntimePermissions
public class TestActivity extends BaseActivity<TestActivityBinding> implements View.OnClickListener {
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All six buttons share this activity's onClick, which acts on home_page and login.
        this.bindClickListeners();
        // The SDK's current login user, possibly null, sets the initial label before any broadcast
        // arrives.
        this.showLoginUser(UltimateTv.getInstance().getLoginUser());
        TestActivityPermissions.requestPermissions(this);
        IntentFilter filter = new IntentFilter("com.zaltatro.ultimatetv.action.login");
        // Registered with LocalBroadcastManager, so only broadcasts sent within this app's process
        // reach it; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);

        // Implicit intent with this action and a "param" extra, the extra name SchemeActivity
        // reads as PARAM.
        Intent i = new Intent();
        i.setAction("tv.fun.orangemusic.kugou.action.VIEW");
        i.putExtra("param", "url");
        startActivity(i);
        hideLoadingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        TestActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only this outcome starts the SDK here; unlike in SchemeActivity, the two denial callbacks
     * below do nothing.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestSdkPermission() {
        initSdk();
    }

    // 用户拒绝授权，但没有勾选“不再提醒”，这个方法会被回调，否则不会
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionsDenied() {
    }

    // 用户拒绝授权，且勾选“不再提醒”，这个方法便会被回调，否则不会回调
    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionsNeverAskAgain() {
    }

    /**
     * Unlike SchemeActivity, there is no once-only flag, no player setup and no intent handling
     * after init, and the SDK gets this activity as its context.
     */
    private void initSdk() {
        UltimateTv.Callback listener = new UltimateTv.Callback() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("KugouSdk", "onInitResult code: "+code+", msg: "+msg);
            }

            @Override
            public void onRefreshToken(UserAuth userAuth) {
                Log.d("KugouSdk", "onRefreshToken userAuth: "+userAuth);
            }
        };
        UltimateTv.enableLog(true);

        HashMap<Integer, String> baseUrlProxyMap = new HashMap<>();

        UltimateTv.Config config = new UltimateTv.Config()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .forceMvPlayerDeCodeType(0)
                .defaultSongQuality(2)
                .baseUrlProxyMap(baseUrlProxyMap);
        UltimateTv.getInstance().setConfig(config);

        try {
            UltimateTv.getInstance().init(this, BuildFlags.isDebug() ? AppConstants.APP_ID_DEBUG : AppConstants.APP_ID_RELEASE, BuildFlags.isDebug() ? KugouConfig.userToken : KugouConfig.userToken, listener);
        } catch (IllegalArgumentException e) {
            ToastHelper.show("" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    private void bindClickListeners() {
        this.binding.login.setOnClickListener(this);
        this.binding.apitest.setOnClickListener(this);
        this.binding.playlist.setOnClickListener(this);
        this.binding.playsong.setOnClickListener(this);
        this.binding.playmv.setOnClickListener(this);
        this.binding.homePage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_page:
                RouteNavigator.openHomeDefaultTab(this);
                return;
            // With no return, this case falls into default, which only breaks.
            case R.id.login:
                RouteNavigator.openAccountDetail(this);
            default:
                break;
        }
    }

    /**
     * Reads the login broadcast's User from the "user" extra, ignoring broadcasts without one and
     * any that arrive while binding is null.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            User loginUser = intent.getParcelableExtra("user");
            Log.d("KugouSdk", "onReceive login:" + loginUser);
            if (binding != null && loginUser != null) {
                showLoginUser(loginUser);
            }
        }
    };

    /**
     * A null user clears the label to an empty string.
     */
    private void showLoginUser(User user) {
        this.currentUser = user;
        if (user != null) {
            this.binding.login.setText(user.getNickName());
        } else {
            this.binding.login.setText("");
        }
    }

    @Override
    public void onReloadData() {

    }

}
