package tv.fun.orange.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.fun.orange.common.GlobalApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloadWebViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        GlobalApplication.getInstance().init(app);
    }

    private PreloadWebView.FunWebView preloadAndFinish(String url) {
        // Called from main-thread work, as the app does: the idle handler runs once that work is done.
        new Handler(Looper.getMainLooper()).post(() -> PreloadWebView.getInstance().preloadUrl(url));
        shadowOf(Looper.getMainLooper()).idle();
        PreloadWebView.FunWebView view = PreloadWebView.getInstance().getWebView(app);
        // The page finishes as a browser would report it: only a client set on the view hears it.
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null) {
            client.onPageFinished(view, url);
        }
        return view;
    }

    @Test
    public void aSecondAddressIsPreloadedUntilReady() {
        preloadAndFinish("https://example.test/a.html");

        PreloadWebView.FunWebView view = preloadAndFinish("https://example.test/b.html");
        assertEquals("https://example.test/b.html", view.getLoadedUrl());
        assertTrue(view.isPageReady());
    }
}
