/*
 * Turns each home floor into waterfall items by switching on the floor's template number, and
 * converts between MediaExtend and the media entity types (Song, Mv, Accompaniment, Playlist,
 * Singer). createFloorItems builds the items once per floor, giving each a span made by integer
 * division of the column count it receives. bindFloorData later refreshes items already placed in
 * the shared item list, reading the floor's start and end indices, so those positions must still
 * hold the items built for templates 3 and 0. The click helpers turn a MediaExtend action template
 * or a BaseEntity action string into a RouteNavigator page, and some of them also report the click
 * through StatReporter.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.Song;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.entity.waterfall.BaseEntity;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.entity.MoreItemEntity;
import tv.fun.orangemusic.kugouhome.entity.SettingCardEntity;
import tv.fun.orangemusic.kugouhome.entity.TopsWithSong;
import tv.fun.orangemusic.kugouhome.entity.UserInfoEntity;
import tv.fun.orangemusic.kugouhome.waterfall.item.CustomMediaItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.CustomRowItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.DoubleRowItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.FloorTitleItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.ImageItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MoreItemEntityItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MultiImageItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MvItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.PlaceholderItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.SettingCardItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.SingerItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.SongItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.SongListItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.TopsWithSongItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.UserInfoItem;

public class WaterfallUtils {

    private static boolean enabled = true;

    /**
     * base floor item view and data create
     */
    public static List<BaseWaterfallItem> createFloorItems(HomeFloor floor, int column) {
        // Returns null only for a null floor. Otherwise it returns a list that may be empty, for
        // example for template 10 when the floor data is too short. Spans come from integer
        // division: with column 30, column / 5 gives 6, and with column 32 it also gives 6, so the
        // spans in a row can add up to less than column.
        List<BaseWaterfallItem> result = null;
        if (floor == null) {
            return result;
        }
        result = new ArrayList<>();

        BaseWaterfallItem item = null;
        // Each case casts floor contents to the type it expects, so a content of another type
        // throws ClassCastException. Cases that call getContents().size() without a check also
        // need non-null contents.
        switch (floor.getTemplate()) {
            case 1://3卡片组
                // Setting cards, user info, the song request desk, the two double-row layouts and
                // the grid layout all turn off the floor-level show report, while the other
                // templates leave it as it was.
                floor.setNeedReportShow(false);
                for (int i = 0; i < floor.getContents().size(); i++) {
                    SettingCardEntity cardEntity = (SettingCardEntity) floor.getContents().get(i);
                    item = new SettingCardItem(cardEntity, column / 5, 1);
                    item.setFloorName(floor.getName());
                    item.setFloor(floor);
                    result.add(item);
                }
                break;
            case 0://个人信息
                // Only the login and VIP flags are known here. The user icon and name are filled
                // in later by bindFloorData, case 0.
                UserInfoEntity entity = new UserInfoEntity();
                entity.setLogin(RouteNavigator.getKugouLoginService().isLoggedIn());
                entity.setVip(RouteNavigator.getKugouLoginService().isVipValid());
                floor.setNeedReportShow(false);
                item = new UserInfoItem(entity, column, 0);
                item.setFloorName(floor.getName());
                item.setFloor(floor);
                result.add(item);
                break;
            //点歌台
            case 3:
                floor.setNeedReportShow(false);
                // Pads the floor to three songs so all three slots appear even without data, and
                // the padding is added to the floor's own contents list. For example, with one
                // content the loop adds songs tagged "daily" (i=1) and "new" (i=2).
                if (floor.getContents().size() < 3) {
                    for (int i = floor.getContents().size(); i < 3; i++) {
                        Song song = new Song();
                        if (i == 0) {
                            song.setAlbumId("personal");
                        }
                        if (i == 1) {
                            song.setAlbumId("daily");
                        }
                        if (i == 2) {
                            song.setAlbumId("new");
                        }
                        floor.getContents().add(song);
                    }
                }
                // The album id tag is reassigned by position whether or not the song was padded,
                // and bindFloorData later copies it onto freshly loaded songs. Only contents 0 to
                // 2 produce items, each a third of the column count.
                for (int i = 0; i < floor.getContents().size(); i++) {
                    Song song = (Song) floor.getContents().get(i);
                    if (i == 0) {
                        song.setAlbumId("personal");
                        item = new SongItem(song, column / 3, 5);
                        result.add(item);
                    }
                    if (i == 1) {
                        song.setAlbumId("daily");
                        item = new SongItem(song, column / 3, 5);
                        result.add(item);
                    }
                    if (i == 2) {
                        song.setAlbumId("new");
                        item = new SongItem(song, column / 3, 5);
                        result.add(item);
                    }

                    // Padding means at least three contents, so item is set at i=0 and is never
                    // null here. For i beyond 2, these calls touch the third item again instead of
                    // a new one.
                    if (item != null) {
                        // Clearing the floor name here changes the floor itself, so anything that
                        // reads getName() afterwards sees an empty string.
                        floor.setName("");//模板3不需要标题
                        item.setFloor(floor);
                        item.setFloorName("");
                    }
                }
                break;
            case 4://单行滚动歌曲
                addFloorTitle(result, floor, column);
                // Each song item gets its position and the whole contents list as floor data. The
                // item count is not capped, so a long floor gives a long scrolling row.
                for (int i = 0; i < floor.getContents().size(); i++) {
                    Song song = (Song) floor.getContents().get(i);
                    item = new SongItem(song, column / 5, 8);
                    item.setPositionInFloor(i);
                    item.setFloorName(floor.getName());
                    item.setFloorData(floor.getContents());
                    result.add(item);
                    item.setFloor(floor);
                }
                // The category id read from the request params is only used by the "view more"
                // item, which is added when isShowMore() is true.
                String categoryId = (String) floor.getRequestParams().get("");
                if (floor.isShowMore()) {
                    addMoreItem(result, "song_more", "", categoryId, "", column / 5, floor.getName());
                }
                break;
            case 5:
            case 11:
                addFloorTitle(result, floor, column);
                String categoryId1 = (String) floor.getRequestParams().get("");
                String sort = (String) floor.getRequestParams().get("sort");
                for (int i = 0; i < floor.getContents().size(); i++) {
                    // Only the first seven MVs become items. Any later contents are skipped but
                    // stay in the floor data handed to every item.
                    if (i < 7) {
                        Mv mv = (Mv) floor.getContents().get(i);
                        MvItem mvItem = new MvItem(mv, column / 4, 7);
                        mvItem.setFloorName(floor.getName());
                        mvItem.setPositionInFloor(i);
                        mvItem.setCategoryId(categoryId1);
                        mvItem.setSort(sort);
                        mvItem.setFloorData(floor.getContents());
                        result.add(mvItem);
                        mvItem.setFloor(floor);
                    }
                }
                if (floor.isShowMore()) {
                    // The "mv_more" item gets position 8 in addMoreItem, right after the seven MV
                    // slots at positions 0 to 6.
                    addMoreItem(result, "mv_more", "", categoryId1, sort, column / 4, floor.getName());
                }
                break;
            case 6://单行滚动自定义
                addFloorTitle(result, floor, column);
                for (int i = 0; i < floor.getContents().size(); i++) {
                    // At most five song-list items, each a sixth of the column count. The matching
                    // "more" item takes position 6 in addMoreItem.
                    if (i < 5) {
                        MediaExtend mediaExtend = (MediaExtend) floor.getContents().get(i);
                        SongListItem songListItemView = new SongListItem(mediaExtend, column / 6, 11);
                        songListItemView.setPositionInFloor(i);
                        result.add(songListItemView);
                        songListItemView.setFloor(floor);
                    }
                }
                String categoryId3 = (String) floor.getRequestParams().get("");
                if (floor.isShowMore()) {
                    addMoreItem(result, "song_list_more", "", categoryId3, "", column / 6, floor.getName());
                }
                break;
            case 7://榜单+3歌曲
                // The row is not capped: every TopsWithSong content becomes a third-width item, so
                // more than three contents wrap onto further rows.
                addFloorTitle(result, floor, column);
                for (int i = 0; i < floor.getContents().size(); i++) {
                    TopsWithSong songTop = (TopsWithSong) floor.getContents().get(i);
                    TopsWithSongItem topsWithSongItem = new TopsWithSongItem(songTop, column / 3, 10);
                    topsWithSongItem.setPositionInFloor(i);
                    topsWithSongItem.setFloorName(floor.getName());
                    result.add(topsWithSongItem);
                    topsWithSongItem.setFloor(floor);
                }
                break;

            case 8://单行自定义
                addFloorTitle(result, floor, column);
                for (int i = 0; i < floor.getContents().size(); i++) {
                    MediaExtend mediaExtend = (MediaExtend) floor.getContents().get(i);
                    // These custom items get no position in the floor and no floor name, unlike
                    // the song and singer rows.
                    CustomRowItem songListItemView = new CustomRowItem(mediaExtend, column / 5, 9);
                    result.add(songListItemView);
                    songListItemView.setFloor(floor);
                }
                break;
            case 9://单行歌手
                addFloorTitle(result, floor, column);
                for (int i = 0; i < floor.getContents().size(); i++) {
                    BaseWaterfallItem singerItem = null;
                    // A MediaExtend content is turned into a Singer with toSinger and keeps its
                    // own action template. A plain Singer content always gets the "singer" action
                    // template.
                    if (floor.getContents().get(i) instanceof MediaExtend) {
                        Singer singer = toSinger(floor.getContents().get(i));
                        singerItem = new SingerItem(singer, column / 6, 12);
                        singerItem.setAction_template(((MediaExtend) floor.getContents().get(i)).getAction_template());
                    } else {
                        Singer singer = (Singer) floor.getContents().get(i);
                        singerItem = new SingerItem(singer, column / 6, 12);
                        singerItem.setAction_template("singer");
                    }
                    singerItem.setPositionInFloor(i);
                    singerItem.setFloorName(floor.getName());
                    result.add(singerItem);
                    singerItem.setFloor(floor);
                }
                break;
            case 10://双行自定义
                floor.setNeedReportShow(false);
                // Needs at least two contents and the first must be a MediaExtend. The second is
                // cast as well, so a second content of another type throws.
                if (floor.getContents() != null && floor.getContents().size() > 1 && floor.getContents().get(0) instanceof MediaExtend) {
                    MediaExtend data0 = ((MediaExtend) floor.getContents().get(0));
                    MediaExtend data1 = ((MediaExtend) floor.getContents().get(1));
                    MediaExtend itemData = new MediaExtend();
                    // Both item lists must exist, the second must hold at least four entries and
                    // the first at least one, or nothing is added and the floor comes back empty.
                    // The layout is quarter, half, quarter: data1 entries 0-1 on the left, all of
                    // data0 in the middle, data1 entries 2-3 on the right.
                    if (data1 != null && data0 != null && data1.getItems() != null && data0.getItems() != null && data1.getItems().size() >= 4 && data0.getItems().size() > 0) {
                        // subList returns a view backed by data1's list, so later changes to that
                        // list show through in these items.
                        itemData.setItems(data1.getItems().subList(0, 2));
                        DoubleRowItem firstItem = new DoubleRowItem(itemData, column / 4, 16);
                        firstItem.setFloorData(floor.getContents());
                        result.add(firstItem);
                        firstItem.setPositionInFloor(0);
                        MediaExtend itemData2 = new MediaExtend();
                        itemData2.setItems(data0.getItems());
                        DoubleRowItem middleItem = new DoubleRowItem(itemData2, column / 2, 17);
                        middleItem.setFloorData(floor.getContents());
                        result.add(middleItem);
                        middleItem.setPositionInFloor(0);

                        MediaExtend itemData3 = new MediaExtend();
                        itemData3.setItems(data1.getItems().subList(2, 4));
                        DoubleRowItem lastItem = new DoubleRowItem(itemData3, column / 4, 16);
                        lastItem.setFloorData(floor.getContents());
                        result.add(lastItem);
                        // The two side items get positions 0 and 2, and the middle item also has 0
                        // rather than 1.
                        lastItem.setPositionInFloor(2);
                    }
                }

                break;
            case 12://固定
                // column / 1 gives the fixed placeholder the full width of the row.
                item = new PlaceholderItem("", column / 1, 18);
                result.add(item);
                break;
            case 13: {//单大图+数图
                // A large half-width image comes from the first content, and every later content
                // is packed into one half-width MultiImageItem. For example, five contents give
                // one ImageItem plus a MultiImageItem holding four. Empty contents make get(0)
                // throw.
                MediaExtend itemData = (MediaExtend) floor.getContents().get(0);
                ImageItem imageItem = new ImageItem(itemData, column / 2, 3);
                result.add(imageItem);
                List<MediaExtend> items = new ArrayList<>();
                for(int i = 1; i<floor.getContents().size();i++){
                    items.add((MediaExtend) floor.getContents().get(i));
                }
                MediaExtend mediaExtend = new MediaExtend();
                mediaExtend.setItems(items);
                item = new MultiImageItem(mediaExtend,column/2,4);
                item.setFloorName(floor.getName());
                item.setFloor(floor);
                result.add(item);
                break;
            }
            case 14://最多4张图
                // Takes at most the first four contents. Contents that are not MediaExtend are
                // skipped without a replacement, so the row may have fewer than four quarter-width
                // images.
                for (int i = 0; i < 4 && i < floor.getContents().size(); i++) {
                    Object content = floor.getContents().get(i);
                    if (content instanceof MediaExtend) {
                        item = new ImageItem((MediaExtend) content, column / 4, 6);
                        item.setFloorName(floor.getName());
                        item.setFloor(floor);
                        result.add(item);
                    }
                }
                break;
            case 16://1行 自定义
                // Every content becomes a quarter-width item with no cap, so a fifth content
                // starts a new row.
                for (int i = 0; i < floor.getContents().size(); i++) {
                    MediaExtend mediaExtend = (MediaExtend) floor.getContents().get(i);
                    item = new CustomMediaItem(mediaExtend, column / 4, 21);
                    item.setPositionInFloor(i);
                    item.setFloorName(floor.getName());
                    result.add(item);
                    item.setFloor(floor);
                }
                break;
            case 17://1行混排
                addFloorTitle(result, floor, column);
                // Only the first content is used, at full width. Empty contents make get(0) throw,
                // while a first content of another type just leaves the title alone.
                if (floor.getContents().get(0) instanceof MediaExtend) {
                    item = new CustomMediaItem((MediaExtend) floor.getContents().get(0), column / 1, 21);
                    item.setFloorName(floor.getName());
                    item.setFloor(floor);
                    result.add(item);
                }
                break;
            case 18:// 1行6列 自定义
                addFloorTitle(result, floor, column);
                // With isShowMore() true and 20 contents, the loop stops at 11 items. Without it,
                // it stops at 12, which is two rows of six.
                int maxCount = floor.isShowMore() ? 11 : 12;//预留一个位置给默认的查看更多
                for (int i = 0; i < floor.getContents().size() && i < maxCount; i++) {
                    MediaExtend mediaExtend = (MediaExtend) floor.getContents().get(i);
                    item = new CustomMediaItem(mediaExtend, column / 6, 22);
                    item.setPositionInFloor(i);
                    result.add(item);
                    item.setFloor(floor);
                }
                break;
            case 19: // 4宫格 + 混合双列
                floor.setNeedReportShow(false);
                // Builds three items whose widths, a quarter, a half and a quarter, fill one row.
                if (floor.getContents() != null && floor.getContents().size() > 1 && floor.getContents().get(0) instanceof MediaExtend) {
                    int size = floor.getContents().size();
                    // 四宫格
                    MediaExtend gridData = new MediaExtend();
                    // The grid takes up to the first four contents as a subList view of the
                    // floor's contents.
                    if (size >= 4) {
                        gridData.setItems(floor.getContents().subList(0, 4));
                    } else {
                        gridData.setItems(floor.getContents().subList(0, size));
                    }
                    CustomMediaItem gridItem = new CustomMediaItem(gridData, column / 4, 23);
                    gridItem.setFloorData(floor.getContents());
                    result.add(gridItem);
                    gridItem.setPositionInFloor(0);
                    // 混合双列
                    MediaExtend mixedData = new MediaExtend();
                    mixedData.setAction_template("ktv_player");
                    // With more than four contents, the mixed column gets contents 4 onward, so
                    // six contents split into 0-3 and 4-5. With four or fewer, it shows the same
                    // contents as the grid, so three contents appear in both.
                    if (size > 4) {
                        mixedData.setItems(floor.getContents().subList(4, size));
                    } else {
                        mixedData.setItems(floor.getContents().subList(0, size));
                    }
                    BaseWaterfallItem mixedItem = new DoubleRowItem(mixedData, column / 2, 17);
                    mixedItem.setFloorData(floor.getContents());
                    result.add(mixedItem);
                    mixedItem.setPositionInFloor(0);
                    // 空一个位置，col Size是 4 个
                    MediaExtend historyData = new MediaExtend();
                    // The third item gets an empty MediaExtend, so it carries no content of its
                    // own beyond the shared floor data.
                    BaseWaterfallItem historyItem = new CustomMediaItem(historyData, column / 4, 24);
                    historyItem.setFloorData(floor.getContents());
                    result.add(historyItem);
                    historyItem.setPositionInFloor(2);
                }
                break;
            default:
                // Unknown template numbers become a full-width placeholder with -1 as its second
                // number.
                item = new PlaceholderItem("", column / 1, -1);
                result.add(item);
                break;
        }
        return result;
    }

    /**
     * Anything that is not a MediaExtend, null included, gives an empty Singer instead of null.
     */
    public static Singer toSinger(Object o) {
        Singer singer = new Singer();
        if (o instanceof MediaExtend) {
            MediaExtend t = (MediaExtend) o;
            singer.setSingerId(t.getKugou_id());
            singer.setSingerImg(t.getImg());
            singer.setSingerName(t.getName());
        }
        return singer;
    }


    /**
     * The item's second number and its position in the floor depend on the action: "song_more"
     * gets position 9 (after up to nine songs at 0-8) and is the only one given the floor name,
     * "mv_more" gets 8 and "song_list_more" gets 6. Other actions keep the default position.
     */
    private static void addMoreItem(List<BaseWaterfallItem> result, String action, String name, String id, String sort, int column, String floorName) {
        MoreItemEntity entity;
        entity = new MoreItemEntity();
        entity.setAction(action);
        entity.setName(name);
        entity.setId(id);
        entity.setSort(sort);
        BaseWaterfallItem item = null;
        // A switch on a String throws NullPointerException for a null action. Every caller in this
        // class passes a literal.
        switch (action) {
            case "song_more":
                item = new MoreItemEntityItem(entity, column, 14);
                item.setPositionInFloor(9);
                item.setFloorName(floorName);
                break;
            case "mv_more":
                item = new MoreItemEntityItem(entity, column, 13);
                item.setPositionInFloor(8);
                break;
            case "song_list_more":
                item = new MoreItemEntityItem(entity, column, 15);
                item.setPositionInFloor(6);
                break;
            default:
                item = new MoreItemEntityItem(entity, column, 14);
                break;
        }
        if (item != null) {
            result.add(item);
        }
    }

    /**
     * The single img value is copied into every album image size, so all sizes point to the same
     * picture.
     */
    public static Song toSong(MediaExtend content) {
        Song song = new Song();
        song.setSongId(content.getKugou_id());
        song.setSongName(content.getName());
        song.setAlbumImg(content.getImg());
        song.setAlbumImgLarge(content.getImg());
        song.setAlbumImgMedium(content.getImg());
        song.setAlbumImgMini(content.getImg());
        song.setAlbumImgSmall(content.getImg());
        return song;
    }

    /**
     * Only the id and the image are copied. toAccompanimentName copies the id and the name
     * instead.
     */
    public static Accompaniment toAccompaniment(MediaExtend content) {
        Accompaniment accompaniment = new Accompaniment();
        accompaniment.setAccId(content.getKugou_id());
        accompaniment.setAlbumImg(content.getImg());
        return accompaniment;
    }

    public static Accompaniment toAccompanimentName(MediaExtend content) {
        Accompaniment accompaniment = new Accompaniment();
        accompaniment.setAccId(content.getKugou_id());
        accompaniment.setSongName(content.getName());
        return accompaniment;
    }

    public static Mv toMv(MediaExtend content) {
        Mv mv = new Mv();
        // Falls back to kugou_id when the MediaExtend's mvId is null or empty.
        mv.setMvId(TextUtils.isEmpty(content.getMvId()) ? content.getKugou_id() : content.getMvId());
        mv.setMvImg(content.getImg());
        mv.setMvName(content.getName());
        return mv;
    }

    public static List<Mv> toMvList(List<MediaExtend> content) {
        List<Mv> mvList = new ArrayList<>();
        // Keeps input order and gives one Mv per entry. A null list throws.
        for (int i = 0; i < content.size(); i++) {
            mvList.add(toMv(content.get(i)));
        }
        return mvList;
    }

    /**
     * Only the "page_accompany_sort" and "ktvFilter" action templates do anything. Any other
     * template, or content that is not a MediaExtend, is ignored apart from the log line.
     */
    public static void handleMediaClick(Context context, Object content) {
        if (content instanceof MediaExtend) {
            MediaExtend mediaExtend = (MediaExtend) content;
            Log.e("WaterfallUtils", "do media click action is " + mediaExtend.getAction_template() + "" + mediaExtend.getKugou_id());
            String actionTemplate = mediaExtend.getAction_template();
            if ("page_accompany_sort".equals(actionTemplate)) {
                // With a kugou_id, opens that accompaniment list with its name and image. With no
                // id, opens the category list instead.
                if (!TextUtils.isEmpty(mediaExtend.getKugou_id())) {
                    RouteNavigator.openAccList(context, mediaExtend.getKugou_id(), mediaExtend.getName(), mediaExtend.getImg(), 117);
                } else {
                    RouteNavigator.openAccCateList(context);
                }
            } else if ("ktvFilter".equals(actionTemplate)) {
                String kugou_id = mediaExtend.getKugou_id();
                // Builds an Accompaniment from only the id and the name and opens the KTV player
                // with it directly.
                Accompaniment accompaniment = new Accompaniment();
                accompaniment.setAccId(kugou_id);
                accompaniment.setSongName(mediaExtend.getName());
                RouteNavigator.openKtvPlay(context, accompaniment);
            }
        }
    }

    /**
     * Near-inverse of toSong. The singer name goes into aword and only the large album image is
     * kept.
     */
    public static MediaExtend fromSong(Song content) {
        MediaExtend mediaNpe = new MediaExtend();
        mediaNpe.setName(content.getSongName());
        mediaNpe.setAword(content.getSingerName());
        mediaNpe.setKugou_id(content.getSongId());
        mediaNpe.setMvId(content.getMvId());
        mediaNpe.setImg(content.getAlbumImgLarge());
        return mediaNpe;
    }

    /**
     * aword becomes the playlist intro, the reverse of the mapping fromSong uses for singer names.
     */
    public static Playlist toPlaylist(MediaExtend content) {
        Playlist playlist = new Playlist();
        playlist.setPicImg(content.getImg());
        playlist.setIntro(content.getAword());
        playlist.setPlaylistId((content.getKugou_id()));
        playlist.setPlaylistName(content.getName());
        return playlist;
    }

    /**
     * 数据列表转换
     */
    public static List<Song> toSongs(List<MediaExtend> datas, boolean noMore, int count) {
        List<Song> songNpeList = new ArrayList<>();
        // When noMore is true the limit drops by one. For example, count 10 with 15 entries gives
        // 9 songs, and count 0 with noMore true becomes -1 and gives an empty list.
        if (noMore) {
            count--;
        }
        // Also capped by datas.size(), so a short list gives fewer songs than count.
        for (int i = 0; i < count && i < datas.size(); i++) {
            songNpeList.add(toSong(datas.get(i)));
        }
        return songNpeList;
    }

    public static List<Accompaniment> toAccompaniments(List<MediaExtend> datas) {
        List<Accompaniment> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            list.add(toAccompaniment(datas.get(i)));
        }
        return list;
    }

    /**
     * Only the id, image and name are carried over, so the MediaExtend has no aword here.
     */
    public static MediaExtend fromPlaylist(Playlist playlist) {
        MediaExtend mediaNpe = new MediaExtend();
        mediaNpe.setKugou_id(playlist.getPlaylistId());
        mediaNpe.setImg(playlist.getPicImg());
        mediaNpe.setName(playlist.getPlaylistName());
        return mediaNpe;
    }

    public static void openPage(Context context) {
        RouteNavigator.openBlankPage(context);
    }

    public static void handleEntityAction(BaseEntity entity, Context context) {
        // First maps the action string to an index, then the index to a page. An unknown action
        // leaves -1, which matches no case and does nothing. A null action throws
        // NullPointerException in the String switch.
        int index = -1;
        switch (entity.getAction()) {
            case "history":
                index = 0;
                break;
            case "favorite":
                index = 1;
                break;
            case "set":
                index = 2;
                break;
            case "about":
                index = 3;
                break;
            case "ordered":
                index = 4;
                break;
        }
        switch (index) {
            case 0:
                StatReporter.getInstance().reportClickType("9");
                RouteNavigator.openRecentList(context, 98, false, 0);
                break;
            case 1:
                // Favorites need a login. When logged out, the report source is set before the
                // login page opens and no click type is reported.
                if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                    StatReporter.getInstance().reportClickType("10");
                    RouteNavigator.openRecentList(context, 97, false, 0);
                } else {
                    CommonReportEntry.getInstance().setP_source("7");
                    RouteNavigator.openLoginPage(context);
                }
                break;
            case 2:
                StatReporter.getInstance().reportClickType("11");
                RouteNavigator.openSettings(context);
                break;
            case 3:
                // The about and ordered-list entries open their pages without reporting a click
                // type.
                RouteNavigator.openAbout(context);
                break;
            case 4:
                RouteNavigator.openOrderedList(context);
                break;
        }
    }

    /**
     * 不同模式的楼层数据绑定
     *
     * @param floor              不同模式的楼层
     * @param mWaterfallItemList 瀑布流item数据列表
     */
    public static void bindFloorData(HomeFloor floor, List<BaseWaterfallItem> mWaterfallItemList, HomeFloor.IndexCallback callback) {
        // The indices are read before the async load, so the success callback uses the range the
        // floor had when binding started.
        int startIndex = floor.getStartIndex();
        int endIndex = floor.getEndIndex();
        int template = floor.getTemplate();
        switch (template) {
            case 3://点歌台
                // Template 3 loads fresh songs asynchronously. The callback writes into the shared
                // item list, so it must still hold SongItems in startIndex to endIndex when the
                // load finishes.
                floor.loadData(new HomeFloor.LoadCallback() {
                    @Override
                    public void onSuccess(int floorId) {
                        // Maps each list position to a content index. With startIndex 12 and
                        // endIndex 15, items 12-14 take contents 0-2, so the floor needs at least
                        // endIndex - startIndex contents.
                        for (int i = startIndex; i < endIndex; i++) {
                            // 绑定数据
                            int contentIndex = i - startIndex;
                            BaseWaterfallItem item = (SongItem) mWaterfallItemList.get(i);
                            Song data = (Song) floor.getContents().get(contentIndex);
                            Song previousSong = (Song) item.getData();
                            // Moves the old item's "personal"/"daily"/"new" album id tag onto the
                            // newly loaded song, so each slot keeps its position tag after the
                            // refresh.
                            data.setAlbumId(previousSong.getAlbumId());
                            item.setData(data);
                            // onIndexSelected fires once per refreshed item, not once per floor.
                            if (callback != null) {
                                callback.onIndexSelected(floorId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int floorId) {
                        // On failure the items keep their previous songs and only the index is
                        // cleared.
                        if (callback != null) {
                            callback.onIndexCleared(floorId);
                        }
                    }
                });
                break;
            case 0:
                // Template 0 is rebound synchronously with fresh login state, and the user icon
                // and name are set only when logged in and non-null. The floor's start index must
                // point at its UserInfoItem, or the cast fails.
                UserInfoEntity entity = new UserInfoEntity();
                entity.setLogin(RouteNavigator.getKugouLoginService().isLoggedIn());
                if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                    if (RouteNavigator.getKugouLoginService().getKugouUserIcon() != null) {
                        entity.setUserIcon(RouteNavigator.getKugouLoginService().getKugouUserIcon());
                    }
                    if (RouteNavigator.getKugouLoginService().getKugouUserName() != null) {
                        entity.setUserName(RouteNavigator.getKugouLoginService().getKugouUserName());
                    }
                }
                entity.setVip(RouteNavigator.getKugouLoginService().isVipValid());
                UserInfoItem item = (UserInfoItem) mWaterfallItemList.get(startIndex);
                item.setData(entity);
                // Unlike the song request desk, this branch always reports onIndexCleared, even
                // though the data was set.
                if (callback != null) {
                    callback.onIndexCleared(floor.getId());
                }
                break;
            // Other templates keep the data from createFloorItems and get no callback.
            default:
                break;
        }
    }

    /**
     * Adds a full-width title item first when the floor has a non-empty name. A floor with a null
     * or empty name gets no title row, so its first content item starts the floor.
     */
    private static void addFloorTitle(List<BaseWaterfallItem> result, HomeFloor homeFloor, int column) {
        if (result == null || homeFloor == null) {
            return;
        }
        if (!TextUtils.isEmpty(homeFloor.getName())) {
            result.add(new FloorTitleItem(homeFloor.getName(), column / 1, 2));
        }
    }
}
