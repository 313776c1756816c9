/*
 * Drives the home screen's start-up chain: onCreate reads the starting tab and passes permission
 * handling to HomePagerPermissionHelper. The permission outcomes all lead to initSdk, which skips
 * starting the SDK once the application flag is set and always ends in loadTabs. loadTabs filters
 * and sorts the backend tab list, and showTabs builds the pager and tab bar from it, registers for
 * activity updates and prefetches the exit dialog's songs. The tabs list is the shared state: it
 * stays empty until the first successful load, and the methods that touch the tab bar check it
 * first.
 */
package tv.fun.orangemusic.kugouhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.UserAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.ui.load.scene.LoadErrorScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;
import tv.fun.orange.common.utils.BuildFlags;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.activities.AdvertCallback;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.IActivitiesProvider;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugou.KugouConfig;
import tv.fun.orangemusic.kugoucommon.bean.HomeTabData;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.utils.AppConstants;
import tv.fun.orangemusic.kugoucommon.widget.ExitAppDialog;
import tv.fun.orangemusic.kugouhome.adapter.HomePagerAdapter;
import tv.fun.orangemusic.kugouhome.adapter.TabPagerAdapter;
import tv.fun.orangemusic.kugouhome.entity.PageScrollEvent;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ActivityHomeBinding;

/**
 * The home screen: the top bar, the tab bar and the tab pages. It asks for the phone and storage
 * permissions, starts the SDK, then loads the tab list from the backend and pages one fragment per
 * tab. The "tabIndex" extra picks the tab shown first.
 */
@Route(path = "/kugouhome/home_page")
public class HomePagerActivity extends BaseActivity<ActivityHomeBinding> {
    private static final String TAG = "HomePagerActivity";
    /** SDK init result when the permissions it needs are missing. */
    private static final int SDK_NO_PERMISSION = -3;

    /**
     * Filled only by showTabs; while it is empty, no tab list has loaded yet.
     */
    private final List<HomeTabData.TabData.Tab> tabs = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;
    private int tabIndex = RouteNavigator.HOME_DEFAULT_TAB_INDEX;
    private ExitAppDialog exitDialog;
    /** Recommended songs the exit dialog offers to stay for; fetched when the tabs show. */
    private List<Song> exitSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already in place during the base class's
        // creation; onPageScroll relies on the registration.
        setNeedRegisterEventBus(true);
        super.onCreate(savedInstanceState);
        tabIndex = getIntent().getIntExtra(RouteNavigator.HOME_TAB_INDEX_KEY, RouteNavigator.HOME_DEFAULT_TAB_INDEX);
        binding.homTabNavigationView.refreshLogo();
        HomePagerPermissionHelper.requestPhoneAndStoragePermissions(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Falls back to the current index, so a new intent without the extra keeps the tab last
        // asked for. Before the tabs load, the value is only stored and showTabs applies it later.
        tabIndex = intent.getIntExtra(RouteNavigator.HOME_TAB_INDEX_KEY, tabIndex);
        if (!tabs.isEmpty()) {
            binding.homeTabIndicator.selectTab(clampTabIndex(tabIndex));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomePagerPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    void requestSdkPermission() {
        Log.d(TAG, "requestSdkPermission");
        initSdk();
    }

    // The SDK still starts without the permissions; it reports what it can't do itself.
    void onPermissionDenied() {
        Log.d(TAG, "onPermissionDenied");
        initSdk();
    }

    void onPermissionNeverAskAgain() {
        Log.d(TAG, "onPermissionNeverAskAgain");
        initSdk();
    }

    private void initSdk() {
        // Once the application-wide flag is set, the SDK is not started again and this screen only
        // loads its tabs.
        if (GlobalApplication.getInstance().isPermissionInit()) {
            loadTabs();
            return;
        }
        UltimateTv.Callback callback = new UltimateTv.Callback() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d(TAG, "onInitResult code: " + code + ", msg: " + msg);
                runOnUiThread(() -> {
                    // When permissions are missing, the players stay uninitialised and the flag
                    // stays false, so the next initSdk tries the SDK again; the tabs load in both
                    // branches.
                    if (code == SDK_NO_PERMISSION) {
                        ToastHelper.show(getString(R.string.request_permissions_guide), 0);
                    } else {
                        UltimateSongPlayer.getInstance().init();
                        GlobalPlayManager.getInstance().initPlayer();
                        GlobalApplication.getInstance().setPermissionInit(true);
                    }
                    loadTabs();
                });
            }

            @Override
            public void onRefreshToken(UserAuth userAuth) {
                Log.d(TAG, "onRefreshToken userAuth: " + userAuth);
            }
        };
        UltimateTv.Config config = new UltimateTv.Config()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .forceMvPlayerDeCodeType(SharedPrefs.getInstance().getInt("video_decoding"))
                .defaultSongQuality(2)
                .baseUrlProxyMap(new HashMap<>());
        UltimateTv.getInstance().setConfig(config);
        try {
            UltimateTv.getInstance().init(getApplication(),
                    BuildFlags.isDebug() ? AppConstants.APP_ID_DEBUG : AppConstants.APP_ID_RELEASE,
                    KugouConfig.userToken, callback);
        } catch (IllegalArgumentException e) {
            // String concatenation turns a null message into the text "null" instead of failing;
            // the tabs still load although the SDK did not start.
            ToastHelper.show("" + e.getMessage(), 0);
            loadTabs();
        }
    }

    private void loadTabs() {
        KugouApiClient.fetchHomeTabs(data -> {
            // A reply that arrives while the screen is closing is dropped.
            if (isFinishing()) {
                return;
            }
            List<HomeTabData.TabData.Tab> shown = onlineTabs(data);
            // A failed request and a list where every tab is switched off both end here in the
            // error scene; onReloadData shows loading again and repeats only this request.
            if (shown.isEmpty()) {
                loadingScene.showScene(LoadErrorScene.class);
                return;
            }
            showTabs(shown);
            hideLoadingView();
        });
    }

    /** The tabs that are not switched off, in the numeric order of their sort field. */
    static List<HomeTabData.TabData.Tab> onlineTabs(HomeTabData data) {
        // Always returns a new list, empty when any level of the reply is null, so callers test
        // isEmpty rather than null.
        List<HomeTabData.TabData.Tab> shown = new ArrayList<>();
        if (data == null || data.getData() == null || data.getData().getItems() == null) {
            return shown;
        }
        for (HomeTabData.TabData.Tab tab : data.getData().getItems()) {
            // Tabs with is_off equal to 1, or with no name, are dropped; any other is_off value
            // keeps the tab.
            if (tab.getIs_off() != 1 && !TextUtils.isEmpty(tab.getName())) {
                shown.add(tab);
            }
        }
        // Collections.sort is stable, so tabs with equal sort values keep the reply's order; sort
        // values "2", "1", "x" come out as "1", "2", "x".
        Collections.sort(shown, (a, b) -> Integer.compare(sortOf(a), sortOf(b)));
        return shown;
    }

    private static int sortOf(HomeTabData.TabData.Tab tab) {
        // A null or non-numeric sort value makes the tab sort last instead of failing the whole
        // list.
        try {
            return Integer.parseInt(tab.getSort());
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    private int clampTabIndex(int index) {
        // With three tabs, 5 becomes 2 and -1 becomes 0; with no tabs the result is 0, which is
        // why callers check for tabs first.
        return Math.max(0, Math.min(index, tabs.size() - 1));
    }

    private void showTabs(List<HomeTabData.TabData.Tab> shown) {
        tabs.clear();
        tabs.addAll(shown);
        pagerAdapter = new HomePagerAdapter(this);
        pagerAdapter.setData(tabs);
        // Swiping is off, so pages change only through the tab indicator bound next.
        binding.rootViewpager.setUserInputEnabled(false);
        binding.rootViewpager.setAdapter(pagerAdapter);
        binding.homeTabIndicator.bindViewPager2(binding.rootViewpager, new TabPagerAdapter(tabs), clampTabIndex(tabIndex));
        binding.homeTabIndicator.rebuildTabs();
        binding.homeTabIndicator.requestTabFocus();
        // Paired with removeCallback in onDestroy; activities that arrive after this point reach
        // activitiesCallback.
        ProviderRouter.getActManagerProvider().addCallback(activitiesCallback);
        showActivities();
        // The songs are fetched here so a back press need not wait for them; a failed fetch leaves
        // exitSongs null.
        KugouApiClient.fetchRecommendSongs(songs -> exitSongs = songs == null ? null : songs.getList());
    }

    /** Back asks first: the exit dialog shows the exit promotion or the songs to stay for; its exit ends the app. */
    @Override
    public void onBackPressed() {
        // The dialog is built once and reused, and only its song list is refreshed on each press;
        // super is not called, so back never closes the screen directly.
        if (exitDialog == null) {
            exitDialog = new ExitAppDialog(this);
            exitDialog.setExitListener(this::finish);
        }
        exitDialog.setData(exitSongs);
        exitDialog.show();
    }

    /** The startup promotion and the top bar's activity, again when the activities arrive later. */
    private final AdvertCallback activitiesCallback = () -> runOnUiThread(() -> {
        // The work is posted to the UI thread and skipped once the screen is finishing, since the
        // provider may call this at any time after showTabs registers it.
        if (!isFinishing()) {
            showActivities();
        }
    });

    private void showActivities() {
        IActivitiesProvider activities = ProviderRouter.getActManagerProvider();
        activities.preload(this);
        List<AdvertItem> topFloats = activities.getTopFloatList();
        // Only the first top-float item is shown; a null or empty list leaves the top bar
        // unchanged.
        if (topFloats != null && !topFloats.isEmpty()) {
            binding.homTabNavigationView.refreshTopFloatAct(topFloats.get(0));
        }
    }

    /**
     * The tab of the selected page, for focus leaving a page upwards; null for other directions or
     * before the tabs are shown.
     */
    public View getTabIndicatorAt(int direction) {
        if (direction != View.FOCUS_UP || tabs.isEmpty()) {
            return null;
        }
        return binding.homeTabIndicator.getTabView(binding.homeTabIndicator.getSeletedTabIndex());
    }

    public void focusTabIndicator() {
        binding.homeTabIndicator.requestTabFocus();
    }

    /** A page scrolled away from its top gets a backdrop behind the top bar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageScroll(PageScrollEvent event) {
        // INVISIBLE rather than GONE keeps the backdrop's space in the layout, so hiding it does
        // not shift the top bar.
        binding.topSurface.setVisibility(event.isScrollState() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onReloadData() {
        loadingScene.showScene(LoadingScene.class);
        loadTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProviderRouter.getActManagerProvider().removeCallback(activitiesCallback);
        // The isRegistered check lets this run whether or not the view ever registered itself.
        if (EventBus.getDefault().isRegistered(binding.homTabNavigationView)) {
            EventBus.getDefault().unregister(binding.homTabNavigationView);
        }
    }
}
