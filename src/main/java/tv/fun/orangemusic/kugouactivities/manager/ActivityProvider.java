package tv.fun.orangemusic.kugouactivities.manager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import tv.fun.orange.router.bean.IActivityCallback;
import tv.fun.orange.router.bean.IActivityData;
import tv.fun.orange.router.provider.IActivitiesProvider;
import tv.fun.orangemusic.kugouactivities.constants.ActivityCodes;

/**
 * Other modules look this provider up by this path, so changing it breaks their lookups.
 */
@Route(path = "/activities/provider_path_act_manager")
public class ActivityProvider implements IActivitiesProvider {

    @Override
    public void addCallback(IActivityCallback callback) {
        ActivitiesDataManager.getInstance().addListener(callback);
    }

    @Override
    public void removeCallback(IActivityCallback callback) {
        ActivitiesDataManager.getInstance().removeListener(callback);
    }

    @Override
    public void preload(Context context) {
        // preload calls checkAndShowSplashActivity, which goes further than a plain data fetch.
        ActivitiesDataManager.getInstance().checkAndShowSplashActivity(context);
    }

    @Override
    public boolean isActivityRunning() {
        // Returns the manager's data-loaded flag, whatever the method name suggests.
        return ActivitiesDataManager.getInstance().isActDataLoaded();
    }

    @Override
    public List<IActivityData> getExitAppList(){
        return ActivitiesDataManager.getInstance().getExitAppList();
    }

    @Override
    public List<IActivityData> getKtvMusicList() {
        // The name differs here: the manager's list is getKtvActList.
        return ActivitiesDataManager.getInstance().getKtvActList();
    }

    @Override
    public List<IActivityData> getKtvSearchBannerList() {
        return ActivitiesDataManager.getInstance().getKtvSearchBannerList();
    }

    @Override
    public List<IActivityData> getSearchBannerList() {
        return ActivitiesDataManager.getInstance().getSearchBannerList();
    }

    @Override
    public List<IActivityData> getStartupList() {
        return ActivitiesDataManager.getInstance().getStartupList();
    }

    @Override
    public List<IActivityData> getTabCardsList() {
        return ActivitiesDataManager.getInstance().getTabCardsList();
    }

    @Override
    public List<IActivityData> getTopFloatList() {
        return ActivitiesDataManager.getInstance().getTopFloatList();
    }

    @Override
    public List<IActivityData> getVipGuideList() {
        return ActivitiesDataManager.getInstance().getVipGuideList();
    }

    @Override
    public void showAction(Context context, IActivityData dataBean) {
        ActivitiesDataManager.getInstance().onActivityClick(context, dataBean);
    }

    @Override
    public String getConfigValue(String entryType, String versionCode) {
        // Returns the position id, not the type id from ActivityCodes.getTypeId.
        return ActivityCodes.getPositionId(entryType, versionCode);
    }

    /**
     * Left empty; all state lives in ActivitiesDataManager.
     */
    @Override
    public void init(Context context) {

    }
}
