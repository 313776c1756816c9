/*
 * Opens WebViewActivity under Robolectric with NoAd in place of the ad service. open() first
 * writes the consent flag, then builds and sets up the activity and idles the main looper so
 * posted work runs before the asserts. The tests check the title and the loaded URL, that the
 * loading view is removed, that an ftp URL finishes the screen with a toast, that agreeing stores
 * consent, and that back on the consent dialog finishes the launch it belongs to.
 */
package tv.fun.orange.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.ui.dialog.PolicyProtocolDialog;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.advert.AdvertModuleService;

/**
 * The web view screen on BaseActivity: binding inflation, the loading scene and the consent dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        // setApplication runs before init, matching the order the other test classes use.
        GlobalApplication.getInstance().init(app);
        // No launch ad in these tests.
        RouteNavigator.advertService = new NoAd();
    }

    private WebViewActivity open(String url, boolean agreed) {
        // The flag is written before the activity is built, so every launch in a test starts from
        // the chosen consent state.
        SharedPrefs.getInstance().setBoolean("kugou_app_agree", agreed);
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, url)
                .putExtra(WebViewActivity.EXTRA_TITLE, "用户协议");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idling runs work the activity posted during setup, such as the scene changes checked
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheTitleLoadsThePageAndHidesTheLoadingScene() {
        WebViewActivity activity = open("https://example.test/agreement.html", true);

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://example.test/agreement.html", shadowOf(webView).getLastLoadedUrl());
        // The web view's parent is visible and the loading view is absent from the hierarchy, so
        // findViewById returns null for it.
        assertEquals(View.VISIBLE, ((View) webView.getParent()).getVisibility());
        assertNull(activity.findViewById(R.id.loading_view));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnsupportedSchemeIsRefused() {
        // An ftp scheme makes the screen finish at once and shows the invalid-URL toast.
        WebViewActivity activity = open("ftp://example.test/file", true);

        assertTrue(activity.isFinishing());
        // The toast uses a custom view, so its text is read from R.id.message rather than from the
        // toast itself.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(app.getString(R.string.invalid_url), toastText.getText().toString());
    }

    @Test
    public void consentIsAskedUntilAgreed() {
        WebViewActivity activity = open("https://example.test/agreement.html", false);

        // The dialog is requested directly so the test controls when it appears.
        activity.showPolicyProtocol();
        PolicyProtocolDialog dialog = (PolicyProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree_btn).performClick();

        assertFalse(dialog.isShowing());
        // Agreeing persists the flag that open() preset to false.
        assertTrue(SharedPrefs.getInstance().getBoolean("kugou_app_agree"));
    }

    @Test
    public void backOnTheConsentDialogOfALaterLaunchFinishesThatLaunch() {
        // The first launch is finished by back; the second launch must show its own dialog, and
        // back there finishes the second activity, not the first.
        WebViewActivity first = open("https://example.test/agreement.html", false);
        first.showPolicyProtocol();
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(first.isFinishing());

        WebViewActivity second = open("https://example.test/agreement.html", false);
        second.showPolicyProtocol();
        PolicyProtocolDialog dialog = (PolicyProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(second.isFinishing());
    }

    /**
     * Every query answers false or null and every action does nothing, so no launch ad interferes
     * with these screens.
     */
    private static class NoAd implements AdvertModuleService {
        @Override public void init(Context context) {}
        @Override public boolean isAdEnabled() { return false; }
        @Override public void preloadAd(Context context) {}
        @Override public boolean isAdShowing() { return false; }
        @Override public boolean isAdLoaded() { return false; }
        @Override public View getAdView() { return null; }
        @Override public void setLoadState(boolean loaded) {}
        @Override public void preload() {}
        @Override public boolean canShowAd() { return false; }
        @Override public void showAd(Activity activity) {}
        @Override public boolean isAdShowable() { return false; }
    }
}
