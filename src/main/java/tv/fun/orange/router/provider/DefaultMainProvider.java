/*
 * No-op IMainProvider that ProviderRouter returns when the main path resolves to nothing; both
 * floating-ad queries report false and the refresh and state setter do nothing.
 */
package tv.fun.orange.router.provider;

import android.content.Context;

public class DefaultMainProvider implements IMainProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshHome() {

    }

    @Override
    public boolean isFloatingAdShowing() {
        return false;
    }

    @Override
    public boolean isFloatingAdEnabled() {
        return false;
    }

    @Override
    public void setSpotFloatingAdShowState(boolean state) {

    }

}
