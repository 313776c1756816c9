/*
 * Builds the Retrofit clients for the ad config and deliver endpoints and sends third-party ad
 * monitor reports. Config requests share one cached Retrofit on a fixed base URL, while each
 * deliver request builds its own client from the scheme and host of the ad URL. Both fetches run
 * on the io scheduler, deliver on the main thread and hand the response body, or null on error, to
 * a ResultCallback. Monitor reports are routed by provider name to the MMA impression tracker, to
 * MonitorReporter or to a plain GET with one retry.
 */
package tv.fun.kugouadvert.api;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.cache4.MonitorReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.kugouadvert.bean.AdConfigBean;
import tv.fun.kugouadvert.bean.AdRequestBean;
import tv.fun.kugouadvert.bean.DeliverBean;
import tv.fun.kugouadvert.bean.RequestUtil;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;

public class AdApi {

  private static final String CONFIG_BASE_URL = "http://conf.ads.example/interface/config/";
  private static Retrofit adRetrofit = null;
  private static AdService adService;

  public static Retrofit createRetrofit(String adUrl) {
    Uri uri = Uri.parse(adUrl);
    String baseUrl = uri.getScheme() + "://" + uri.getHost() + "/";
    final OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
    // Deliver calls use 3-second timeouts, and request and response bodies are logged in full
    // under the deliver-log tag.
    httpClient.connectTimeout(3000, TimeUnit.MILLISECONDS);
    httpClient.readTimeout(3000, TimeUnit.MILLISECONDS);
    HttpLoggingInterceptor log = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
      @Override
      public void log(String message) {
        Log.d("deliver-log", message);
      }
    });
    log.setLevel(HttpLoggingInterceptor.Level.BODY);
    httpClient.addInterceptor(log);
    Retrofit retrofit = new Retrofit.Builder()
        .client(httpClient.build())
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
    return retrofit;
  }

  public interface ResultCallback<T> {
    void onResult(T result);
  }

  /**
   * Takes a raw callback so one handler serves every result type. On any error it logs and passes
   * null.
   */
  private static Consumer<Throwable> errorHandler(final ResultCallback resultCallback) {
    return new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        Log.e("adConfig", String.valueOf(throwable.getMessage()));
        throwable.printStackTrace();
        if (resultCallback != null)
          resultCallback.onResult(null);
      }
    };
  }

  public static Retrofit getAdRetrofit() {
    // Built once on first use and reused for every config call; getAdService() caches its service
    // on top of it.
    if (adRetrofit == null) {
      final OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
      httpClient.connectTimeout(4000, TimeUnit.MILLISECONDS);
      httpClient.readTimeout(4000, TimeUnit.MILLISECONDS);
      HttpLoggingInterceptor log = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
          Log.d("orange-api-log", message);
        }
      });
      log.setLevel(HttpLoggingInterceptor.Level.BODY);
      httpClient.addInterceptor(log);
      adRetrofit = new Retrofit.Builder()
          .client(httpClient.build())
          .baseUrl(CONFIG_BASE_URL)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .build();
    }
    return adRetrofit;
  }


  private static AdService getAdService() {

    if (adService == null)
      adService = createService(AdService.class);
    return adService;
  }

  public static <T> T createService(Class<T> clazz) {
    return getAdRetrofit().create(clazz);
  }

  /**
   * Builds a new client and a new Retrofit on each call, because the base URL comes from each ad
   * URL.
   */
  private static AdService createDeliverService(String deliverUrl) {
    return createRetrofit(deliverUrl).create(AdService.class);
  }

  /**
   * Hands over body(), which Retrofit leaves null for a non-2xx status, so callers get null both
   * for HTTP errors and for failures.
   */
  private static <T> Consumer<Response<T>> responseHandler(final ResultCallback<T> resultCallback) {

    return new Consumer<Response<T>>() {
      @Override
      public void accept(Response<T> tResponse) {

        if (resultCallback != null) {
          resultCallback.onResult(tResponse.body());
        }

      }
    };
  }


  /**
   * Acts only for the ad_monitor event type. A null URL or a null provider is logged and dropped.
   */
  public static void reportAdEvent(Context context, String thirdPartyName, String eventType, String monitorUrl, int count, View view) {
    if ("ad_monitor".equals(eventType)) {
      Log.d("adReport", "provider" + thirdPartyName + ": url = " + monitorUrl);
      if (monitorUrl != null && thirdPartyName != null) {
        reportToProvider(monitorUrl, thirdPartyName, count, view);
      } else {
        Log.d("adReport", "report return result is");
      }
    }
  }

  /**
   * Runs on the calling thread and swallows the exception of each branch. A provider other than
   * the three named ones falls back to a GET with one retry, and its result is ignored. provider
   * must be non-null.
   */
  public static void reportToProvider(String monitorUrl, String provider, int count, View view) {
    if (provider.equals("admaster") || provider.equals("miaozhen")) {
      try {
        reportToMma(monitorUrl, count, view);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (provider.equals("yummiaozhen")) {
      try {
        sendBrowserTracking(monitorUrl);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        HttpHelper.getWithRetry(monitorUrl);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private static void reportToMma(String monitorUrl, int count, View view) {
    // Nothing is sent while the router's ad service reports ads disabled. A count of zero reports
    // by URL alone; any other count reports with the view and a fixed 1, and the count itself is
    // not passed on.
    boolean adServiceEnabled = RouteNavigator.getAdService().isAdEnabled();
    if (adServiceEnabled) {
      if (count == 0) {
        cn.com.pridevel.ott.tracking.api.ImpressionTracker.getInstance().reportImpression(monitorUrl);
      } else {
        cn.com.pridevel.ott.tracking.api.ImpressionTracker.getInstance().reportImpression(monitorUrl, view, 1);
      }
    }
  }

  /**
   * Tries MonitorReporter.report first. If it throws, the URL is opened directly, through FunnetProxy when enabled,
   * and the connection is only made and closed. Does nothing without an Application.
   */
  private static void sendBrowserTracking(String url) {
    Application application = GlobalApplication.getApplication();
    if (application == null) return;
    try {
      MonitorReporter.report(application, url);
    } catch (Exception e) {
      Log.e("adReport", "unhandled exception happened");
      HttpURLConnection connection = null;
      try {
        URL u = new URL(url);
        if (FunnetProxy.isEnabled()) {
          connection = FunnetProxy.openConnection(url);
        } else {
          connection = (HttpURLConnection) u.openConnection();
        }
        if (connection != null) {
          connection.setUseCaches(false);
          connection.setInstanceFollowRedirects(true);
          connection.connect();
        }
      } catch (Exception ex) {
        Log.e("adReport", "unhandled exception happened" + ex);
      } finally {
        if (connection != null)
          connection.disconnect();
      }
    }
  }


  /**
   * The request runs on Schedulers.io() and delivers on the main thread. The callback gets null on
   * error or on a non-2xx response.
   */
  public static void fetchAdConfig(ResultCallback<AdConfigBean> resultCallback) {
    // The query parameters come from RequestUtil's default config request, and the absolute URL on
    // fetchAdConfigRaw overrides the base URL.
    AdRequestBean adRequestBean = RequestUtil.initRequestConfig();
    getAdService()
        .fetchAdConfigRaw(adRequestBean.toQueryMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(responseHandler(resultCallback), errorHandler(resultCallback));
  }

  public static void fetchDeliver(String adUrl, ResultCallback<List<DeliverBean>> resultCallback) {
    // Starts from the default deliver parameters and overlays each non-empty query parameter of
    // adUrl, so the ad URL wins on shared keys. Example: ?pos=3&x= sets pos to 3 and skips x.
    Map<String, Object> map = RequestUtil.initDeliverBean().toQueryMap();
    Uri u = Uri.parse(adUrl);
    Set<String> queryParameterKeys = u.getQueryParameterNames();
    for (String key : queryParameterKeys) {
      String q = u.getQueryParameter(key);
      if (!TextUtils.isEmpty(q)) {
        map.put(key, q);
      }
    }
    createDeliverService(adUrl)
        .fetchDeliverList(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(responseHandler(resultCallback), errorHandler(resultCallback));
  }

}
