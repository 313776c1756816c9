/*
 * Loads a list of URLs in order on a background task and reports each body and one final state to
 * a JsonLoadObserver. load() ignores re-entry while loading is set, calls onLoadStart, then either
 * reports NO_NETWORK or INVALID_PARAMS at once, or hands a Runnable to
 * GlobalApplication.executeJsonTask. Each URL goes through ApiManager, using the proxy variant
 * when FunnetProxy is enabled. The loop ends on cancellation, an empty body, a false return from
 * onContentReceived, an exception, or after the last URL, and each of these clears loading before
 * the matching callback.
 */
package tv.fun.orange.common.jsonloader;

import android.text.TextUtils;
import android.util.Log;

import tv.fun.com.funnet.ApiManager;
import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DeviceUtil;

/**
 * 加载数据在后台线程执行。
 *
 * 使用方法：
 * 1. 建立JsonLoader对象：JsonLoader mJsonLoader = new JsonLoader(observer, new UrlRequest[]{new UrlRequest(url, reqParams, canDirectDns)});
 * 2. 建立观察者，并将其加载到mJsonLoader上：mJsonLoader.setObserver(observer);
 * 3. 调用 load()方法 异步加载url数据，每个url加载成功会调用 observer 的 onContentReceived 方法，结束时调用 onLoadStateChanged 方法
 *
 */
public class JsonLoader {
    /**
     * Requested in array order; null or empty makes load() report INVALID_PARAMS.
     */
    private UrlRequest[] urls;
    private JsonLoadObserver observer;
    /**
     * Held for the caller; nothing in this class reads it.
     */
    private Object extra;
    private static final String TAG = "JsonLoader";
    private static final int MAX_ATTEMPTS = 2;
    private static final int TIMEOUT_MS = 3000;
    private static final int RETRY_TIMEOUT_MS = 2000;
    /**
     * Set by cancel() and cleared at the start of each load(); the worker checks it only after
     * each request returns, so a request in flight still finishes.
     */
    private boolean canceled = false;

    /**
     * True from just before onLoadStart until a final state is about to be reported; while true,
     * load() returns without doing anything.
     */
    private boolean loading = false;

    /**
     * Monitor for the canceled and loading writes; a zero-length array serves only as an object to
     * lock on.
     */
    private byte[] lock = new byte[0];

    /**
     * Leaves urls null, so a bare load() reports INVALID_PARAMS; loadUrl and loadUrls set urls and
     * then call load() themselves.
     */
    public JsonLoader(JsonLoadObserver observer) {
        this.observer = observer;
        urls = null;
    }

    public JsonLoader(JsonLoadObserver observer, String url) {
        this(observer, new UrlRequest[]{new UrlRequest(url, true)});
    }

    public JsonLoader(JsonLoadObserver observer, String url, boolean canDirectDns) {
        this(observer, new UrlRequest[]{new UrlRequest(url, canDirectDns)});
    }

    public JsonLoader(JsonLoadObserver observer, String url, String reqParams) {
        this(observer, new UrlRequest[]{new UrlRequest(url, reqParams, true)});
    }

    public JsonLoader(JsonLoadObserver observer, String url, String reqParams, boolean canDirectDns) {
        this(observer, new UrlRequest[]{new UrlRequest(url, reqParams, canDirectDns)});
    }

    /**
     * 按顺序请求所有url，某个url失败或 onContentReceived 返回false时，不再请求之后的url.
     */
    public JsonLoader(JsonLoadObserver observer, String[] urls) {
        this.observer = observer;
        // A null array leaves urls null, which load() reports as INVALID_PARAMS.
        if(null != urls) {
            this.urls = new UrlRequest[urls.length];
            for(int i = 0, length = urls.length; i < length;++i) {
                this.urls[i] = new UrlRequest(urls[i], true);
            }
        }
    }

    /**
     * 只加载单个url.
     *
     * @param url 传入完整的URL地址.
     */
    public void loadUrl(String url) {
        loadUrl(url, null, true);
    }

    public void loadUrl(String url, boolean canDirectDns) {
        loadUrl(url, null, canDirectDns);
    }

    public void loadUrl(String url, String reqParams, boolean canDirectDns) {
        if (TextUtils.isEmpty(reqParams)) {
            reqParams = null;
        }
        // Replaces any earlier list and loads at once; if a load is already running, load()
        // ignores the call but the list is still replaced.
        this.urls = new UrlRequest[]{new UrlRequest(url, reqParams, canDirectDns)};
        load();
    }

    //可以自定义是否走直连dns
    public void loadUrls(String[] urls, boolean canDirectDns) {
        // A null array keeps the previous urls, so load() runs the earlier list again, if there is
        // one.
        if (null != urls) {
            int size = urls.length;
            this.urls = new UrlRequest[size];
            for (int i = 0; i < size; ++i) {
                this.urls[i] = new UrlRequest(urls[i], canDirectDns);
            }
        }
        load();
    }

    /**
     * 按顺序请求所有url，某个url失败或 onContentReceived 返回false时，不再请求之后的url.
     */
    public JsonLoader(JsonLoadObserver observer, String[] urls, boolean canDirectDns) {
        this.observer = observer;
        if (null != urls) {
            int size = urls.length;
            this.urls = new UrlRequest[size];
            for (int i = 0; i < size; ++i) {
                this.urls[i] = new UrlRequest(urls[i], canDirectDns);
            }
        }
    }

    /**
     * With reportFailure false, an empty body ends the load with onUrlFailed only and no final
     * state change.
     */
    public JsonLoader(JsonLoadObserver observer, String[] urls, boolean canDirectDns, boolean reportFailure) {
        this.observer = observer;
        if (null != urls) {
            int size = urls.length;
            this.urls = new UrlRequest[size];
            for (int i = 0; i < size; ++i) {
                this.urls[i] = new UrlRequest(urls[i], canDirectDns, reportFailure);
            }
        }
    }

    /**
     * 按顺序请求所有url，某个url失败或 onContentReceived 返回false时，不再请求之后的url.
     */
    public JsonLoader(JsonLoadObserver observer, UrlRequest[] urls) {
        // The caller's array is stored, not copied, so later changes to it affect the next load.
        this.observer = observer;
        this.urls = urls;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public JsonLoadObserver getObserver() {
        return observer;
    }

    public void setObserver(JsonLoadObserver observer) {
        this.observer = observer;
    }

    public boolean isCanceled() { return canceled; }


    public boolean isLoading() {
        return loading;
    }

    public synchronized void load() {
        Log.d(TAG, "load");
        // A second call while loading returns silently, with no onLoadStart and no state.
        if (loading) {
            return;
        }
        synchronized (lock) {
            canceled = false;
        }
        // A null observer aborts before loading is set, so nothing is ever reported.
        if (null == observer) {
            Log.e(TAG, "JsonLoadObserver must not be null!");
            return;
        }
        synchronized (lock) {
            loading = true;
        }
        observer.onLoadStart();

        if (null != urls && urls.length > 0) {
            // NO_NETWORK and INVALID_PARAMS are reported synchronously on the calling thread,
            // right after onLoadStart.
            if (!DeviceUtil.isNetworkAvailable()) {
                synchronized (lock) {
                    loading = false;
                }
                observer.onLoadStateChanged(JsonLoadObserver.StateCode.NO_NETWORK);
                return;
            }

            // From here on, callbacks come from whichever thread executeJsonTask runs this
            // Runnable on.
            GlobalApplication.getInstance().executeJsonTask(new Runnable() {
                @Override
                public void run() {
                    if (null == observer) {
                        Log.e(TAG, "executeJsonTask run observer is null!");
                        return;
                    }
                    try {
                        // A URL is requested only after the one before it succeeded and its body
                        // was accepted; with three urls, an empty body for the second triggers
                        // onUrlFailed for it, and the third is never requested.
                        for (int idx = 0, length = urls.length; idx < length; idx++) {
                            String content;
                            Log.d("doin", "doInBackground start load url:" + urls[idx].toString());
                            // The proxy flag is read for each URL, so it can change between
                            // requests of one load.
                            if (FunnetProxy.isEnabled()) {
                                content = ApiManager.getInstance().requestJsonByProxy(urls[idx].url, urls[idx].reqParams);
                            } else {
                                content = ApiManager.getInstance().requestJson(urls[idx].url, urls[idx].reqParams);
                            }

                            // Checked only after the request returns, so a cancelled load waits
                            // out the request in flight and drops its body.
                            if (canceled) {
                                synchronized (lock) {
                                    loading = false;
                                }
                                observer.onLoadStateChanged(JsonLoadObserver.StateCode.CANCELED);
                                return;
                            }

                            // loading is cleared before the callbacks, so an observer may call
                            // load() again from onUrlFailed or onLoadStateChanged.
                            if (TextUtils.isEmpty(content)) {
                                synchronized (lock) {
                                    loading = false;
                                }
                                if (null != observer) {
                                    observer.onUrlFailed(urls[idx].url);

                                    if (urls[idx].reportFailure) {
                                        observer.onLoadStateChanged(JsonLoadObserver.StateCode.NETWROK_EXCEPTION);
                                    }
                                }
                                return;
                            }

                            if (null != observer) {
                                // Returning false ends the load as INTERRUPT even though this body
                                // was delivered.
                                if (!observer.onContentReceived(urls[idx].url, content)) {
                                    synchronized (lock) {
                                        loading = false;
                                    }
                                    observer.onLoadStateChanged(JsonLoadObserver.StateCode.INTERRUPT);
                                    return;
                                }
                            }
                        }
                        synchronized (lock) {
                            loading = false;
                        }
                        if (null != observer) {
                            observer.onLoadStateChanged(JsonLoadObserver.StateCode.SUCCESS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        synchronized (lock) {
                            loading = false;
                        }
                        if (null != observer) {
                            observer.onLoadStateChanged(JsonLoadObserver.StateCode.NETWROK_EXCEPTION);
                        }
                    }
                }
            });

        } else {
            synchronized (lock) {
                loading = false;
            }
            observer.onLoadStateChanged(JsonLoadObserver.StateCode.INVALID_PARAMS);
        }
    }

    /**
     * Takes effect at the worker's next check, after its current request returns, while loading is
     * cleared at once.
     */
    public void cancel() {
        synchronized (lock) {
            canceled = true;
            loading = false;
        }
    }

    /**
     * One request: url and optional reqParams are passed to ApiManager, and reportFailure decides
     * whether an empty body also yields NETWROK_EXCEPTION.
     */
    public static class UrlRequest {
        String url = null;
        String reqParams = null;
        boolean needDns = true;
        boolean reportFailure = true;

        public UrlRequest(){
            this.url = null;
            this.reqParams = null;
            this.needDns = true;
        }

        @Override
        public String toString() {
            return "url=" + url + ", reqParams=" + reqParams + ", needDns:" + needDns;
        }

        public UrlRequest(String url, boolean needDns) {
            this.url = url;
            this.reqParams = null;
            this.needDns = needDns;
        }

        public UrlRequest(String url, boolean needDns, boolean reportFailure) {
            this.url = url;
            this.reqParams = null;
            this.needDns = needDns;
            this.reportFailure = reportFailure;
        }

        public UrlRequest(String url, String reqParams, boolean needDns) {
            this.url = url;
            this.reqParams = reqParams;
            this.needDns = needDns;
        }
    }

    enum FaildReason {
        INIT,
        READ_TIMEOUT,
        OTHER_EXCEPTION
    }

}
