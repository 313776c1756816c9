/*
 * Sends GET and POST requests through JsonLoader and hands the body, parsed by BaseJson.fromJson
 * into a caller-given class, to an HttpCallback. Request beans are first turned into a query
 * string, JSON text or form text. If that output is empty, the call goes straight to onError and
 * no loader is started. Every overload ends in the loader-taking get or post, which builds a new
 * JsonLoadObserver for the request and either creates a JsonLoader or points a passed-in one at
 * that observer. Error codes are StateCode ordinals, so their values follow the enum's declaration
 * order, and every error message sent from here is empty.
 */
package tv.fun.orange.common.http;

import android.text.TextUtils;
import android.util.Log;

import tv.fun.orange.common.jsonloader.JsonLoadObserver;
import tv.fun.orange.common.jsonloader.JsonLoader;
import tv.fun.orange.common.requests.bean.BaseJson;
import tv.fun.orange.common.requests.bean.ReqBase;

/*
 * 通过JsonLoader进行网络交互的http请求处理类
 */
public class HttpRequest {

    public static final String TAG = "HttpImpl";  
    /**
     * Values for the type argument of the bean-taking post; any other value leaves the body empty,
     * so the call fails.
     */
    public static final int JSON_TYPE = 1, FORM_TYPE = 2;

    public static <T extends ReqBase, R> void get(String url, T base, HttpCallback<R> callback, Class<R> clazz) {
        getWithParams(false, url, base, callback, clazz);
    }

    public static <T extends ReqBase, R> void getWithParams(boolean urlEncode, final String url, T base, final HttpCallback<R> callback, final Class<R> clazz) {
        // urlEncode chooses how the bean is encoded; base is dereferenced directly, so it must not
        // be null.
        String params = urlEncode ? base.toUrlEncodedParams() : base.toGetParams();
        if (TextUtils.isEmpty(params)) {
            if (callback != null) callback.onError(JsonLoadObserver.StateCode.INVALID_PARAMS.ordinal(), "");
            return;
        }

        // For example, url "base" with params "a=1&b=2" becomes "base?a=1&b=2".
        final String URL = String.format("%s?%s", url, params);

        Log.e(TAG, "URL" + URL);

        get(URL, callback, clazz);
    }

    public static <R> void get(String url, final HttpCallback<R> callback, final Class<R> clazz) {
        get(null, url, callback, clazz);
    }

    public static <R> void get(JsonLoader loader, String url, final HttpCallback<R> callback, final Class<R> clazz) {
        Log.d(TAG, "get url=" + url);
        JsonLoadObserver observer = new JsonLoadObserver() {
            @Override
            public void onLoadStateChanged(StateCode stateCode) {
                // Only non-success states are reported here, because a successful reply arrives
                // through onContentReceived instead.
                if (stateCode != StateCode.SUCCESS) {
                    if (callback != null) {
                        callback.onError(stateCode.ordinal(), "");
                    }
                }
            }

            @Override
            public boolean onContentReceived(String url, String content) {
                Log.d(TAG, "get jsonStr=" + content);

                // onSuccess fires only when there is a callback and parsing produced a non-null
                // object; otherwise false goes back to the loader and this method makes no
                // callback.
                R reply = BaseJson.fromJson(content, clazz);
                if (callback != null && reply != null) {
                    callback.onSuccess(reply);
                    return true;
                }

                return false;
            }

            @Override
            public void onUrlFailed(String url) {

            }

            @Override
            public void onLoadStart() {

            }

        };

        // A passed-in loader is reused with this request's observer; without one, a new loader is
        // created for this call.
        if (loader == null) {
            loader = new JsonLoader(observer);
        } else {
            loader.setObserver(observer);
        }
        loader.loadUrl(url);
    }

    public static <T extends ReqBase, R> void post(String url, T base, final HttpCallback<R> callback, final Class<R> clazz, int type) {
        String data = "";

        if (base != null){
            // A null base, or a type other than JSON_TYPE or FORM_TYPE, keeps data empty and ends
            // in INVALID_JSON below.
            if (JSON_TYPE == type) {
                data = base.toJson();
            } else if (FORM_TYPE == type) {
                data = base.toUrlEncodedParams();
            }
        }

        if (TextUtils.isEmpty(data)) {
            // This overload reports INVALID_JSON for an empty body, while the String overload
            // reports INVALID_PARAMS.
            if (callback != null) callback.onError(JsonLoadObserver.StateCode.INVALID_JSON.ordinal(), "");
            return;
        }

        post(url, data, callback, clazz);
    }


    public static <R> void post(String url, final String data, final HttpCallback<R> callback, final Class<R> clazz) {
        post(null, url, data, callback, clazz);
    }

    public static <R> void post(JsonLoader loader, String url, final String data, final HttpCallback<R> callback, final Class<R> clazz) {
        Log.d(TAG, "post url=" + url + " params=" + data);

        //先对参数进行校验
        if (TextUtils.isEmpty(data)) {
            if (callback != null) callback.onError(JsonLoadObserver.StateCode.INVALID_PARAMS.ordinal(), "");
            return;
        }

        JsonLoadObserver observer = new JsonLoadObserver() {
            @Override
            public void onLoadStateChanged(StateCode stateCode) {
                if (stateCode == StateCode.SUCCESS) {
                    return;
                }

                if (callback != null) {
                    callback.onError(stateCode.ordinal(), "");
                }
            }

            @Override
            public boolean onContentReceived(String url, String content) {
                Log.d(TAG, "post jsonStr=" + content);

                R reply = BaseJson.fromJson(content, clazz);
                if (callback != null && reply != null) {
                    callback.onSuccess(reply);
                    return true;
                }

                return false;
            }

            @Override
            public void onUrlFailed(String url) {

            }

            @Override
            public void onLoadStart() {

            }

        };

        if (loader == null) {
            loader = new JsonLoader(observer);
        } else {
            loader.setObserver(observer);
        }
        // The body goes through the three-argument loadUrl, while the GET path uses the
        // single-argument form.
        loader.loadUrl(url, data, true);
    }

}
