package tv.fun.kugouadvert;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.kugouadvert.adviews.CommonAdvertDialog;
import tv.fun.kugouadvert.adviews.KpAdView;
import tv.fun.kugouadvert.api.AdApi;
import tv.fun.kugouadvert.bean.AdConfigBean;
import tv.fun.kugouadvert.bean.AdItemBean;
import tv.fun.kugouadvert.bean.DeliverBean;
import tv.fun.kugouadvert.data.AdConfigStore;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.advert.AdvertModuleService;

/**
 * The ad module behind RouteNavigator.getAdService(). preload fetches the ad config and the
 * launch slot's deliver list and downloads the ad's material, keeping the item for the next
 * launch. The launch ad is handed out once per process: getAdView (StartActivity) or the dialog
 * of the first activity that can show it.
 */
@Route(path = RouteNavigator.AD_SERVICE_PATH)
public class AdvertModuleServiceImpl implements AdvertModuleService {
    private static final String TAG = "AdvertService";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private volatile boolean preloaded;
    private volatile boolean loadState;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAdEnabled() {
        return AdConfigStore.getSavedAdConfig() != null;
    }

    @Override
    public void preload() {
        preloadAd(context);
    }

    @Override
    public void preloadAd(Context context) {
        preloaded = true;
        AdApi.fetchAdConfig(new AdApi.ResultCallback<AdConfigBean>() {
            @Override
            public void onResult(AdConfigBean config) {
                if (config == null) return;
                AdConfigStore.saveAdConfig(config);
                if (TextUtils.isEmpty(config.getStv_czkg_lp())) {
                    AdConfigStore.clearLandingPage();
                    return;
                }
                AdApi.fetchDeliver(config.getStv_czkg_lp(), new AdApi.ResultCallback<List<DeliverBean>>() {
                    @Override
                    public void onResult(List<DeliverBean> delivers) {
                        AdItemBean item = null;
                        for (int i = 0; delivers != null && item == null && i < delivers.size(); i++) {
                            item = delivers.get(i).getTabAdItem(AdConfigStore.KEY_LANDING_PAGE);
                        }
                        if (item == null) {
                            AdConfigStore.clearLandingPage();
                        } else {
                            downloadMaterial(item);
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves the item once its material file is in place, so a stored item always has its file.
     */
    private void downloadMaterial(final AdItemBean item) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!item.isMaterialDownloaded()) {
                    File file = new File(item.getDownloadedMaterial());
                    File tmp = new File(file.getPath() + ".tmp");
                    HttpURLConnection conn = null;
                    try {
                        file.getParentFile().mkdirs();
                        conn = FunnetProxy.isEnabled() ? FunnetProxy.openConnection(item.getMaterial())
                                : (HttpURLConnection) new URL(item.getMaterial()).openConnection();
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(tmp);
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                        out.close();
                        in.close();
                        if (!tmp.renameTo(file)) return;
                    } catch (Exception e) {
                        Log.e(TAG, "material download failed:" + item.getMaterial(), e);
                        tmp.delete();
                        return;
                    } finally {
                        if (conn != null) conn.disconnect();
                    }
                }
                AdConfigStore.saveAdItem(AdConfigStore.KEY_LANDING_PAGE, item);
            }
        });
    }

    private AdItemBean getLaunchAd() {
        AdItemBean item = AdConfigStore.getAdItem(AdConfigStore.KEY_LANDING_PAGE);
        return item != null && item.isMaterialDownloaded() ? item : null;
    }

    /**
     * The launch ad's view, or null when there is none or it was already handed out.
     */
    @Override
    public View getAdView() {
        if (loadState) return null;
        loadState = true;
        AdItemBean item = getLaunchAd();
        if (item == null) return null;
        Context current = GlobalApplication.getInstance().getCurrentActivity();
        return new KpAdView(current != null ? current : context, item);
    }

    /**
     * Only after preload in this process, so the launch screen itself never opens the dialog.
     */
    @Override
    public boolean canShowAd() {
        return preloaded && !loadState && !isAdShowing() && getLaunchAd() != null;
    }

    @Override
    public void showAd(Activity activity) {
        CommonAdvertDialog.getInstance(activity).show();
    }

    @Override
    public boolean isAdShowable() {
        return isAdShowing() || canShowAd();
    }

    @Override
    public boolean isAdShowing() {
        return CommonAdvertDialog.isAdShowing();
    }

    @Override
    public boolean isAdLoaded() {
        return loadState;
    }

    @Override
    public void setLoadState(boolean loaded) {
        loadState = loaded;
    }
}
