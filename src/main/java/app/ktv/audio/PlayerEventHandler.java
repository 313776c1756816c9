/*
 * Delivers player events to a PlayerListener by turning a PlayStateMessage's state code into one
 * callback. StateDispatcher, built on the given Looper, supplies the dispatch machinery; this
 * class only defines the event codes and the mapping in notifyListener. Message fields are passed
 * through as they arrive: what and extra carry numbers, and data decides between info and warning
 * and rides along with failures.
 */
package app.ktv.audio;

import android.os.Looper;

/**
 * Holds no state of its own beyond constants; all behaviour is in notifyListener.
 */
public class PlayerEventHandler extends StateDispatcher<PlayerListener> {

    /**
     * 缓存中
     */
    public static final int EVENT_BUFFERING_START = 1;
    /**
     * 缓存完成
     */
    public static final int EVENT_BUFFERING_END = 2;
    /**
     * 播放
     */
    public static final int EVENT_PLAY = 3;
    /**
     * 暂停
     */
    public static final int EVENT_PAUSE = 4;
    /**
     * 错误
     */
    public static final int EVENT_ERROR = 5;
    /**
     * 完成
     */
    public static final int EVENT_COMPLETION = 6;
    /**
     * 消息
     */
    public static final int EVENT_INFO = 7;
    /**
     * 准备
     */
    public static final int EVENT_PREPARED = 8;
    /**
     * 快进完成
     */
    public static final int EVENT_SEEK_COMPLETE = 9;
    /**
     * 缓存更新
     */
    public static final int EVENT_BUFFERING_UPDATE = 10;

    /**
     * Codes run from 1 to 16 with no gaps. Each must stay distinct because they are case labels in
     * notifyListener, where a duplicate would not compile.
     */
    public static final int EVENT_STATE_CHANGE = 11;
    /**
     * 停止
     */
    public static final int EVENT_STOP = 15;

    public static final int EVENT_SEEK = 16;
    /**
     * Declaration order differs from numeric order: codes 12 to 14 are declared after EVENT_SEEK,
     * which is 16.
     */
    public static final int EVENT_SONG_END =12;
    public static final int EVENT_TRIAL_PLAY_END =13;

    public static final int EVENT_AUTO_NEXT_ERROR = 14;

    public PlayerEventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void notifyListener(PlayerListener listener, PlayStateMessage msg) {
        // Each code maps to exactly one case. A null listener is skipped inside every case rather
        // than once at the top, and codes outside 1 to 16 fall to default and are dropped.
        switch (msg.state) {
            case EVENT_BUFFERING_START:
                if (listener != null) {
                    listener.onBufferingStart();
                }
                break;
            case EVENT_BUFFERING_END:
                if (listener != null) {
                    listener.onBufferingEnd();
                }
                break;
            case EVENT_PLAY:
                if (listener != null) {
                    listener.onPlay();
                }
                break;
            case EVENT_PAUSE:
                if (listener != null) {
                    listener.onPause();
                }
                break;
            case EVENT_COMPLETION:
                if (listener != null) {
                    listener.onCompletion();
                }
                break;
            case EVENT_ERROR:
                if (listener != null) {
                    // Errors report onError first, then onFailure with the same what and extra.
                    listener.onError(msg.what, msg.extra);
                    listener.onFailure(msg.what, msg.extra, msg.data);
                }
                break;
            case EVENT_INFO:
                if (listener != null) {
                    // msg.data picks the callback: without data the event is plain info, and with
                    // data it goes to onWarning along with what and extra.
                    if(msg.data == null) {
                        listener.onInfo(msg.what, msg.extra);
                    }else {
                        listener.onWarning(msg.what, msg.extra, msg.data);
                    }
                }
                break;
            case EVENT_SEEK_COMPLETE:
                if (listener != null) {
                    listener.onSeekComplete();
                }
                break;
            // Only extra is forwarded here; what and data are ignored for buffering progress.
            case EVENT_BUFFERING_UPDATE:
                if (listener != null) {
                    listener.onBufferingUpdate(msg.extra);
                }
                break;
            // State changes carry the video size, and EVENT_SEEK is delivered as onPlayProgress.
            case EVENT_STATE_CHANGE:
                if (listener != null) {
                    listener.onVideoSizeChanged(msg.what, msg.extra);
                }
                break;
            // Trial-play end and song end each get their own callback, separate from onCompletion.
            case EVENT_TRIAL_PLAY_END:
                if (listener != null) {
                    listener.onTrialPlayEnd();
                }
                break;
            case EVENT_SONG_END:
                if (listener != null) {
                    listener.onSongEnd();
                }
                break;
            case EVENT_PREPARED:
                if (listener != null) {
                    listener.onPrepared();
                }
                break;
            // Reports what and extra without data, unlike the EVENT_ERROR path.
            case EVENT_AUTO_NEXT_ERROR:
                if (listener != null) {
                    listener.onAutoNextOnError(msg.what, msg.extra);
                }
                break;
            case EVENT_STOP:
                if (listener != null) {
                    listener.onStop();
                }
                break;
            // what and extra are passed in that order as the two progress arguments.
            case EVENT_SEEK:
                if (listener != null) {
                    listener.onPlayProgress(msg.what,msg.extra);
                }
                break;
            default:
                break;

        }

    }
}
