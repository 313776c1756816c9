/*
 * Enum singleton that passes a list of local file paths to SongUrlApi and returns its observable
 * of corrected song data unchanged; it keeps no state of its own.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

import app.net.api.SongUrlApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.CorrectSongList;

import io.reactivex.Observable;

import java.util.List;

@Keep
public enum FixSongInfoHelper {
    instance;

    FixSongInfoHelper() {
    }

    public static FixSongInfoHelper getInstance() {
        return instance;
    }

    public Observable<Response<CorrectSongList>> getSongInfoByFilePath(List<String> list) {
        return SongUrlApi.requestCorrectSongListByPaths(list);
    }

}
