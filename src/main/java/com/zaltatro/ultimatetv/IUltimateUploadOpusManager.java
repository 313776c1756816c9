/*
 * Four uploadOpus overloads, each adding parameters to the one before: first a record path with
 * score data, then a lyric offset, then a privacy flag, then accompaniment volume, voice volume
 * and voice offset. Results come through UploadCallback, and cancelUpload stops an upload.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.upload.UploadCallback;

/**
 * Mixes a recorded song and uploads it as an opus.
 */
@Keep
public interface IUltimateUploadOpusManager {

    void cancelUpload();

    /**
     * This form takes a lyric hash where the others take a lyric id, and it takes no offset.
     */
    void uploadOpus(String songName, String accId, String krcHash, int duration,
            int score, float averageScore, String scoreLevel, String recordPath,
            UploadCallback uploadCallback);

    void uploadOpus(String songName, String accId, String krcId, int offset, int duration,
            int score, float averageScore, String scoreLevel,
            String recordFilePath, UploadCallback uploadCallback);

    void uploadOpus(String songName, String accId, String krcId, int offset, int duration,
            int score, float averageScore, String scoreLevel,
            String recordFilePath, int isPrivate, UploadCallback uploadCallback);

    void uploadOpus(String songName, String accId, String krcId,
            int offset, int duration,
            int score, float averageScore, String scoreLevel,
            String recordFilePath, int isPrivate, int accVolume, int voiceVolume, int voiceOffset,
            UploadCallback uploadCallback);
}
