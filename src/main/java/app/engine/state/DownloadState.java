/*
 * Codes 0 to 6 carried in DownloadStateInfo and DownloadStatusInfo. getValue converts a state to
 * its code, and fromValue converts back, mapping any unknown code to NONE.
 */
package app.engine.state;

/**
 * States the download engine reports for a file.
 */
public enum DownloadState {
    FILE_DOWNLOAD_STATE_NONE(0),
    FILE_DOWNLOAD_STATE_WAITING(1),
    FILE_DOWNLOAD_STATE_MOCK_WAITING(2),
    FILE_DOWNLOAD_STATE_DOWNLOADING(3),
    FILE_DOWNLOAD_STATE_STOP(4),
    FILE_DOWNLOAD_STATE_SUCCEEDED(5),
    FILE_DOWNLOAD_STATE_FAILED(6);

    public final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives FILE_DOWNLOAD_STATE_NONE.
     */
    public static DownloadState fromValue(int value) {
        // Scans the seven constants in order and returns the first one whose code matches.
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return FILE_DOWNLOAD_STATE_NONE;
    }
}
