/*
 * Upgrade contract: init sets up, checkForUpgrade runs in MODE_SILENT or MODE_MANUAL.
 */
package tv.fun.orangemusic.kugoumy.upgrade;

import android.content.Context;

public interface UpgradeService {
    public int MODE_SILENT = 1;
    public int MODE_MANUAL = 2;

    void checkForUpgrade(final Context context, final int mode);

    void init(final Context context);
}
