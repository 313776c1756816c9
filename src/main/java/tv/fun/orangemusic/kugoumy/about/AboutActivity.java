/*
 * Drives the About screen. On creation it measures cache usage on a worker thread, shows it in
 * megabytes and sets the version label. Clicks on five rows lead to the upgrade check, cache
 * clearing, feedback, or web pages for the agreement and the privacy policy. Clearing runs on a
 * background executor, pauses, then re-measures, so the size label shows a clearing message and
 * then a fresh figure. cacheSize and clearingCache are shared between those threads and the click
 * handler.
 */
package tv.fun.orangemusic.kugoumy.about;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoumy.R;
import tv.fun.orangemusic.kugoumy.upgrade.UpgradeManager;
import tv.fun.orangemusic.kugoumy.databinding.ActivityMyAboutBinding;

/**
 * Description : 关于的界面
 */
@Route(path = "/kugou_my/about")
public class AboutActivity extends BaseActivity<ActivityMyAboutBinding> implements View.OnClickListener {

    private static final String TAG = "AboutActivity";

    /**
     * Bytes last measured by updateCacheSize, with anything under 5 MB stored as 0. clearCache
     * reads this value to decide whether to start.
     */
    private long cacheSize;

    /**
     * Set while a clear is running so that repeated clicks start no second one. It is reset on the
     * worker thread before the re-measure is posted.
     */
    private boolean clearingCache;

    private void clearCache() {
        // Because measurements under 5 MB become 0, this 10 KB check in effect lets clearing start
        // only after a size of at least 5 MB was shown, and never before the first measurement
        // finishes.
        if (cacheSize > 10 * 1024 && !clearingCache) {
            clearingCache = true;
            binding.aboutCacheSize.setText(getResources().getString(R.string.about_item_clear_cache_state));
            GlobalApplication.getInstance().executeCommon(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses the app's ImageLoader wrapper when device info is available and
                        // otherwise clears Universal Image Loader's disk cache directly.
                        if (DevicesStrategy.isDeviceInfoAvailable()) {
                            ImageLoader.clearDiskCache();
                        } else {
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This block has its own try, so an image cache failure still lets the
                    // internal and external cache directories be emptied.
                    try {
                        File cacheDir = GlobalApplication.getApplication().getCacheDir();
                        if (cacheDir != null) {
                            DeviceUtil.deleteRecursively(cacheDir.getAbsolutePath(), false);
                        }
                        File externalCacheDir = GlobalApplication.getApplication().getExternalCacheDir();
                        if (externalCacheDir != null) {
                            DeviceUtil.deleteRecursively(externalCacheDir.getAbsolutePath(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Keeps the clearing message visible for at least a second before the size
                        // is measured again.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    clearingCache = false;
                    GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                        @Override
                        public void run() {
                            updateCacheSize();
                        }
                    });
                }
            });
        }
    }

    private void updateCacheSize() {
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                // Adds internal and external cache usage. For example, 3 MB becomes 0 and shows
                // 0.00M, while 6291456 bytes stays and shows 6.00M.
                cacheSize = DeviceUtil.getDataCacheUsedSpace() + DeviceUtil.getExternalCacheUsedSpace();
                if (cacheSize < 5 * 1024 * 1024) {
                    cacheSize = 0;
                }
                GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                    @Override
                    public void run() {
                        String cacheStr = String.format("%.2fM", cacheSize * 1.0f / (1024 * 1024));
                        binding.aboutCacheSize.setText(cacheStr);
                    }
                });
            }
        });
    }

    private void bindClickListeners() {
        binding.aboutVersionContent.setOnClickListener(this);
        binding.aboutAgreementContent.setOnClickListener(this);
        binding.aboutCacheContent.setOnClickListener(this);
        binding.aboutFeedbackContent.setOnClickListener(this);
        binding.aboutPolicyContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs, but each row has its own id, so one click
        // triggers one action.
        if (v.getId() == R.id.about_version_content) {
            // 版本检查
            UpgradeManager.getInstance().checkForUpgrade(this, 2);
        }

        if (v.getId() == R.id.about_cache_content) {
            // 清理缓存
            clearCache();
        }

        if (v.getId() == R.id.about_feedback_content) {
            // 反馈
            RouteNavigator.openFeedback(this);
        }

        if (v.getId() == R.id.about_agreement_content) {
            // 服务协议
            String url = "https://music-tv.example/static/tv/agreement.html";
            RouteNavigator.openWebView(this, url, "");
        }

        if (v.getId() == R.id.about_policy_content) {
            // 隐私政策
            String url = "https://music-tv.example/static/tv/privacy.html";
            RouteNavigator.openWebView(this, url, "");
        }
    }

    @Override
    public void onReloadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateCacheSize();

        // For this one channel value, the version row is hidden, and with it the upgrade check.
        if ("letv".equals(AppConfig.CHANNEL)) {
            binding.aboutVersionContent.setVisibility(View.GONE);
        }
        binding.aboutCurrentVersion.setText(
                getResources().getString(R.string.about_current_version)
                        + DeviceUtil.getActualAppVersionName());
        Log.e(TAG, "onCreate");
        // 为了取得焦点
        binding.aboutVersionContent.requestFocus();
        binding.aboutVersionContent.setFocusable(true);
        bindClickListeners();

        hideLoadingSceneIfShown();
    }
}
