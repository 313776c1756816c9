/*
 * Retrofit interface of two GET calls on full URLs, each wrapped in an RxJava observable of the
 * raw response: requestUpgrade parses the body as upgrade info T, and download streams the body
 * while sending a Range header.
 */
package tv.fun.appupgrade.base;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public abstract interface BaseUpgradeApi<T extends BaseUpgradeInfo>
{
  @Streaming
  @GET
  public abstract Observable<Response<ResponseBody>> download(@Header("Range") String range, @Url String url);
  
  @GET
  public abstract Observable<Response<T>> requestUpgrade(@Url String url);
}
