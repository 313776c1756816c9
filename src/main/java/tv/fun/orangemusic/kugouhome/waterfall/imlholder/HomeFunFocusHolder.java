/*
 * Binds a focus tile of a mixed home floor: the poster on bind, and on click a navigation or
 * playback path chosen by action_template, followed by a click report. Its click handling matches
 * the floor tile for content templates, but it handles no accompaniment or activity templates. It
 * treats "mvPlayer" like an empty template and starts every report with is_sp "5". The constructor
 * sets scrollMode to 3 and turns autoScroll on.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.model.FusionMediaItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeFushionFocusBinding;

public class HomeFunFocusHolder extends BaseReportViewHolder<ItemHomeFushionFocusBinding, FusionMediaItem> {

    public HomeFunFocusHolder(ItemHomeFushionFocusBinding binding) {
        super(binding);

        scrollMode = 3;
        autoScroll = true;
    }

    @Override
    public Rect getItemOffset() {
        // Built once and cached, with the left value reused for the right side and no bottom
        // offset.
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, 0);
        }

        return itemOffset;
    }

    /**
     * Holds the Song fetched for the bound item on the first single-song click. Later clicks reuse
     * it, and bindData resets it.
     */
    private Object cachedSong;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Concatenating with "" always yields a String: if getKugou_id returns null, id becomes
        // the text "null" rather than null.
        String id = "" + data.getData().getKugou_id();
        String action_template = data.getData().getAction_template();

        CommonReportEntry elem = CommonReportEntry.getNewInstance();
        elem.setPay_type("0");
        // This is the report's default. Singer, album, playlist and toplist overwrite it, while
        // single songs, MVs and unmatched templates keep "5".
        elem.setIs_sp("5");
        elem.setAddr(position);
        if ("singer".equals(action_template)) {
            elem.setSp_id(id);
            elem.setClick_type("3");
            elem.setIs_sp("3");
            RouteNavigator.openSingerList(v.getContext(), id);
        } else if ("singlesong".equals(action_template)) {// 单曲
            elem.setClick_type("1");
            elem.setContent_id(id);
            if (null != cachedSong && cachedSong instanceof Song) {
                GlobalPlayManager.getInstance().playSingleSong((Song)cachedSong);
            } else {
                String[] songIds = new String[1];
                songIds[0] = id;
                KugouApiClient.fetchSongInfosBatch(songIds, new KugouApiClient.ResultCallback<SongList>() {
                    @Override
                    public void onResult(SongList songList) {
                        // A result of exactly one song is cached and played. Otherwise a Song
                        // holding just the id is played and nothing is cached, so the next click
                        // fetches again.
                        if (null != songList && songList.getListSize() == 1) {
                            cachedSong = songList.getList().get(0);
                            GlobalPlayManager.getInstance().playSingleSong((Song)cachedSong);
                        } else {
                            Song song = new Song();
                            song.setSongId(id);
                            GlobalPlayManager.getInstance().playSingleSong(song);
                        }
                    }
                });
            }
        } else if ("album".equals(action_template)) {//专辑
            elem.setSp_id(id);
            elem.setClick_type("6");
            elem.setIs_sp("1");
            RouteNavigator.openAlbumPlaylistByType(context, id, "", "", null, -1);
        } else if ("playlist".equals(action_template)) {// 歌单
            elem.setSp_id(id);
            elem.setClick_type("5");
            elem.setIs_sp("2");
            RouteNavigator.openAlbumPlaylist(context, id, "", "", null, "", -1);
        } else if ("toplist".equals(action_template)) {// 榜单
            elem.setSp_id(id);
            elem.setClick_type("4");
            elem.setIs_sp("4");
            RouteNavigator.openPlaylistWithIntro(context, id, "", "");
        } else if ("mvPlayer".equals(action_template) || "".equals(action_template)) {// MV
            elem.setContent_id(id);
            elem.setClick_type("2");
            Mv mv = new Mv();
            mv.setMvId(id);
            List<Mv> mvList = new ArrayList<Mv>();
            mvList.add(mv);
            RouteNavigator.playMvList(context, new ArrayList<>(mvList), 0);
        }
        // Sent for every template, including unmatched ones, and for single songs before the fetch
        // callback has run.
        StatReporter.getInstance().reportClick(elem.toClickContentValue());
    }

    public HomeFunFocusHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(FusionMediaItem item, int position) {
        // Rebinding the same instance returns early, so cachedSong and the loaded image survive. A
        // different item clears the cache before its poster loads.
        if (item == data) return;

        super.bindData(item, position);

        cachedSong = null;

        ImageLoader.displayImageView(item.getData().getImg(), binding.recPoster);
    }
}
