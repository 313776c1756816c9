/*
 * Event carrying only a success flag, fixed at construction and read through isSuccess.
 */
package tv.fun.orange.common.event;

public class KugouKSongUserInfoEvent {
    public KugouKSongUserInfoEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
