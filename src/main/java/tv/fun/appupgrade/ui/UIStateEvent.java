/*
 * Carries one step of the upgrade screen's flow, from the version request through the download, to
 * UpgradeActivity.refreshUpgradeState. Each constructor fills only the fields its state needs and
 * leaves the rest at null, zero or false. No setters exist, so an event keeps the values it was
 * built with.
 */
package tv.fun.appupgrade.ui;

import tv.fun.appupgrade.base.BaseUpgradeInfo;

public class UIStateEvent {
    /**
     * States are numbered in flow order. UpgradeActivity compares them numerically and drops
     * progress or end events that arrive before DOWNLOAD_START.
     */
    public final static int UI_STATE_INIT = 0;
    public final static int UI_STATE_REQUEST_START = 1;
    public final static int UI_STATE_REQUEST_END = 2;
    public final static int UI_STATE_DOWNLOAD_START = 3;
    public final static int UI_STATE_DOWNLOAD_PROGRESS = 4;
    public final static int UI_STATE_DOWNLOAD_END = 5;

    private int uiState;
    private boolean requestManual;
    private BaseUpgradeInfo upgradeInfo;
    private int downloadProgress;
    private String filePath;
    private String msg;

    /**
     * Used for REQUEST_START, which needs no payload.
     */
    public UIStateEvent(int uiState) {
        this(uiState, false, null, null);
    }

    public String getDownloadFilePath() {
        return filePath;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getMsg() {
        return msg;
    }

    public int getUiState() {
        return uiState;
    }

    public BaseUpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean isRequestManual() {
        return requestManual;
    }

    public UIStateEvent(int uiState, boolean requestManual, BaseUpgradeInfo upgradeInfo, String msg) {
        this.uiState = uiState;
        this.requestManual = requestManual;
        this.upgradeInfo = upgradeInfo;
        this.downloadProgress = 0;
        this.filePath = null;
        this.msg = msg;
    }

    /**
     * Leaves requestManual at its default of false.
     */
    public UIStateEvent(int state, BaseUpgradeInfo upgradeInfo, String msg) {
        this.uiState = state;
        this.upgradeInfo = upgradeInfo;
        this.downloadProgress = 0;
        this.filePath = null;
        this.msg = msg;
    }

    /**
     * Used for DOWNLOAD_PROGRESS; UpgradeActivity passes the value straight into its ProgressBar
     * and formatted title.
     */
    public UIStateEvent(int state, int progress) {
        this.uiState = state;
        this.upgradeInfo = null;
        this.downloadProgress = progress;
        this.filePath = null;
        this.msg = null;
    }

    /**
     * Used for DOWNLOAD_END: a non-empty path means the download finished, and an empty or null
     * path means it failed.
     */
    public UIStateEvent(int state, String path, String msg) {
        this.uiState = state;
        this.upgradeInfo = null;
        this.downloadProgress = 0;
        this.filePath = path;
        this.msg = msg;
    }
}
