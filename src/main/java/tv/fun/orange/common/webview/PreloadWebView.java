/*
 * Keeps one web view for the whole process, which can load a page ahead of time so that a later
 * screen can show it without waiting. preloadUrl waits until the looper is idle, creates the view
 * on a context wrapper around the application, and loads the URL with a client that marks the page
 * ready and then releases the view once the page finishes. getWebView hands that same view, or a
 * fresh one, to a caller and points its context at the caller's. FunWebView records the last URL
 * it was asked to load. Its destroy clears the shared reference, so the next preload builds a new
 * view.
 */
package tv.fun.orange.common.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.fun.orange.common.GlobalApplication;

public class PreloadWebView {
    private static final String TAG = "PreloadWebView";
    private static final int MAX_PRELOADED = 2;
    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialization makes sure it is built only once.
     */
    private static class InstanceHolder {
        private static final PreloadWebView instance = new PreloadWebView();
    }

    public static PreloadWebView getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Read and replaced by the idle handler, getWebView and FunWebView.destroy. It is null until
     * the first idle preload runs, and again after that view is destroyed.
     */
    private FunWebView preloadedWebView;

    private PreloadWebView() {
    }


    public void preloadUrl(final String url) {
        Log.d(TAG, "webview preload url:" + url);
        GlobalApplication.getInstance().postMainImmediate(new Runnable() {
            @Override
            public void run() {
                // The idle handler goes on the queue of whichever looper runs this runnable and
                // fires once that queue has no pending messages, so creating and loading the view
                // wait until that thread is idle.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        // The view is created once and reused while no other URL has been
                        // loaded into it.
                        if (preloadedWebView == null) {
                            preloadedWebView = createWebView(true);
                        }
                        // An empty URL still leaves a created view behind for getWebView to
                        // return. Returning false removes this idle handler after its single run.
                        if (TextUtils.isEmpty(url)) return false;

                        // Nothing is reloaded when the URL equals the last one passed to loadUrl.
                        // A different URL after an earlier one goes to a new view: release() took
                        // the preload client off the old one, and an activity may hold it.
                        if (!TextUtils.equals(preloadedWebView.getLoadedUrl(), url)) {
                            Log.d(TAG, "preload start load:" + url);
                            if (preloadedWebView.getLoadedUrl() != null) {
                                preloadedWebView = createWebView(true);
                            }
                            preloadedWebView.loadUrl(url);
                        }
                        return false;
                    }
                });
            }
        });
    }

    private FunWebView createWebView(boolean preload) {
        Log.d(TAG, "createWebView");
        // The MutableContextWrapper lets getWebView and release swap the base context between a
        // caller's context and the application without rebuilding the view.
        FunWebView webView = new FunWebView(new MutableContextWrapper(GlobalApplication.getApplication()));
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        if (preload) {
            // Only preloaded views get this client; a view that getWebView builds for an empty
            // slot has no client.
            webView.setWebViewClient(new PreloadWebClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // super runs first so pageReady is set before release() removes the client.
                    // release loads about:blank through WebView's own loadUrl, so getLoadedUrl
                    // still reports the preloaded URL and preloadUrl will not load it again.
                    super.onPageFinished(view, url);
                    Log.d(TAG, "createWebView preload page finished");
                    ((FunWebView) view).release();
                }
            });
        }
        return webView;
    }


    /**
     * Returns the preloaded view itself when there is one, so every caller gets the same instance
     * until another URL is preloaded.
     * Otherwise it returns a new view without the preload client. Either way, the view's base
     * context becomes the caller's context.
     */
    public FunWebView getWebView(Context context) {
        Log.d(TAG, "getWebView");
        if (preloadedWebView == null) {
            FunWebView ret = createWebView(false);
            ((MutableContextWrapper) ret.getContext()).setBaseContext(context);
            return ret;
        } else {
            ((MutableContextWrapper) preloadedWebView.getContext()).setBaseContext(context);
            return preloadedWebView;
        }
    }


    public static class PreloadWebClient extends WebViewClient {
        /**
         * Reset when a page starts and set by any resource error reported to this client, so a
         * page that hit an error along the way is not marked ready when it finishes.
         */
        private boolean hasError;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!hasError) {
                ((FunWebView) view).pageReady = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hasError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hasError = true;
            ((FunWebView) view).pageReady = false;
        }
    }


    public static class FunWebView extends WebView {
        /**
         * Set by PreloadWebClient when a page finishes without error; cleared by loadUrl and by
         * errors.
         */
        protected boolean pageReady;
        private String loadedUrl;


        public FunWebView(Context context) {
            this(context, null);
        }

        public boolean isPageReady() {
            return pageReady;
        }

        @Override
        public void destroy() {
            // release runs before super.destroy, so the clients are detached and the base context
            // is returned to the application before the view is torn down.
            release();
            // Clearing the shared reference makes the next preloadUrl or getWebView create a new
            // view instead of handing out a destroyed one.
            if (getInstance().preloadedWebView == this) {
                getInstance().preloadedWebView = null;
            }
            super.destroy();
        }

        public String getLoadedUrl() {
            return loadedUrl;
        }

        @Override
        public void loadUrl(String url) {
            super.loadUrl(url);
            // Stores the URL string as requested, not any redirected one. Resetting pageReady
            // keeps the new load from being reported ready on the strength of the previous page.
            this.loadedUrl = url;
            pageReady = false;
        }

        public FunWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void release() {
            Log.d(TAG, "WebView release");
            setWebChromeClient(null);
            setWebViewClient(null);
            // super.loadUrl bypasses this class's override, so loadedUrl and pageReady keep their
            // values.
            super.loadUrl("about:blank");
            stopLoading();
            clearHistory();
            ((MutableContextWrapper) getContext()).setBaseContext(GlobalApplication.getApplication());
        }
    }


}
