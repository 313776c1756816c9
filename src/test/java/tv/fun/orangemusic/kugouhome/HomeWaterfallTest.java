package tv.fun.orangemusic.kugouhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.entity.Song;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoulistpage.activity.ListPagePlayListActivity;
import tv.fun.orangemusic.kugoucommon.bean.HomePageData;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.TestStaggeredGridLayoutManager;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallItemDecoration;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.ImageItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItem;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.BannerHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.ClickToTopHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.CommonRankHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.CommonTitleHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.HomeFunFocusHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.KtvPlayerHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SongListHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SongListMoreHolder;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeFushionFocusBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvPlayerBinding;
import tv.fun.orangemusic.kugouplay.PlayTestSupport;

/** The waterfall: home rows become floors, floors become items, and each item gets its card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeWaterfallTest {
    private static final String PAGE = "{\"retCode\":\"200\",\"data\":{\"rows\":["
            + "{\"style_template\":\"kugou_swiper2\",\"title\":\"\",\"data\":["
            + "{\"name\":\"Big\",\"kugou_id\":\"p1\",\"img\":\"\",\"action_template\":\"playlist\"},"
            + "{\"name\":\"B1\",\"kugou_id\":\"p2\",\"img\":\"\",\"action_template\":\"playlist\"},"
            + "{\"name\":\"B2\",\"kugou_id\":\"p3\",\"img\":\"\",\"action_template\":\"playlist\"}]},"
            + "{\"style_template\":\"kugou6\",\"title\":\"Playlists\",\"name\":\"Playlists\",\"data\":["
            + "{\"name\":\"Morning\",\"kugou_id\":\"p1\",\"img\":\"\"},{\"name\":\"Night\",\"kugou_id\":\"p2\",\"img\":\"\"}]},"
            + "{\"style_template\":\"kugou5\",\"title\":\"Ranks\",\"name\":\"Ranks\",\"data\":["
            + "{\"name\":\"Top\",\"kugou_id\":\"t1\",\"img\":\"\"}]},"
            + "{\"style_template\":\"unknown\",\"title\":\"x\",\"data\":[]}]}}";

    private static StubServer server;

    @BeforeClass
    public static void stubs() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    @Before
    public void setUp() {
        GlobalApplication.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private List<HomeFloor> floors() {
        List<HomeFloor> floors = new ArrayList<>();
        HomeFloor.createFloors(floors, new Gson().fromJson(PAGE, HomePageData.class));
        return floors;
    }

    @Test
    public void rowsBecomeFloorsWithTheirTemplatesAndPositions() {
        List<HomeFloor> floors = floors();
        assertEquals(3, floors.size());
        assertEquals(13, floors.get(0).getTemplate());
        // two places for the swiper plus one for its missing title
        assertEquals(0, floors.get(0).getStartIndex());
        assertEquals(3, floors.get(0).getEndIndex());
        assertEquals(6, floors.get(1).getTemplate());
        assertEquals(3, floors.get(1).getStartIndex());
        assertEquals(5, floors.get(1).getEndIndex());
        assertEquals(8, floors.get(2).getTemplate());
        assertEquals("Ranks", floors.get(2).getName());
    }

    @Test
    public void aCustomRowFloorHasOneItemPerContent() {
        HomeFloor<MediaExtend> row = new HomeFloor<>();
        row.setTemplate(16);
        row.setContents(Arrays.asList(new MediaExtend(), new MediaExtend()));
        assertEquals(2, WaterfallUtils.createFloorItems(row, 60).size());
        row.setContents(new ArrayList<>());
        assertEquals(0, WaterfallUtils.createFloorItems(row, 60).size());
    }

    @Test
    public void aSongDeskFloorWithOneSongStillHasItsThreeCards() {
        HomeFloor<Song> desk = new HomeFloor<>();
        desk.setTemplate(3);
        desk.setContents(new ArrayList<>(Arrays.asList(new Song())));
        assertEquals(3, WaterfallUtils.createFloorItems(desk, 60).size());
    }

    @Test
    public void aTwoRowMvFloorWithFewerThanFourSideMvsBuildsNoCards() {
        MediaExtend player = new MediaExtend();
        player.setItems(Arrays.asList(new MediaExtend()));
        MediaExtend sides = new MediaExtend();
        sides.setItems(Arrays.asList(new MediaExtend(), new MediaExtend(), new MediaExtend()));
        HomeFloor<MediaExtend> floor = new HomeFloor<>();
        floor.setTemplate(10);
        floor.setContents(Arrays.asList(player, sides));
        // each side card shows two MVs, so three cannot fill both
        assertEquals(0, WaterfallUtils.createFloorItems(floor, 60).size());
    }

    @Test
    public void aSongCardBoundToAnotherSongPlaysThatSong() throws Exception {
        Application app = PlayTestSupport.startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalApplication.getInstance().setCurrentActivity(activity);
        HomeFunFocusHolder card = new HomeFunFocusHolder(ItemHomeFushionFocusBinding.inflate(LayoutInflater.from(activity)));
        for (String songId : new String[] {"101", "103"}) {
            MediaExtend song = new MediaExtend();
            song.setKugou_id(songId);
            song.setAction_template("singlesong");
            card.bindData(new ImageItem(song, 30, 3), 0);
            card.itemView.performClick();
            PlayTestSupport.settle(3000);
            // a single song opens the song player with that song
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(songId, ((Song) opened.getSerializableExtra(RouteNavigator.PLAY_SONG_KEY)).getSongId());
        }
        PlayTestSupport.stopApp();
    }

    @Test
    public void aKtvPlayerCardBoundWithAnEmptyRowFinishesItsBind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KtvPlayerHolder card = new KtvPlayerHolder(ItemKtvPlayerBinding.inflate(LayoutInflater.from(activity)));
        MediaExtend row = new MediaExtend();
        row.setItems(new ArrayList<>());
        CommonReportEntry.getInstance().setIs_sp("1");
        card.bindData(new MediaExtendItem(row, 60, 20), 0);
        // the bind goes on past the missing cover and clears the filter tab's report value
        assertEquals("", CommonReportEntry.getInstance().getIs_sp());
    }

    @Test
    public void everyItemIsBoundByTheCardOfItsViewType() {
        List<BaseWaterfallItem> items = new ArrayList<>();
        for (HomeFloor floor : floors()) {
            items.addAll(WaterfallUtils.createFloorItems(floor, 60));
        }
        HomeFloor end = new HomeFloor();
        end.setTemplate(12);
        items.addAll(WaterfallUtils.createFloorItems(end, 60));
        int[] types = new int[items.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = items.get(i).getViewType();
        }
        // image + banner, title + 2 playlists + more, title + rank entry, back-to-top row
        assertEquals("[3, 4, 2, 11, 11, 15, 2, 9, 18]", java.util.Arrays.toString(types));
        assertEquals(30, items.get(0).getSpanSize());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalApplication.getInstance().setCurrentActivity(activity);
        RecyclerView list = new RecyclerView(activity);
        BaseWaterfallAdapter adapter = new BaseWaterfallAdapter();
        adapter.setData(items);
        list.setLayoutManager(new TestStaggeredGridLayoutManager(activity, 60, adapter));
        list.addItemDecoration(new WaterfallItemDecoration());
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 5000);

        Class<?>[] cards = {HomeFunFocusHolder.class, BannerHolder.class, CommonTitleHolder.class,
                SongListHolder.class, SongListHolder.class, SongListMoreHolder.class, CommonTitleHolder.class,
                CommonRankHolder.class, ClickToTopHolder.class};
        for (int i = 0; i < cards.length; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertTrue("card " + i + " is " + holder, cards[i].isInstance(holder));
        }
        assertEquals("Playlists", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
        TextView playlist = list.findViewHolderForAdapterPosition(3).itemView.findViewById(
                tv.fun.orangemusic.kugouhomepage.R.id.title_of_song_list);
        assertEquals("Morning", playlist.getText().toString());

        // a card opens its screen: the rank entry opens that rank's playlist page
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListPagePlayListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t1", opened.getStringExtra(RouteNavigator.PLAY_PAGE_ID_KEY));
    }
}
