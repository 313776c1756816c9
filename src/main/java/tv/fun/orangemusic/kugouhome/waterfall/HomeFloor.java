/*
 * Turns the rows of a home-page response into a list of floors and then loads each floor's
 * content. createFloors maps each row's style_template string to a numeric template code. It gives
 * each floor a consecutive position range from a running counter, records request parameters, and
 * marks whether the content is already present. loadData then either checks the local content or,
 * for remote floors, calls KugouApiClient according to the template. It trims or reshapes the
 * response, stores it as the floor's contents and reports through LoadCallback using the floor id.
 * dataLoaded, loaded and the report-show flags are state that callers read and write through the
 * accessors.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Song;

import home.tasks.store.core.impl.TaskStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import tv.fun.orangemusic.kugoucommon.bean.HomePageData;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunHomeWaterFall;
import tv.fun.orangemusic.kugouhome.entity.HomeMvList;
import tv.fun.orangemusic.kugouhome.entity.TopsWithSong;

public class HomeFloor<T> {


    private String name;
    /**
     * Numeric layout code set by createFloors (for example 13 for "kugou_swiper2", 4 for
     * "kugou10") and switched on in loadData to choose which request to make.
     */
    private int template;
    /**
     * needReportShow starts true and hasReportShow starts false; this file only stores them for
     * callers.
     */
    private boolean needReportShow=true;
    private boolean hasReportShow;
    /**
     * When true, contents came with the page data and loadData only checks that the list is
     * non-empty instead of making a request.
     */
    private boolean isLocalData=false;
    private List<T> contents;
    /**
     * Defaults to true; in template 4 it moves the start of the top-song slice from 0 to 1.
     */
    private boolean showMore=true;
    /**
     * Keys read by loadData are "id", "sort" and "startIndex"; values are strings and are parsed
     * where a number is needed.
     */
    private Map<String,String> requestParams = new HashMap<>();
    /**
     * Value passed to every LoadCallback call; createFloors usually sets it to the row index, but
     * some templates leave it at 0 and "kugou_recommend" uses 1.
     */
    private int id;
    /**
     * startIndex and endIndex bound the floor's positions in the flat index built by createFloors;
     * endIndex of one floor equals startIndex of the next.
     */
    private int startIndex;
    private int endIndex;
    /**
     * -1 means no index has been set; only the accessors touch it here.
     */
    private int adIndex=-1;
    /**
     * Set only through setLoaded and printed as "viewLoaded" by toString; it is separate from
     * dataLoaded.
     */
    private boolean loaded =false;
    /**
     * Set true after a load attempt finishes, on success and on most failure paths, so it marks a
     * completed attempt rather than a successful one.
     */
    private boolean dataLoaded=false;

    @Override
    public String toString() {
        return "Floor{" +
                "name='" + name + '\'' +
                ", template=" + template +
                ", needReportShow=" + needReportShow +
                ", hasReportShow=" + hasReportShow +
                ", isLocalData=" + isLocalData +
                ", contents=" + contents +
                ", showMore=" + showMore +
                ", requestParams=" + requestParams +
                ", id=" + id +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", adIndex=" + adIndex +
                ", viewLoaded=" + loaded +
                ", dataLoaded=" + dataLoaded +
                '}';
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public interface IndexCallback{
        void onIndexSelected(int index);
        void onIndexCleared(int index);
    }
    /**
     * In this file both methods receive getId() of the floor, not a position in its contents.
     */
    public interface LoadCallback{
        void onSuccess(int index);
        void onFailure(int index);
    }
    /**
     * Starts the load for this floor; remote templates answer asynchronously from the
     * KugouApiClient callbacks, and local and templates 8 and 12 answer before returning. Template
     * codes with no case do nothing and never call the callback.
     */
    public void loadData(LoadCallback callback) {
        // Local floors succeed only with a non-empty list; a null or empty list gives onFailure
        // without setting dataLoaded.
        if (isLocalData){
            if (contents!=null&&contents.size()>0){
                setDataLoaded(true);
                callback.onSuccess(getId());

            }else {
                callback.onFailure(getId());
            }
            return;
        }
        switch (getTemplate()){
            case 2:
                // Template 2 takes the recommend list from the waterfall's media config; a null
                // response counts as failure.
                KugouApiClient.fetchHomeWaterfall(e -> {
                    if (e == null) {
                        // Marks the attempt finished even though it failed, so isDataLoaded tells
                        // "tried" rather than "has data".
                        setDataLoaded(true);
                        callback.onFailure(getId());
                        return;
                    }
                    applyContents(((FunHomeWaterFall.Data) e.data).getMediaConfig().getRecommend(), callback);
                });
                break;
            case 4:
                int count=10;
                // Template 4 asks for page 1 with 10 songs of the chart whose id is in
                // requestParams.
                KugouApiClient.fetchTopSongs(1,count, requestParams.get("id"),e->{
                    if (e==null){
                        setDataLoaded(true);
                        callback.onFailure(getId());
                        return;
                    }
                    // This local startIndex is unrelated to the field of the same name. With
                    // showMore true the slice is [1,10), 9 songs; with false it is [0,10), 10
                    // songs. subList needs the response to hold at least 10 songs.
                    int startIndex;
                    if (isShowMore()){
                        startIndex=1;
                    }else {
                        startIndex=0;
                    }
                    applyContents(e.getList().subList(startIndex ,count),callback);
                });
                break;
            case 19:
                // Template 19 asks for 30 songs so that the filter below has enough candidates;
                // the result may still hold fewer than 10 entries, or none, and is stored as a
                // success.
                KugouApiClient.fetchTopSongs(1,30, requestParams.get("id"),e->{
                    if (e==null){
                        callback.onFailure(getId());
                        return;
                    }
                    // 只保留有MV且有伴奏的歌曲，最多10首
                    List songs = new ArrayList<>();
                    for (Song song : e.getList()){
                        if (!TextUtils.isEmpty(song.getMvId())&&song.getHasAccompany()==1){
                            // Each kept song is converted with WaterfallUtils.fromSong, so
                            // contents holds the converted objects rather than Song instances.
                            songs.add(WaterfallUtils.fromSong(song));
                            if (songs.size()>=10)break;
                        }
                    }
                    applyContents(songs,callback);
                });
                break;

            case 5:
            {
                String id=requestParams.get("id");
                String sorts = requestParams.get("sort");
                // 3 is the sort used when "sort" is missing or not an integer; a parse error is
                // printed and the default kept.
                int mvSort=3;
                if (!TextUtils.isEmpty(sorts)) {
                    try {
                        mvSort=Integer.parseInt(sorts);
                    }catch (Exception ed){
                        ed.printStackTrace();

                    }
                }
                // An id of "-1" reports failure without any request; break leaves the switch since
                // no callback is pending.
                if ("-1".equals(id)){
                    setDataLoaded(true);
                    callback.onFailure(getId());
                    break;
                }
                // Fetches 20 MVs of the category and keeps 9 of them, starting at the "startIndex"
                // parameter.
                KugouApiClient.fetchMvListByCategory(id,1,20,mvSort,e->{
                    if (e==null){
                        setDataLoaded(true);
                        callback.onFailure(getId());
                        return;
                    }
                    try {
                        // A missing "startIndex" gives offset 0. createFloors stores "1" for
                        // "kugou_mv28", giving subList(1,10), which is MVs 1 to 9.
                        String sIndex = requestParams.get("startIndex");
                        int index=0;
                        if (sIndex!=null){
                            index=Integer.parseInt(sIndex);
                        }

                        applyContents(e.getList().subList( index,index+9),
                                callback);
                    }catch (Exception exe){
                        exe.printStackTrace();
                        applyContents(e.getList().subList( 0,9),
                                callback);
                        setDataLoaded(true);
                        callback.onFailure(getId());

                    }

                });

            }
                break;
            case 11:
                // Template 11 needs a numeric "sort"; a missing value (parseInt of null throws) or
                // bad value reports failure and makes no request.
                String tmeLiveSortStr = requestParams.get("sort");
                int mvSort = -1;
                try {
                    mvSort = Integer.parseInt(tmeLiveSortStr);
                }catch (Exception ee){
                    callback.onFailure(getId());
                    ee.printStackTrace();
                    return;
                }
                // Fetches 10 live MVs with that sort and stores the whole returned list.
                KugouApiClient.fetchTmeLiveMvs(1,10
                         ,mvSort,
                        e->{
                        if (e!=null){
                            applyContents(e.getList(), callback);
                        }else {
                            setDataLoaded(true);
                            callback.onFailure(getId());
                        }
                        });
                break;
            case 10:
                // Template 10 uses the category id and a sort that defaults to 3 when absent or
                // unparsable.
                String recommendMv =requestParams.get("id");
                String recommendMvSort = requestParams.get("sort");
                int sort = 3;
                if (!TextUtils.isEmpty(recommendMvSort)){
                    try {
                        sort=Integer.parseInt(recommendMvSort);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                KugouApiClient.fetchMvListByCategory(recommendMv,1,10, sort,e->{
                    if (e!=null){
                        // Splits the 10 MVs into three HomeMvList groups of 2, 6 and 2: [0,2),
                        // [2,8) and [8,10). The response must hold at least 10 items or subList
                        // throws.
                        List<HomeMvList> mvLists = new ArrayList<>();

                        List<Mv> mvs =e.getList().subList(0,2);
                        HomeMvList mvList = new HomeMvList();
                        mvList.setMvs(mvs);
                        mvLists.add(mvList);

                        mvs = e.getList().subList(2,8);
                        mvList = new HomeMvList();
                        mvList.setMvs(mvs);
                        mvLists.add(mvList);
                        mvs = e.getList().subList(8,10);
                        mvList = new HomeMvList();
                        mvList.setMvs(mvs);
                        mvLists.add(mvList);
                        applyContents(mvLists,callback);
                    }else {
                        setDataLoaded(true);
                        callback.onFailure(getId());
                    }
                });
                break;
            case 6:

                // Template 6 fetches 20 recommended playlists and keeps six of them.
                KugouApiClient.fetchRecommendPlaylists(1,20, e->{
                    if (e!=null){
                        List cList = new ArrayList<>();

                        // Picks every third entry starting at 1 (1, 4, 7, 10, 13, 16), so the
                        // response must hold at least 17 entries.
                        cList.add(e.getList().get(1));
                        cList.add(e.getList().get(4));
                        cList.add(e.getList().get(7));
                        cList.add(e.getList().get(10));
                        cList.add(e.getList().get(13));
                        cList.add(e.getList().get(16));
                        applyContents(cList,callback);
                    }else {
                        setDataLoaded(true);
                        callback.onFailure(getId());
                    }

                });
                break;
            case 9:

                // Template 9 fetches 20 singers with both filters 0 and keeps the six odd
                // positions 1 to 11, so at least 12 entries are needed.
                KugouApiClient.fetchSingers(1,20,0,0, e->{
                    if (e!=null){
                        List singers = new ArrayList<>();
                        singers.add(e.getList().get(1));
                        singers.add(e.getList().get(3));
                        singers.add(e.getList().get(5));
                        singers.add(e.getList().get(7));
                        singers.add(e.getList().get(9));
                        singers.add(e.getList().get(11));
                        applyContents(singers, callback);
                    }else {
                        setDataLoaded(true);
                        callback.onFailure(getId());
                    }
                });
                break;
            case 3:
                // The latch is only used as a shared counter; nothing awaits it. Each of the three
                // callbacks counts down, and whichever brings it to zero reports success.
                CountDownLatch count0=new CountDownLatch(3);
                // Three placeholder Songs are put in first so each response can set its own slot
                // (0, 1 or 2) in whatever order the responses arrive.
                contents= new ArrayList<>(3);
                for (int i=0;i<3;i++){
                    contents.add((T) new Song());
                }
                // Each pass issues exactly one of the three requests; the index chooses which slot
                // the result fills.
                for (int i=0;i<3;i++){
                    if (i==0){

                        KugouApiClient.fetchRecommendSongs(iSongList -> {
                            // A null response leaves the empty placeholder Song in the slot;
                            // success is still reported once all three have answered.
                            if (iSongList!=null){
                                Song song = iSongList.getList().get(0);
                                contents.set(0,(T) song);
                            }
                            count0.countDown();
                            if (count0.getCount()==0){
                                setDataLoaded(true);
                                callback.onSuccess(getId());
                            }
                        });

                    }
                    if (i==1){
                        // Slot 1 takes the first daily recommended song.
                        KugouApiClient.fetchDailyRecommendSongs(iSongList -> {
                            if (iSongList!=null){
                                Song song = iSongList.getList().get(0);
                                contents.set(1,(T) song);
                            }
                            count0.countDown();
                            if (count0.getCount()==0){
                                setDataLoaded(true);
                                callback.onSuccess(getId());
                            }
                        });

                    }
                    if (i==2){


                        // Slot 2 takes the first song of page 1 of the first-publish list (10 per
                        // page, with a third argument of 1).
                        KugouApiClient.fetchFirstPublishSongs(1,10,1, iSongList -> {
                            if (iSongList!=null){
                                Song song = iSongList.getList().get(0);
                                contents.set(2,(T) song);
                            }
                            count0.countDown();
                            if (count0.getCount()==0){
                                setDataLoaded(true);
                                callback.onSuccess(getId());
                            }
                        });

                    }



                }
                break;
            case 7:
                // Template 7 does not build contents; it expects the first three entries to
                // already be TopsWithSong objects set through setContents.
                int count0Ranking=3;
                CountDownLatch ranking=new CountDownLatch(count0Ranking);
                for (int i=0;i<count0Ranking;i++){
                    TopsWithSong topsWithSong= (TopsWithSong) contents.get(i);

                    String categoryId = topsWithSong.getSourceData().getKugou_id();

                    // Each chart asks for its first 3 songs, keyed by the chart's kugou_id.
                    KugouApiClient.fetchTopSongs(1,3, categoryId,e->{
                        if (e!=null){
                            // The callback matches entries by kugou_id rather than by loop index,
                            // because the responses may arrive in any order; every entry with that
                            // id receives the songs.
                            for (TopsWithSong ts: (List<TopsWithSong>) (List) contents){
                                if (ts.getSourceData().getKugou_id().equals(categoryId)){
                                    ts.setSongs(e.getList());
                                }
                            }

                        }
                        // A failed chart still counts down, so success is reported once all three
                        // answered, whatever their results.
                        ranking.countDown();
                        if (ranking.getCount()==0){
                            setDataLoaded(true);
                            callback.onSuccess(getId());
                        }
                    });

                }
                break;
            case 8:
            // Templates 8 and 12 need no request, so they succeed at once with whatever contents
            // are already set.
            case 12:
                setDataLoaded(true);
                callback.onSuccess(getId());
                break;
        }
    }

    /**
     * Replaces the floor's contents with the given list (no copy), marks the attempt done and
     * reports success. An exception thrown from the assignment or from onSuccess is caught and
     * turned into onFailure.
     */
    private void applyContents(List contents, LoadCallback callback) {
        try {
            this.contents = contents;
            setDataLoaded(true);
            callback.onSuccess(getId());
            return;
        }catch (Exception exe){
            setDataLoaded(true);
            callback.onFailure(getId());
        }
    }

    /**
     * Builds floors only into an empty list; if floors already holds entries nothing happens. Rows
     * are walked in order, and each recognised style_template adds one floor. sindex is a running
     * position counter. Each floor covers [sindex, sindex + size + extra), where extra is 1 when
     * the row title is empty.
     */
    public static void createFloors(List<HomeFloor> floors, HomePageData e){
        if (floors!=null&&floors.size()>0){
            return;
        }
        // Example: a "kugou_swiper2" row with an empty title gives range 0 to 3 (0+2+1); a
        // following titled "kugou_recommend" row gives 3 to 6.
        int sindex=0;
        for (int i=0;i<e.getData().getRows().size();i++){
            HomePageData.HomeFloors.HomeFloor item=e.getData().getRows().get(i);
            // Unknown style templates add no floor and do not advance sindex.
            switch (item.getStyle_template()){
                // The swiper always takes 2 positions, whatever its data size, and is local with
                // template 13.
                case "kugou_swiper2":
                {
                    HomeFloor floor=new HomeFloor();
                    floor.setStartIndex(sindex);
                    floor.setTemplate(13);
                    floor.setContents(item.getData());
                    int size=2;
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);
                    floor.setLocalData(true);
                    floor.setId(i);
                    floors.add(floor);
                }
                break;

                // Template 14, local, with one position per data item.
                case "kugou4":
                {
                    HomeFloor floor=new HomeFloor();
                    floor.setTemplate(14);
                    floor.setContents(item.getData());
                    floor.setLocalData(true);
                    floor.setStartIndex(sindex);
                    int size=item.getData().size();
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);
                    floor.setId(i);
                    floors.add(floor);
                }
                break;

                // 推荐模块，占3位，数据在 loadData 中请求
                case "kugou_recommend":{
                    // Template 3 is filled by three requests in loadData, so it is remote. Its id
                    // is set to 1, not to the row index.
                    HomeFloor floor=new HomeFloor();
                    floor.setStartIndex(sindex);
                    floor.setTemplate(3);

                    floor.setContents((item.getData()));
                    floor.setLocalData(false);
                    floor.setId(1);
                    int size=3;
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);
                    floors.add(floor);
                }
                break;

                // Rows whose list type is not "toplist" produce no floor and take no positions.
                case "kugou10":{
                    // 只处理 toplist 类型
                    if ("toplist".equals(item.getList_type())){
                        HomeFloor floor=new HomeFloor();
                        floor.setTemplate(4);
                        // With a list id the chart is fetched in loadData and showMore keeps its
                        // default true. Without one, the row's data is converted by
                        // WaterfallUtils.toSongs using the row's show_more ("1" means true) and a
                        // limit of 10.
                        if (!TextUtils.isEmpty(item.getList_id())){
                            floor.setLocalData(false);

                        }else {
                            floor.setLocalData(true);
                            floor.setShowMore("1".equals(item.getShow_more()));
                            floor.setContents(WaterfallUtils.toSongs(item.getData(),floor.isShowMore(),10));
                        }
                        floor.setStartIndex(sindex);
                        int size=10;
                        sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                        floor.setEndIndex(sindex);
                        // The display name falls back to the list name when the row name is empty.
                        floor.setName(TextUtils.isEmpty(item.getName())?item.getList_name():item.getName());
                        // The id parameter is stored in both branches; the local branch never
                        // reads it.
                        floor.putParam("id", item.getList_id());
                        floor.setId(i);
                        floors.add(floor);
                    }
                }
                break;
                case "kugou6":{
                    // Template 6, local, so loadData only checks that the list is non-empty and
                    // never reaches the playlist request; the id is not set and stays 0.
                    HomeFloor floor=new HomeFloor();
                    floor.setLocalData(true);
                    floor.setTemplate(6);
                    floor.setName(item.getName());
                    List tops= (item.getData());
                    floor.setContents(tops);
                    floor.setStartIndex(sindex);
                    int size=tops.size();
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);
                    floors.add(floor);
                }
                break;
                case "kugou12":{
                    // Template 18, local, with showMore turned off; its position count is the data
                    // size.
                    HomeFloor floor=new HomeFloor();
                    floor.setLocalData(true);
                    floor.setTemplate(18);
                    floor.setShowMore(false);
                    floor.setName(item.getName());
                    List tops= (item.getData());
                    floor.setContents(tops);
                    floor.setStartIndex(sindex);
                    int size=tops.size();
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);
                    floors.add(floor);
                }
                break;
                case "kugou5":{
                    // Template 8, local, with the singer list taken straight from the row.
                    HomeFloor floor=new HomeFloor();
                    floor.setLocalData(true);
                    floor.setTemplate(8);
                    floor.setName(item.getName());
                    List singers= (item.getData());
                    floor.setContents(singers);
                    floor.setStartIndex(sindex);
                    int size=singers.size();
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);
                    floors.add(floor);
                }
                break;

                case "kugou_star":{
                    // Template 9 is marked local here, so loadData keeps the row's singers and
                    // does not fetch.
                    HomeFloor floor=new HomeFloor();
                    floor.setTemplate(9);
                    floor.setLocalData(true);
                    floor.setName(item.getName());
                    List singers= (item.getData());
                    floor.setContents(singers);
                    floor.setStartIndex(sindex);
                    int size=singers.size();
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);
                    floors.add(floor);
                }
                break;


                case "kugou_mv28":
                    {
                        // Remote template 5. Its contents stay unset until loadData fetches them,
                        // but its position count still comes from the row's data size.
                        HomeFloor floor=new HomeFloor();
                        floor.setTemplate(5);
                        floor.setName(item.getName());
                        String itemId=item.getList_id();
                        if (TextUtils.isEmpty(itemId)){
                            // Without a list id on the row, the id comes from TaskStore under
                            // "MV".
                            itemId  = TaskStore.getInstance().getListId("MV");
                        }
                        floor.putParam("id",itemId);
                        // Sort "4" and startIndex "1" make loadData request with sort 4 and keep
                        // MVs 1 to 9 of the 20 fetched.
                        floor.putParam("sort","4");
                        floor.putParam("startIndex","1");
                        floor.setId(i);
                        floor.setLocalData(false);
                        floor.setStartIndex(sindex);

                        int size=item.getData().size();
                        sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                        floor.setEndIndex(sindex);
                        floors.add(floor);
                    }
                    break;


                case "kugou_many":
                {
                    HomeFloor floor = new HomeFloor();
                    floor.setName(item.getName());
                    floor.setTemplate(17);
                    MediaExtend extend = new MediaExtend();
                    // All of the row's items go into a single MediaExtend, so the floor's contents
                    // hold exactly one entry.
                    List<MediaExtend> mediaExtends = new ArrayList<>();
                    extend.setItems(item.getData());
                    mediaExtends.add(extend);
                    floor.setLocalData(true);
                    floor.setStartIndex(sindex);

                    // 一个floor算作1位
                    sindex =sindex+1 +(TextUtils.isEmpty(item.getTitle())?1:0);

                    floor.setEndIndex(sindex);
                    floor.setContents(mediaExtends);
                    floors.add(floor);
                }
                break;

                case "k_video_play1":
                {
                    HomeFloor floor=new HomeFloor();
                    // Template 10 is marked local, so loadData does not split MVs for it; the id
                    // and sort parameters are stored but not read on the local path.
                    floor.setTemplate(10);
                    floor.setContents(item.getData());
                    floor.setLocalData(true);
                    floor.setName(item.getName());
                    floor.putParam("id",item.getList_id());
                    floor.putParam("sort","4");
                    floor.setId(i);
                    floor.setStartIndex(sindex);

                    int size=item.getData().size();
                    sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                    floor.setEndIndex(sindex);

                    floors.add(floor);

                }
                break;
                case "k_video_play2":
                    {
                        // Template 19 is remote; the row's first item, which must exist and be a
                        // MediaExtend, supplies the chart id that loadData filters. The floor
                        // takes 3 positions.
                        HomeFloor floor=new HomeFloor();
                        floor.setTemplate(19);
                        floor.setContents(item.getData());
                        MediaExtend media= (MediaExtend) item.getData().get(0);
                        floor.setLocalData(false);
                        floor.setName(item.getName());
                        floor.putParam("id",media.getList_id());

                        floor.setId(i);
                        floor.setStartIndex(sindex);

                        int size=3;
                        sindex=sindex+size+(TextUtils.isEmpty(item.getTitle())?1:0);
                        floor.setEndIndex(sindex);

                        floors.add(floor);

                    }
                break;
            }
        }
    }

    /**
     * Adds or overwrites a request parameter that loadData reads later.
     */
    public void putParam(String key,String value){
        requestParams.put(key,value);
    }

    /**
     * Same effect as putParam; an existing key is overwritten.
     */
    public void addParam(String key,String value){
        requestParams.put(key,value);
    }
    /**
     * Null or empty contents count as empty, except for template 12, which loadData treats as
     * ready without any content.
     */
    public boolean isContentEmpty(){

        return (getContents()==null||getContents().size()<=0)&&getTemplate()!=12;
    }



    public boolean isHasReportShow() {
        return hasReportShow;
    }

    public boolean isLocalData() {
        return isLocalData;
    }

    public boolean isNeedReportShow() {
        return needReportShow;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getAdIndex() {
        return adIndex;
    }

    /**
     * Returns the live list; loadData and applyContents may replace it.
     */
    public List<T> getContents() {
        return contents;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live map, so a caller's changes affect later loadData calls.
     */
    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTemplate() {
        return template;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }


    /**
     * Stores the given list itself; template 7 in loadData depends on what is placed here.
     */
    public void setContents(List<T> contents) {
        this.contents = contents;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setHasReportShow(boolean hasReportShow) {
        this.hasReportShow = hasReportShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setLocalData(boolean localData) {
        isLocalData = localData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedReportShow(boolean needReportShow) {
        this.needReportShow = needReportShow;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setTemplate(int template) {
        this.template = template;
    }
}
