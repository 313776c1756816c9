/*
 * Holds the single, eagerly created upgrade entry point and forwards both calls to an
 * AppUpgradeService made on first use by either method, so init and checkForUpgrade always reach
 * the same delegate.
 */
package tv.fun.orangemusic.kugoumy.upgrade;

import android.content.Context;

public class UpgradeManager implements UpgradeService {

    private static UpgradeManager instance = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return instance;
    }

    private UpgradeManager() {
    }

    private UpgradeService delegate;

    private UpgradeService fallbackService;

    @Override
    public void checkForUpgrade(final Context context, final int mode) {
        if (delegate == null) {
            delegate = new AppUpgradeService();
        }
        delegate.checkForUpgrade(context, mode);
    }

    @Override
    public void init(final Context context) {

        if (delegate == null) {
            delegate = new AppUpgradeService();
        }
        delegate.init(context);

    }
}
