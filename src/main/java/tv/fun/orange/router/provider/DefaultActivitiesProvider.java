/*
 * No-op IActivitiesProvider that ProviderRouter returns when nothing is registered under the
 * activities ARouter path. Each list getter returns null, not an empty list, so callers must
 * null-check before iterating. isActivityRunning reports false, and the callback, preload and
 * action calls do nothing.
 */
package tv.fun.orange.router.provider;

import android.content.Context;

import java.util.List;

import tv.fun.orange.router.activities.AdvertCallback;
import tv.fun.orange.router.activities.AdvertItem;

public class DefaultActivitiesProvider implements IActivitiesProvider {
    /**
     * Nothing is set up here, so the other methods do not need init to be called first.
     */
    @Override
    public void init(Context context) {}

    @Override
    public void addCallback(AdvertCallback callback) {

    }

    @Override
    public void removeCallback(AdvertCallback callback) {

    }

    @Override
    public void preload(Context context) {

    }

    @Override
    public List<AdvertItem> getStartupList() {
        return null;
    }

    @Override
    public List<AdvertItem> getVipGuideList() {
        return null;
    }

    @Override
    public List<AdvertItem> getTopFloatList() {
        return null;
    }

    @Override
    public List<AdvertItem> getTabCardsList() {
        return null;
    }

    @Override
    public List<AdvertItem> getKtvMusicList() {
        return null;
    }

    @Override
    public List<AdvertItem> getExitAppList() {
        return null;
    }

    @Override
    public boolean isActivityRunning() {
        return false;
    }

    @Override
    public List<AdvertItem> getSearchBannerList() {
        return null;
    }

    @Override
    public List<AdvertItem> getKtvSearchBannerList() {
        return null;
    }

    @Override
    public void showAction(Context context, AdvertItem item) {

    }

    /**
     * Returns null whatever defaultValue is passed, so a caller that passes a fallback still
     * receives null.
     */
    @Override
    public String getConfigValue(String status, String defaultValue) {
        return null;
    }
}
