/*
 * Opens SortListActivity on the MV sort with the category name "Official", against StubServer,
 * which is started once for the class. setUp repeats the SDK and login start-up used by the other
 * home tests. After waiting for the list to fill, the test checks the category labels, the
 * selected category, the tag labels and the TaskStore name-to-id lookup. It also checks that every
 * list item is an MV of the chosen category.
 */
package tv.fun.orangemusic.kugouhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.KGApplicationManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Mv;

import home.tasks.store.core.impl.TaskStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugouhome.activity.SortListActivity;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MvItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ActivitySortListBinding;

/** The sort screen: categories from the start data, the tags of the chosen one and the list they pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortListActivityTest {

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
     * Same polling as in HomePagerActivityTest: up to 200 rounds of running main-looper tasks due
     * within 100 ms, each followed by a 50 ms sleep.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * An indicator's first child holds one view per tab, and each tab view holds a tab_title
     * TextView.
     */
    private static List<String> labels(ViewGroup indicator) {
        List<String> labels = new ArrayList<>();
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString());
        }
        return labels;
    }

    @Test
    public void mvSortShowsTheCategoryNamedInTheLinkWithItsMvs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortListActivity.class)
                .putExtra(RouteNavigator.SORT_TYPE_KEY, SortListActivity.MV_SORT_TYPE)
                .putExtra(RouteNavigator.SORT_ID_NAME_KEY, "Official");
        SortListActivity sort = Robolectric.buildActivity(SortListActivity.class, intent).setup().get();
        ActivitySortListBinding binding = ActivitySortListBinding.bind((ViewGroup) sort.findViewById(R.id.list_recycler).getParent());
        RecyclerView list = binding.listRecycler;
        // Items are counted only after the adapter is set and non-empty, so the labels and data
        // read below are final.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // the live tab comes first, then the MV categories of the start data
        assertEquals("[TME live, MV, Live, Official]", labels(binding.sortListIndicator).toString());
        // Index 3 is "Official", the fourth label once the live tab and the other MV categories
        // come before it.
        assertEquals(3, binding.sortListIndicator.getSeletedTabIndex());
        assertEquals("[推荐, 最热, 飙升, 最新]", labels(binding.tagListContainer).toString());
        // The lookup maps a category name from the start data to its id. An unknown name such as
        // "Jazz" gives "-1".
        assertEquals("mc2", TaskStore.getInstance().getCategoryId("Official"));
        assertEquals("-1", TaskStore.getInstance().getCategoryId("Jazz"));

        List<BaseWaterfallItem> items = ((BaseWaterfallAdapter) list.getAdapter()).getData();
        for (BaseWaterfallItem item : items) {
            assertTrue(item instanceof MvItem);
            // Every item carries the id that "Official" maps to, so the list was loaded for the
            // chosen category.
            assertEquals("mc2", ((MvItem) item).getCategoryId());
        }
        assertEquals("m1", ((Mv) items.get(0).getData()).getMvId());
        // The small labels show the chosen category and the tag selected by default, which is the
        // first tag label.
        assertEquals("Official", binding.littleSortContent.getText().toString());
        assertEquals("推荐", binding.littleTagContent.getText().toString());
    }
}
