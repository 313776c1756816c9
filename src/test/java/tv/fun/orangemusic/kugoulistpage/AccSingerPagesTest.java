package tv.fun.orangemusic.kugoulistpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.await;
import static tv.fun.orangemusic.kugoulistpage.ListPageTestSupport.settle;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stubs.StubServer;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoulistpage.activity.LPAccListActivity;
import tv.fun.orangemusic.kugoulistpage.activity.LPAccSingerListActivity;

/** Accompaniment singers and lists as the routes open them: a singer opens its list, a row the KTV screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccSingerPagesTest {
    private static StubServer server;
    private Application app;

    @BeforeClass
    public static void stubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the app signed in and opens the singer list at its first page. */
    private LPAccSingerListActivity openSingerList() throws Exception {
        app = ListPageTestSupport.startApp();
        ((ListPageTestSupport.LoggedOut) RouteNavigator.loginWrapService).loggedIn = true;
        LPAccSingerListActivity singers = Robolectric.buildActivity(LPAccSingerListActivity.class,
                new Intent(app, LPAccSingerListActivity.class)).setup().get();
        RecyclerView grid = singers.findViewById(R.id.singer_recycler);
        await(() -> grid.getChildCount() > 0);
        return singers;
    }

    @Test
    public void aLateReplyForAnEarlierFilterLeavesTheCurrentFilterSingers() throws Exception {
        LPAccSingerListActivity singers = openSingerList();
        RecyclerView grid = singers.findViewById(R.id.singer_recycler);
        RecyclerView filters = singers.findViewById(R.id.filter_recycler);

        // area 1 type 1 (two singers), then back to all four; the requests wait and the later
        // one is answered first
        List<Runnable> held = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        try {
            singers.onItemSelected(null, (BaseViewHolder) filters.findViewHolderForAdapterPosition(1), 1);
            singers.onItemSelected(null, (BaseViewHolder) filters.findViewHolderForAdapterPosition(0), 0);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        for (int i = held.size() - 1; i >= 0; i--) {
            held.get(i).run();
            settle(500);
        }
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFilterWithNoSingersKeepsTheFilterBarToChooseAnother() throws Exception {
        LPAccSingerListActivity singers = openSingerList();
        RecyclerView grid = singers.findViewById(R.id.singer_recycler);
        RecyclerView filters = singers.findViewById(R.id.filter_recycler);

        // area 1 type 2 has no singers
        singers.onItemSelected(null, (BaseViewHolder) filters.findViewHolderForAdapterPosition(2), 2);
        View empty = singers.findViewById(R.id.lp_empty_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, filters.getVisibility());
    }

    @Test
    public void aSingerOpensItsAccompanimentsAndARowOpensKtv() throws Exception {
        LPAccSingerListActivity singers = openSingerList();
        RecyclerView grid = singers.findViewById(R.id.singer_recycler);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Lin Harbor", ((TextView) grid.getChildAt(0).findViewById(R.id.name_of_singer)).getText().toString());

        grid.getChildAt(0).performClick();
        Intent list = nextStarted();
        assertEquals(LPAccListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(118, list.getIntExtra(RouteNavigator.DATA_FROM_KEY, -1));
        assertEquals("s1", list.getStringExtra(RouteNavigator.PLAY_PAGE_ID_KEY));

        LPAccListActivity page = Robolectric.buildActivity(LPAccListActivity.class, list).setup().get();
        RecyclerView rows = page.findViewById(R.id.lp_acc_recyclerview);
        await(() -> rows.getChildCount() > 0);
        assertEquals("Lin Harbor", ((TextView) page.findViewById(R.id.tv_lp_title)).getText().toString());
        assertEquals(page.accLoader.getList().size(), rows.getAdapter().getItemCount());
        TextView name = rows.getChildAt(0).findViewById(R.id.lp_song_item_tv_name);
        assertEquals(page.accList.get(0).getSongName(), name.getText().toString());

        rows.getChildAt(0).findViewById(R.id.rl_acc_info).performClick();
        Intent ktv = nextStarted();
        assertTrue(String.valueOf(ktv), ktv.getComponent().getClassName().endsWith("KtvPlayActivity"));
        Accompaniment acc = ktv.getParcelableExtra(RouteNavigator.KTV_ACC_DATA_KEY);
        assertEquals(page.accList.get(0).getAccId(), acc.getAccId());
    }
}
