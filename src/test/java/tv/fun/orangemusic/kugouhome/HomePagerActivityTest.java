/*
 * Runs HomePagerActivity against StubServer, which is started once for the whole class. setUp
 * repeats HomeEntryTest's start-up: bind GlobalApplication, clear KGApplicationManager.sInstance,
 * call UltimateTv.onApplicationCreate, then install a logged-out LoggedOutService. await()
 * alternates between advancing the main looper and sleeping, so that network threads and tasks
 * posted to the main thread both make progress. The three tests cover the permission gate and the
 * server tabs, the exit dialog on back, and the VIP chip.
 */
package tv.fun.orangemusic.kugouhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.zaltatro.ultimatetv.KGApplicationManager;
import com.zaltatro.ultimatetv.UltimateTv;

import stubs.StubServer;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.widget.ExitAppDialog;
import tv.fun.orangemusic.kugouhome.activity.HomePagerActivity;
import tv.fun.orangemusic.kugouhome.adapter.HomePagerAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ActivityHomeBinding;
import tv.fun.orangemusic.kugouvip.activity.KugouVipBuyActivity;

/** The home screen: permissions, SDK start, the tab list from the backend and the tab pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePagerActivityTest {
    /**
     * The order matters: the first entry is the first permission the activity is expected to
     * request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void startStubs() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().init(app);
        KGApplicationManager.sInstance = null;
        UltimateTv.onApplicationCreate(app);
        RouteNavigator.loginWrapService = new LoggedOutService();
    }

    /**
     * Each of up to 200 rounds runs main-looper tasks due within the next 100 ms of looper time,
     * then sleeps 50 ms of real time so background work can post results. On timeout it returns
     * quietly, and the next assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void showsTheServerTabsAndOpensTheAskedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePagerActivity.class)
                .putExtra(RouteNavigator.HOME_TAB_INDEX_KEY, 1);
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class, intent).setup().get();
        // The binding is rebuilt from the parent of top_container, the activity's root layout, to
        // reach its views by name.
        ActivityHomeBinding binding = ActivityHomeBinding.bind((android.view.View) home.findViewById(R.id.top_container).getParent());
        // asked for the phone and storage permissions; the pages come once they are answered
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // No pages exist until the permission answer comes in.
        assertEquals(null, binding.rootViewpager.getAdapter());
        // Both permissions granted; the activity only creates the pager adapter after this.
        home.onRequestPermissionsResult(0, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(() -> binding.rootViewpager.getAdapter() != null);

        // The requested index 1 is honoured by the pager and the indicator alike.
        assertEquals(1, binding.rootViewpager.getCurrentItem());
        assertEquals(1, binding.homeTabIndicator.getSeletedTabIndex());
        TextView second = binding.homeTabIndicator.getTabView(1).findViewById(R.id.tab_title);
        // The second tab's title comes from the tab list served by StubServer.
        assertEquals("精选", second.getText().toString());

        // the recommend page builds its waterfall from the tab's rows
        RecyclerView list = ((HomePagerAdapter) binding.rootViewpager.getAdapter()).getFragment(1)
                .getView().findViewById(R.id.root_recycler);
        // More than 8 items means the rows past the first few have been turned into waterfall
        // items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 8);
        List<String> titles = new ArrayList<>();
        for (BaseWaterfallItem item : ((BaseWaterfallAdapter) list.getAdapter()).getData()) {
            // View type 2 marks title items, whose data is the row title as a String.
            if (item.getViewType() == 2) {
                titles.add((String) item.getData());
            }
        }
        // The first item is view type 3, the same type a swiper row's first item has in
        // HomeWaterfallTest.
        assertEquals(3, ((BaseWaterfallAdapter) list.getAdapter()).getData().get(0).getViewType());
        assertTrue(titles.toString(), titles.contains("Top Songs"));
    }

    @Test
    public void backAsksThroughTheExitDialogWhoseExitEndsTheApp() {
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        // Both the down and the up event are sent, and the dialog is expected after the pair.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message prints the dialog found, which is null if none was shown.
        assertTrue(String.valueOf(dialog), dialog instanceof ExitAppDialog && dialog.isShowing());
        assertFalse(home.isFinishing());
        // The exit dialog's views use the common module's R, not the home page's.
        dialog.findViewById(tv.fun.orangemusic.kugoucommon.R.id.exit_app_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theVipChipOpensVipBuyForASignedInUser() {
        ((LoggedOutService) RouteNavigator.loginWrapService).loggedIn = true;
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        // With a signed-in user, the VIP chip is expected to open the VIP purchase screen.
        home.findViewById(R.id.home_top_vip_layout).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KugouVipBuyActivity.class.getName(), opened.getComponent().getClassName());
    }
}
