/*
 * Declares the two Retrofit calls used by upgrades: a POST of request parameters to a caller-given
 * URL, and a streamed GET for file downloads.
 */
package tv.fun.appupgrade.common;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpgradeApi {
    @POST
    Observable<Response<UpgradeInfo>> requestUpgrade(@Url String url, @Body RequestParams body);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Header("Range") String range, @Url String url);
}
