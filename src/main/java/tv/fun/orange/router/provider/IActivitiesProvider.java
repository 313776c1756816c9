/*
 * ARouter provider contract for advert activity content. It gives separate AdvertItem lists for
 * startup, VIP guide, top float, tab cards, KTV music, exit and two search banners. It also covers
 * callback registration, preloading, a running flag, running an item's action, and string config
 * lookup with a default.
 */
package tv.fun.orange.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import tv.fun.orange.router.activities.AdvertCallback;
import tv.fun.orange.router.activities.AdvertItem;

public interface IActivitiesProvider extends IProvider {
    List<AdvertItem> getStartupList();
    List<AdvertItem> getVipGuideList();
    List<AdvertItem> getTopFloatList();
    List<AdvertItem> getTabCardsList();
    List<AdvertItem> getKtvMusicList();
    List<AdvertItem> getExitAppList();
    void addCallback(AdvertCallback callback);
    void removeCallback(AdvertCallback callback);
    void preload(Context context);
    boolean isActivityRunning();
    List<AdvertItem> getSearchBannerList();
    List<AdvertItem> getKtvSearchBannerList();
    void showAction(Context context, AdvertItem item);
    String getConfigValue(String key, String defaultValue);
}
