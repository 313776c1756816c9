/*
 * Implements KtvCallback with an empty body for every method, so a caller can subclass it and
 * override only the playback, MV, loading and merge events it cares about. Any event that is not
 * overridden is silently ignored.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;

/**
 * KTV callback default impl.
 */
@Keep
public class SimpleKtvCallback implements KtvCallback {
    @Override
    public void onPlayPrepared() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayComplete() {

    }

    /**
     * Empty like every method here: a play error with its accompaniment id and message is dropped
     * unless a subclass overrides this.
     */
    @Override
    public void onPlayError(int accId, String msg) {

    }

    @Override
    public void onMvPrepared() {

    }

    @Override
    public void onReceiveMv(Mv mv) {

    }

    @Override
    public void onReceiveMvSize(int width, int height) {

    }

    @Override
    public void onMvPlayError(int mvId, String msg) {

    }

    @Override
    public void onNext(Accompaniment accompaniment) {

    }

    @Override
    public void onRestart(@Nullable Mv accompaniment) {

    }

    @Override
    public void onLoadError(int mvId, int totalLoadSeconds, String exception) {

    }

    @Override
    public void onMergeProgress(int progress) {

    }

    @Override
    public void onMergeCompleted(String path) {

    }

    @Override
    public void onMergeError(int errorCode, String msg) {

    }

    @Override
    public void onLoadProgressUpdate(int progress) {

    }

    @Override
    public void onMvBufferingStart() {

    }

    @Override
    public void onMvBufferingEnd() {

    }

    @Override
    public void onMvPlayStart() {

    }

    @Override
    public void onMvComplete() {

    }

    @Override
    public void onReceiveAccompaniment(Accompaniment accompaniment) {

    }

    @Override
    public void onReceiveSingerPhotos(SingerPhotoInfo singerPhotoInfo) {

    }
}
