/*
 * Contract for a local karaoke file player: load a file with a callback, optionally with a lyric
 * id and view, then control playback, volumes, effect, voice offset and recording upload. Callback
 * reports start, completion and int error codes. The deprecated upload and QR overloads take song
 * ids or hashes; their replacements take a file path or a URL.
 */
package com.zaltatro.ultimatetv;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.upload.UploadCallback;

import io.reactivex.Observable;

@Keep
public interface IUltimateKtvLocalPlayer {
    @Keep
    interface Callback {
        void onPlayError(int error);

        void onPlayStart();

        void onPlayComplete();
    }

    void loadAndPlay(Context context, String filePath, Callback callback);

    /**
     * Unlike the three-argument overload, this one also ties the lyric id to a view, so lyrics are
     * shown during playback.
     */
    void loadAndPlay(Context context, String filePath, String lyricId, ILyricView lyricView, Callback callback);

    void refreshAccompanyInfo(Context context, String lyricId, ILyricView lyricView);

    void play();

    void pause();

    void release();

    void seekTo(int position);

    boolean isPlaying();

    void setAccVolume(int a);

    int getAccVolume();

    void setVoiceVolume(int a);

    int getVoiceVolume();

    void setEffect(int a);

    void initPlayer();

    @Deprecated
    void uploadOpus(int offset, float vol, String songHash, UploadCallback callback);

    /**
     * 获取播放时长
     */
    long getPlayDurationMs();

    /**
     * 获取播放位置
     */
    long getPlayPositionMs();

    /**
     * 设置跳音
     */
    void setVoiceOffset(int a);

    /**
     * 获取跳音设置值
     */
    int getVoiceOffset();

    /**
     * 获取分享二维码
     */
    @Deprecated
    Bitmap getOpusShareQRCode(long songId, String songHash, int dimen);

    /**
     * Builds the QR image from a URL and delivers it as an Observable rather than as a Bitmap
     * return value.
     */
    Observable<Bitmap> getOpusShareQRCode(String url, int dimen);

    void cancelUpload();

    @Deprecated
    int getLyricAdjust();

    /**
     * 获取krcId
     */
    String getKrcId();

    /**
     * 获取偏移
     */
    int getOffset();

    /**
     * Replaces the deprecated overload: it uploads from a file path and adds a mixType argument.
     */
    void uploadOpus(int voiceOffset, float offset, String uploadFilePath, int mixType, UploadCallback callback);

}
