/*
 * A static facade that passes page and page size straight to AccompanimentApi and returns its
 * Observable as is; @Keep stops shrinking from renaming it.
 */
package com.zaltatro.ultimatetv.api;

import androidx.annotation.Keep;

import app.net.api.AccompanimentApi;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccompanimentList;

import io.reactivex.Observable;

@Keep
public class UltimateKtvApi {

    /**
     * 获取推荐伴奏（分页从1开始）
     */
    public static Observable<Response<AccompanimentList>> getRecommnedAcc(int page, int pageSize) {
        return AccompanimentApi.getRecommendAcc(page, pageSize);
    }
}
