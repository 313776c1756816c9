/*
 * ARouter provider contract for the main module: refreshing home, and querying or setting
 * floating-ad display state.
 */
package tv.fun.orange.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMainProvider extends IProvider {
    void refreshHome();
    boolean isFloatingAdEnabled();
    boolean isFloatingAdShowing();
    void setSpotFloatingAdShowState(boolean state);
}
