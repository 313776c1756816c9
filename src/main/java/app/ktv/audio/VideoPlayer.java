/*
 * Extends PlayerControl with video output: attaching a SurfaceHolder or a surfaceTexture object,
 * placing the display rectangle, reading the video size, keeping the screen on, and registering a
 * first-frame render listener.
 */
package app.ktv.audio;

import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.PlayController;

public interface VideoPlayer extends PlayerControl {
    void setDisplay(SurfaceHolder holder);

    void setPlaybackOffset(String path, int offset);

    void setDisplayRect(int x, int y, int width, int height);

    void setPlayerExtra(Object surfaceTexture);

    void setPreviewMode(boolean muted);

    void releaseSurface();

    void setVideoLooping(boolean looping);

    void setKeepScreenOn(boolean screenOn);

    int getVideoHeight();

    int getVideoWidth();

    void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener);
}
