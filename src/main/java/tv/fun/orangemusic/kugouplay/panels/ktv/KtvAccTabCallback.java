/*
 * Handles a result-less request made for the KTV accompaniment panel: a success moves panel focus
 * to the stored index only when refreshOnSuccess was set, while any error, whatever its code,
 * switches the panel to the to-sing tab.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import tv.fun.orange.common.http.listener.ResultListener;
import tv.fun.orangemusic.kugouplay.entity.KtvAccTabData;

class KtvAccTabCallback implements ResultListener<Void> {

    final KtvAccListPanel panel;
    final int tabIndex;
    final boolean refreshOnSuccess;

    KtvAccTabCallback(KtvAccListPanel panel, boolean refreshOnSuccess, int tabIndex) {
        this.panel = panel;
        this.refreshOnSuccess = refreshOnSuccess;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onSuccess(Void data) {
        if (refreshOnSuccess) {
            panel.focusItem(tabIndex);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        panel.selectTab(KtvAccTabData.TO_SING_TAB);
    }
}
