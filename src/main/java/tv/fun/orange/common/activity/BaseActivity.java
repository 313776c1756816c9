/*
 * Serves as the base for screens whose layout comes from a ViewBinding type argument. onCreate
 * inflates that binding by reflection and wraps the screen in a load controller with loading,
 * fail, no-data and error scenes. It can also register for EventBus, and then either shows a
 * startup ad or offers the policy dialog straight away. Each onStop schedules a delayed check that
 * may run the exit sequence.
 */
package tv.fun.orange.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.event.AdDismissEvent;
import tv.fun.orange.common.event.ExitAppEvent;
import tv.fun.orange.common.load.core.LoadController;
import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.ui.dialog.PolicyProtocolDialog;
import tv.fun.orange.common.ui.load.scene.LoadErrorScene;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;
import tv.fun.orange.common.ui.load.scene.NoDataScene;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.router.RouteNavigator;

@SuppressLint({"NewApi"})
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    // Read in onCreate and onDestroy, so a subclass must set it, directly or via
    // setNeedRegisterEventBus, before calling super.onCreate for registration to happen.
    protected boolean needRegisterEventBus = false;
    protected Handler handler = new Handler();

    /**
     * 是否返回桌面
     */
    protected boolean backToHome = false;

    //Binding对象
    protected T binding;

    //加载页面控制器
    protected LoadController loadingScene;

    // T is read from the generic superclass, so this works only when the concrete class extends
    // BaseActivity<SomeBinding> directly; otherwise the ParameterizedType cast throws. The
    // binding's static inflate(LayoutInflater) is invoked with a null receiver. If a reflective
    // step fails, the trace is printed, binding stays null and no content view is set.
    @SuppressWarnings("unchecked")
    private void inflateBinding() {
        Class<T> clazz = (Class<T>)
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (T) method.invoke(null, getLayoutInflater());
            setContentView(binding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    // Removing the pending check first keeps a single queued run across repeated onStop calls. The
    // delay is 1000 ms, or 500 ms when the build channel equals the string below.
    private void scheduleExitCheck() {
        handler.removeCallbacks(forceExitChecker);
        int delay = 1000;
        if ("ffalcon".equals(AppConfig.CHANNEL)) {
            delay = 500;
        }
        handler.postDelayed(forceExitChecker, delay);
    }

    protected void addLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    /**
     * 加载页面交给子页面实现
     */
    public abstract void onReloadData();

    // Unlike hideLoadingSceneIfShown, this has no null check, so it may only be called after
    // onCreate has built loadingScene.
    public void hideLoadingView() {
        Log.i(TAG, "hideLoadingView");
        loadingScene.showSuccess();
    }

    // Delivered on the main thread only while registered with EventBus; the policy dialog is
    // offered before the subclass hook runs.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdDismiss(AdDismissEvent event) {
        showPolicyProtocol();
        onAdDismissed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            backToHome = getIntent().getBooleanExtra("backhome", false);
        }
        GlobalApplication.getInstance().setCurrentActivity(this);
        // binding is assigned only here, so subclass code after super.onCreate can use it.
        inflateBinding();

        // 添加加载场景
        loadingScene = LoadService.newBuilder()
                .addScene(new LoadingScene())
                .addScene(new LoadFailScene())
                .addScene(new NoDataScene())
                .addScene(new LoadErrorScene())
                .setDefaultScene(LoadingScene.class)
                .build()
                .load(this, new LoadScene.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        // A reload request from any scene is forwarded to the subclass's
                        // onReloadData.
                        onReloadData();
                    }
                });
        if (needRegisterEventBus) {
            if (!EventBus.getDefault().isRegistered(this)) {
                // 注册eventBus
                EventBus.getDefault().register(this);
            }
        }
        // With ads allowed and canShowAd true, the ad is shown and the dialog waits for
        // AdDismissEvent. With ads allowed but canShowAd false, neither runs from here. With ads
        // disabled, the load state is marked finished and the dialog is offered at once.
        if (isAdShowable()) {
            if (RouteNavigator.getAdService().canShowAd())
                RouteNavigator.getAdService().showAd(this);
        } else {
            setAdLoadState();
            showPolicyProtocol();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needRegisterEventBus) {
            // 注销eventBus
            EventBus.getDefault().unregister(this);
        }
        if (loadingScene != null) {
            loadingScene.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GlobalApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("xy====>", "on pause triggered ");
        // Analytics calls are skipped when isScCqJsChannel is true or the analytics SDK is not
        // initialized; onResume uses the same test, so pause and resume stay paired.
        if (!DevicesStrategy.isScCqJsChannel() && UMConfigure.getInitStatus()) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current-activity reference is also refreshed in onCreate and onNewIntent, so it
        // follows whichever screen came to the front last.
        GlobalApplication.getInstance().setCurrentActivity(this);
        if (!DevicesStrategy.isScCqJsChannel() && UMConfigure.getInitStatus()) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("xy====>", "on stop kill process triggered ");
        scheduleExitCheck();
    }

    // Empty hook for subclasses; forceExitChecker calls it before stats are saved and ExitAppEvent
    // is posted.
    public void onForceExit() {}

    // Runs on the handler's looper after the delay. On API 21 and up it uses
    // DeviceUtil.isProcessRunning, and on older versions isAppTopRunning, both with this package
    // name. Only a false result triggers the exit sequence.
    private Runnable forceExitChecker = new Runnable() {
        @Override
        public void run() {
            boolean isForceApp;
            if (Build.VERSION.SDK_INT >= 21) {
                isForceApp = DeviceUtil.isProcessRunning(GlobalApplication.getApplication(), BaseActivity.this.getPackageName() );
            } else {
                isForceApp = DeviceUtil.isAppTopRunning(GlobalApplication.getApplication(), BaseActivity.this.getPackageName() );
            }
            Log.i(TAG, "isForceApp:" + isForceApp);
            Log.i(TAG, "system version:" + Build.VERSION.SDK_INT);
            if (!isForceApp) {
                onForceExit();
                GlobalApplication.saveDailyStats();
                EventBus.getDefault().post(new ExitAppEvent());
            }
        }
    };

    // onCreate calls this only when no startup ad is attempted.
    protected void setAdLoadState() {
        // 广告加载结束
        RouteNavigator.getAdService().setLoadState(true);
    }

    protected void hideLoadingSceneIfShown() {
        if (loadingScene != null) {
            loadingScene.showSuccess();
        }
    }
    protected void onAdDismissed() {}

    // The dialog is shown only while the stored agreement flag is false, the dialog is not already
    // showing and the activity is not finishing.
    public void showPolicyProtocol() {
        SharedPrefs sp = SharedPrefs.getInstance();
        boolean isAgreed = sp.getBoolean("kugou_app_agree", false);
        if (!isAgreed) {
            Log.d(TAG, "first star app!");
            if (!PolicyProtocolDialog.getInstance(this, this).isShowing()
                    && !isFinishing()) {
                PolicyProtocolDialog.getInstance(this, this).show();
            }
        }
    }

    /**
     * 是否需要注册EventBus
     */
    protected void setNeedRegisterEventBus(boolean needRegisterEventBus) {
        this.needRegisterEventBus = needRegisterEventBus;
    }

    /**
     * 是否显示启动广告，默认返回true会显示，
     * 若false则不显示。
     */
    protected boolean isAdShowable() {
        return true;
    }

}
