/*
 * Wraps a MediaSessionManager: init creates, initialises and activates the session, and the other
 * methods pass playback state, position and metadata to it. Until init runs, every method except
 * setActive does nothing, because each checks the session for null; setActive does not check.
 */
package app.ktv.player.core;

import android.support.v4.media.MediaMetadataCompat;

import app.mediasession.MediaSessionManager;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

public class PlaybackManager {
    public MediaSessionManager sessionManager;
    public static final String TAG = "PlaybackManager";

    //初始化播放器
    private void initPlayer() {
        // Each init builds a new session and replaces the field, under the tag
        // "KGPlaybackManager".
        sessionManager = new MediaSessionManager();
        sessionManager.init(ContextProvider.get().getContext(), "KGPlaybackManager");
        sessionManager.setActive(true);
    }

    //设置播放位置
    public void setPlaybackPosition(int state, long position) {
        if (sessionManager != null) {
            sessionManager.setPlaybackState(state, position);
        }
    }

    //初始化
    public void init() {
        initPlayer();
    }

    //释放资源
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        if (sessionManager != null) {
            sessionManager.release();
        }
    }

    //设置元信息
    public void setMetadata(MediaMetadataCompat metadata) {
        if (sessionManager != null) {
            sessionManager.setMetadata(metadata);
        }
    }

    //停止播放
    public void stopPlayback() {
        // Same effect as release, without the log line.
        if (sessionManager != null) {
            sessionManager.release();
        }
    }

    //设置是否激活
    public void setActive(boolean active) {
        sessionManager.setActive(active);
    }
}
