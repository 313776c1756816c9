/*
 * Declares the two Retrofit GET calls as RxJava Observables of raw Responses. The deliver list is
 * fetched relative to the client's base URL, and the config is fetched from an absolute URL that
 * overrides it.
 */
package tv.fun.kugouadvert.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fun.kugouadvert.bean.AdConfigBean;
import tv.fun.kugouadvert.bean.DeliverBean;

public interface AdService {

  @GET("interface/deliver")
  Observable<Response<List<DeliverBean>>> fetchDeliverList(@QueryMap Map<String, Object> map);

  @GET("http://conf.ads.example/interface/config")
  Observable<Response<AdConfigBean>> fetchAdConfigRaw(@QueryMap Map<String, Object> map);

}
