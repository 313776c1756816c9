/*
 * Retrofit endpoint for GET activity/info that sends each map entry as a query parameter and emits
 * an RxJava Observable of ActivityBean.
 */
package tv.fun.orangemusic.kugouactivities.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fun.orangemusic.kugouactivities.bean.ActivityBean;

public interface ActivityApi {

    @GET("activity/info")
    Observable<ActivityBean> getActivityInfo(@QueryMap Map<String, Object> parameter);
}
