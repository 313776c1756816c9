/*
 * Shows a web page in a WebView for a router path. After the base class inflates the binding,
 * onCreate configures the view and reads the URL and optional title from extras. It rejects any
 * scheme other than file, http or https, optionally patches the WebView for a proxy host, then
 * loads the page. The nested clients keep navigation in the same WebView, toast load errors,
 * finish on window close, log console output and drive a progress bar. The back key walks page
 * history before leaving.
 */
package tv.fun.orange.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.com.funnet.c.BackupHostUrl;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.g.CommonBackground;
import tv.fun.orange.common.databinding.ActivityWebViewBinding;
import tv.fun.orange.common.utils.WebViewPatcher;

@Route(path = "/kugou_web_view/view")
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {

    /**
     * Extra keys read by loadUrlFromIntent: the page address goes under "url" and an optional
     * heading under "title".
     */
    public static final String EXTRA_URL = "url";

    public static final String EXTRA_TITLE = "title";

    private static final String TAG = "WebViewActivity";

    private static final String ENCODING_UTF8 = "utf-8";

    private static final String SCHEME_FILE = "file";

    private static final String SCHEME_HTTP = "http";

    private static final String SCHEME_HTTPS = "https";

    private static final String SCHEME_FUNSHION = "funshion";

    /**
     * JavaScript and DOM storage are on, file access is off, and wide viewport with overview mode
     * fits wide pages to the screen. The transparent background lets the window drawable set in
     * onCreate show through.
     */
    @SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
    private void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName(ENCODING_UTF8);
        Log.d(TAG, "user agent:" + settings.getUserAgentString());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        WebViewClient webViewClient = new WebViewClientImpl();
        binding.webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new WebChromeClientImpl();
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        String urlText = intent.getStringExtra(EXTRA_URL);
        final Uri uri;
        // Uri.parse throws on null, so a missing extra is mapped to a null Uri
        uri = urlText == null ? null : Uri.parse(urlText);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // A missing or empty title hides the whole title bar instead of showing a blank heading.
        if (TextUtils.isEmpty(title)) {
            binding.webTitleLayout.setVisibility(View.GONE);
        } else {
            binding.webTitle.setText(title);
        }
        // Each rejection below shows a toast, finishes and returns before anything loads; onCreate
        // still goes on to hideLoadingSceneIfShown.
        if (uri == null) {
            Log.e(TAG, "WebView Uri is null");
            GlobalApplication.getInstance().showToastRes(R.string.empty_url);
            finish();
            return;
        }
        urlText = uri.toString();
        if (TextUtils.isEmpty(urlText)) {
            Log.e(TAG, "WebView url is null");
            GlobalApplication.getInstance().showToastRes(R.string.empty_url);
            finish();
            return;
        }
        Log.d(TAG, "WebView url is :" + uri);
        final String scheme = uri.getScheme();
        if (!SCHEME_FILE.equalsIgnoreCase(scheme) && !SCHEME_HTTP.equalsIgnoreCase(scheme)
                && !SCHEME_HTTPS.equalsIgnoreCase(scheme)) {
            Log.e(TAG, "WebView invalid url ");
            GlobalApplication.getInstance().showToastRes(R.string.invalid_url);
            finish();
            return;
        }
        // With the proxy on, the page host is looked up and the first entry's host is used with
        // port 80 to patch the WebView. Any exception is printed and loading still goes ahead;
        // this includes get(0) on an empty list.
        try {
            if (FunnetProxy.isEnabled()) {
                List<String> forwardIpList = FunnetProxy.getHostUrls(BackupHostUrl.extractHost(urlText));
                String forwardIp = forwardIpList.get(0);
                WebViewPatcher.patch(binding.webView, BackupHostUrl.extractHost(forwardIp), 80,
                        "tv.fun.orangemuisc.tinker.OrangeTinkerApplication");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.webView.loadUrl(urlText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first because it assigns binding, which every later step uses.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(CommonBackground.getBackgroundDrawable(this));
        initWebView();
        loadUrlFromIntent();
        // The loading scene is cleared at once, not on page finish; the progress bar reports
        // loading instead.
        hideLoadingSceneIfShown();
    }

    @Override
    protected void onDestroy() {
        // Clients are detached and the patch removed before super.onDestroy. unpatch runs only if
        // the proxy is enabled at destroy time.
        binding.webView.setWebViewClient(null);
        binding.webView.setWebChromeClient(null);
        try {
            if (FunnetProxy.isEnabled()) {
                WebViewPatcher.unpatch(binding.webView, "tv.fun.orangemuisc.tinker.OrangeTinkerApplication");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only when none is left does the default
        // handling apply.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReloadData() {}

    private class WebViewClientImpl extends android.webkit.WebViewClient {

        /**
         * Every navigation is loaded in this same WebView, and returning true keeps the framework
         * from handling the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Stops the current load and shows a toast; the activity stays open.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            view.stopLoading();
            GlobalApplication.getInstance().showToastRes(R.string.url_load_error);
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {

        /**
         * A window close from page script finishes the activity.
         */
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            WebViewActivity.this.finish();
        }

        /**
         * DEBUG, LOG/TIP, WARNING and ERROR map to the matching log level with message, line and
         * source. Returning true marks every message handled, so other levels are silently
         * dropped.
         */
        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
                Log.d(TAG, String.format("%s -- From line %s of %s",
                        consoleMessage.message(), consoleMessage.lineNumber(),
                        consoleMessage.sourceId()));
            } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG
                    || consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
                Log.i(TAG, String.format("%s -- From line %s of %s",
                        consoleMessage.message(), consoleMessage.lineNumber(),
                        consoleMessage.sourceId()));
            } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
                Log.w(TAG, String.format("%s -- From line %s of %s",
                        consoleMessage.message(), consoleMessage.lineNumber(),
                        consoleMessage.sourceId()));
            } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                Log.e(TAG, String.format("%s -- From line %s of %s",
                        consoleMessage.message(), consoleMessage.lineNumber(),
                        consoleMessage.sourceId()));
            }

            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message,
                JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (binding.progressBar != null) {
                binding.progressBar.setProgress(newProgress);

                // The bar is visible below 100, for example at 45 it shows 45, and is hidden once
                // 100 arrives.
                if (newProgress != 100) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                } else {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
