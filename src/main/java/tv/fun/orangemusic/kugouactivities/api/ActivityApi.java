package tv.fun.orangemusic.kugouactivities.api;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fun.orangemusic.kugouactivities.bean.ActivityBean;

public interface ActivityApi {

    /**
     * GET activity/info; each map entry is sent as a query parameter.
     */
    @GET("activity/info")
    z<ActivityBean> getActivityInfo(@QueryMap Map<String, Object> parameter);
}
