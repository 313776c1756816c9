/*
 * ARouter provider contract for an advert module, letting callers check whether ads are enabled,
 * loaded, showing or showable, preload them, get the ad view and show one on an activity.
 */
package tv.fun.orange.router.advert;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdvertModuleService extends IProvider {
    boolean isAdEnabled();
    void preloadAd(Context context);
    boolean isAdShowing();
    boolean isAdLoaded();
    View getAdView();
    void setLoadState(boolean loaded);
    void preload();
    boolean canShowAd();
    void showAd(Activity activity);
    boolean isAdShowable();
}
