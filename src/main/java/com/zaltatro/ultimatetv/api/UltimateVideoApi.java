/*
 * Exposes teaching-video pages and live room or program lookups as static methods that return the
 * LiveApi Observables unchanged.
 */
package com.zaltatro.ultimatetv.api;

import androidx.annotation.Keep;

import app.net.api.LiveApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Program;
import com.zaltatro.ultimatetv.entity.TeachingVideoList;

import io.reactivex.Observable;

@Keep
public class UltimateVideoApi {

    public static final String TAG = "UltimateVideoApi";

    public static Observable<Response<TeachingVideoList>> getTeachingVideoList(int pageNum, int pageSize, int type) {
        return LiveApi.requestTeachingVideos(pageNum, pageSize, type);
    }

    public static Observable<Response<Program>> getLiveRoomInfo(String tmeMusicId) {
        return LiveApi.requestLiveRoomInfo(tmeMusicId);
    }

    /**
     * Takes the same kind of id as getLiveRoomInfo and returns the same Program type, but it calls
     * the by-id program request instead.
     */
    public static Observable<Response<Program>> getLiveProgramInfo(String tmeMusicId) {
        return LiveApi.requestProgramById(tmeMusicId);
    }
}
