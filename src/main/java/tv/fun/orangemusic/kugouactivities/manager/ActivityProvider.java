/*
 * Exposes the activity data to other modules through the IActivitiesProvider interface and is
 * registered with ARouter under a fixed path. Each listing, callback and action method forwards to
 * the ActivitiesDataManager singleton, while getConfigValue answers from ActivityCodes instead.
 * The provider keeps no state of its own.
 */
package tv.fun.orangemusic.kugouactivities.manager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import tv.fun.orange.router.activities.AdvertCallback;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.IActivitiesProvider;
import tv.fun.orangemusic.kugouactivities.constants.ActivityCodes;

/**
 * Other modules find this implementation by this path string, so changing it breaks those lookups.
 */
@Route(path = "/activities/provider_path_act_manager")
public class ActivityProvider implements IActivitiesProvider {

    @Override
    public void addCallback(AdvertCallback callback) {
        ActivitiesDataManager.getInstance().addListener(callback);
    }

    @Override
    public void removeCallback(AdvertCallback callback) {
        ActivitiesDataManager.getInstance().removeListener(callback);
    }

    @Override
    public void preload(Context context) {
        // preload runs the manager's checkAndShowSplashActivity with the caller's context.
        ActivitiesDataManager.getInstance().checkAndShowSplashActivity(context);
    }

    @Override
    public boolean isActivityRunning() {
        // The running check is answered by the manager's isActDataLoaded.
        return ActivitiesDataManager.getInstance().isActDataLoaded();
    }

    @Override
    public List<AdvertItem> getExitAppList(){
        return ActivitiesDataManager.getInstance().getExitAppList();
    }

    @Override
    public List<AdvertItem> getKtvMusicList() {
        // Interface and manager names differ here: getKtvMusicList reads the manager's
        // getKtvActList.
        return ActivitiesDataManager.getInstance().getKtvActList();
    }

    @Override
    public List<AdvertItem> getKtvSearchBannerList() {
        return ActivitiesDataManager.getInstance().getKtvSearchBannerList();
    }

    @Override
    public List<AdvertItem> getSearchBannerList() {
        return ActivitiesDataManager.getInstance().getSearchBannerList();
    }

    @Override
    public List<AdvertItem> getStartupList() {
        return ActivitiesDataManager.getInstance().getStartupList();
    }

    @Override
    public List<AdvertItem> getTabCardsList() {
        return ActivitiesDataManager.getInstance().getTabCardsList();
    }

    @Override
    public List<AdvertItem> getTopFloatList() {
        return ActivitiesDataManager.getInstance().getTopFloatList();
    }

    @Override
    public List<AdvertItem> getVipGuideList() {
        return ActivitiesDataManager.getInstance().getVipGuideList();
    }

    @Override
    public void showAction(Context context, AdvertItem dataBean) {
        ActivitiesDataManager.getInstance().onActivityClick(context, dataBean);
    }

    @Override
    public String getConfigValue(String entryType, String versionCode) {
        // Returns the position ID, not the type ID, from ActivityCodes for the entry type and
        // version code; unknown types give an empty string.
        return ActivityCodes.getPositionId(entryType, versionCode);
    }

    @Override
    public void init(Context context) {

    }
}
