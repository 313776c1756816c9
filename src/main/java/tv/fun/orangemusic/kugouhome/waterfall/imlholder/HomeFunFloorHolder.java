/*
 * Binds one tile of a mixed home floor and acts on its action_template when clicked. Binding loads
 * the poster and hides the play button for the four accompaniment templates. For the ordered-list
 * template it fetches the queue in the background and shows its size as a badge. onClick picks a
 * navigation or playback path per template, then sends a click report built from a new
 * CommonReportEntry. For the qrcode template, binding registers wxAppletControl with UltimateTv,
 * whose queue-change callbacks are debounced on a Handler before the to-sing list is refreshed.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.model.FusionMediaItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeFushionFloorBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;

public class HomeFunFloorHolder extends BaseReportViewHolder<ItemHomeFushionFloorBinding, FusionMediaItem> {
    private static final String TAG = "HomeFunFloorHolder";
    /**
     * Holds the Song resolved by the last fetch for the bound item, so later clicks on the same
     * tile play it without another request. It is cleared in bindData, and since it is typed
     * Object, the instanceof check guards the cast.
     */
    private Object cachedSong;
    public HomeFunFloorHolder(ItemHomeFushionFloorBinding binding) {
        super(binding);
        autoScroll = true;
    }

    /**
     * Removing before adding keeps a rebind of the qrcode tile from adding this listener on top of
     * its earlier registration.
     */
    private void registerWxApplet() {
        unregisterWxApplet();
        UltimateTv.getInstance().addWXAppletControlImpl(wxAppletControl);
    }

    private void unregisterWxApplet() {
        UltimateTv.getInstance().removeWXAppletControlImpl(wxAppletControl);
    }

    /**
     * Each holder has its own handler, so debouncing is per holder. The no-argument Handler
     * constructor ties it to the Looper of the thread that creates the holder.
     */
    private HomeFunFloorHolder.DelayedRefreshHandler handler = new HomeFunFloorHolder.DelayedRefreshHandler();

    /**
     * As a static nested class it holds no reference to the holder. It only turns MSG_REFRESH into
     * KtvPlayHelper.refreshToSingList and ignores any other what value.
     */
    static class DelayedRefreshHandler extends Handler {
        public static final int MSG_REFRESH = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            if (what == MSG_REFRESH) {
                KtvPlayHelper.refreshToSingList();
            }
        }
    }

    private void scheduleRefresh() {
        // Dropping the pending message before posting collapses a burst of calls into one refresh
        // 300 ms after the last. For example, calls at 0, 100 and 200 ms give a single refresh at
        // about 500 ms.
        handler.removeMessages(DelayedRefreshHandler.MSG_REFRESH);
        handler.sendEmptyMessageDelayed(DelayedRefreshHandler.MSG_REFRESH, 300);
    }

    /**
     * Only callbacks that change the to-sing queue (top, delete, add and clear) schedule a
     * refresh. Clearing the sung list calls KtvPlayHelper.clearSungQueue at once, and every other
     * callback only logs.
     */
    private IWxAppletControl wxAppletControl = new IWxAppletControl() {
        @Override
        public void onConnectSucess() {
            Log.d(TAG, "wxApplet onConnectSucess");
        }

        @Override
        public void onConnectFailed() {
            Log.d(TAG, "wxApplet onConnectFailed");
        }

        @Override
        public void onSwitchAccState() {
            Log.d(TAG, "wxApplet onSwitchAccState");
        }

        @Override
        public void onPlayOrPause() {
            Log.d(TAG, "wxApplet onPlayOrPause");
        }

        @Override
        public void onChangeEffect() {
            Log.d(TAG, "wxApplet onChangeEffect");
        }

        @Override
        public void onTopToSingAcc(int index) {
            Log.d(TAG, "");

            scheduleRefresh();
        }

        @Override
        public void onDeleteToSingAcc(int index) {
            Log.d(TAG, "wxApplet onDeleteToSingAcc idx=" + index);
            scheduleRefresh();
        }

        @Override
        public void onAddToSingAcc(Accompaniment accompaniment) {
            Log.d(TAG, "");

            scheduleRefresh();
        }

        @Override
        public void onClearSungAccList() {
            Log.d(TAG, "wxApplet onClearSungAccList");
            KtvPlayHelper.clearSungQueue();
        }

        @Override
        public void onClearToSingAccList() {
            Log.d(TAG, "wxApplet onClearToSingAccList");

            scheduleRefresh();
        }

        @Override
        public void onDownVolume() {
            Log.d(TAG, "wxApplet onDownVolume");
        }

        @Override
        public void onUpVolume() {
            Log.d(TAG, "wxApplet onUpVolume");
        }

        @Override
        public void onUpMicVolume() {
            Log.d(TAG, "");
        }

        @Override
        public void onDownMicVolume() {
            Log.d(TAG, "wxApplet onDownMicVolume");
        }

        @Override
        public void onPlayNextToSingAcc() {
            Log.d(TAG, "wxApplet onPlayNextToSingAcc");
        }

        @Override
        public void onResetPlay() {
            Log.d(TAG, "wxApplet onResetPlay");
        }
    };


    /**
     * Reads the template from the holder's data field, so data and its inner item must be
     * non-null. It matches the same four templates that onClick routes to accompaniment screens.
     */
    public boolean isAccompanyPage() {
        String action_template = data.getData().getAction_template();

        return "page_accompany_search".equals(action_template)
                || "page_singer_accompany".equals(action_template)
                || "phone_qrcode_accompany".equals(action_template)
                || "accompany_orderd_list".equals(action_template);
    }

    @Override
    public Rect getItemOffset() {
        // Built once and cached. This tile uses a dimen_36px top and a dimen_2px bottom, and
        // reuses the left value for the right side.
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_36px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            int bottom = GlobalApplication.getDimen(R.dimen.dimen_2px);
            itemOffset = new Rect(left, top, left, bottom);
        }

        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        String id = data.getData().getKugou_id();
        String action_template = data.getData().getAction_template();
        // A new entry is requested on each click. pay_type and addr are filled for every branch,
        // and a template that matches no branch is reported with only these two fields.
        CommonReportEntry elem = CommonReportEntry.getNewInstance();
        elem.setPay_type("0");
        elem.setAddr(position);
        if ("singer".equals(action_template)) {
            elem.setSp_id(id);
            elem.setClick_type("3");
            elem.setIs_sp("3");
            RouteNavigator.openSingerList(v.getContext(), id);
        } else if ("singlesong".equals(action_template)) {// 单曲
            elem.setClick_type("1");
            elem.setContent_id(id);
            // The first click on a bound single song fetches its details, and later clicks on the
            // same binding replay the cached Song without a request.
            if (null != cachedSong && cachedSong instanceof Song) {
                GlobalPlayManager.getInstance().playSingleSong((Song)cachedSong);
            } else {
                String[] songIds = new String[1];
                songIds[0] = id;
                // The click report at the end of onClick is sent right away, before this
                // asynchronous fetch returns.
                KugouApiClient.fetchSongInfosBatch(songIds, new KugouApiClient.ResultCallback<SongList>() {
                    @Override
                    public void onResult(SongList songList) {
                        // Only a result of exactly one song is cached. A null or differently sized
                        // result falls back to a Song carrying just the id, which is played but
                        // not cached, so the next click fetches again.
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
        } else if ("".equals(action_template)) {// MV
            elem.setContent_id(id);
            elem.setClick_type("2");
            Mv mv = new Mv();
            mv.setMvId(id);
            List<Mv> mvList = new ArrayList<Mv>();
            mvList.add(mv);
            RouteNavigator.playMvList(context, new ArrayList<>(mvList), 0);
            elem.setIs_sp("5");
        }
        else if ("accompany_orderd_list".equals(action_template)) {  // 已点列表
            // The accompaniment branches set only click_type, so sp_id, content_id and is_sp stay
            // unset in their reports.
            RouteNavigator.openAccList(itemView.getContext(),
                    null, "", null, 122);
            elem.setClick_type("77");

        } else if ("page_accompany_search".equals(action_template)) { //搜索伴唱
            RouteNavigator.openSearch(itemView.getContext(), "");
            elem.setClick_type("74");
        } else if ("phone_qrcode_accompany".equals(action_template)) {  // 手机扫码
            // The dismiss listener is empty, so closing the dialog triggers nothing here.
            RouteNavigator.getKugouKtvWxaService().launchWxaWithDialog(itemView.getContext(),
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    }, null);

            elem.setClick_type("76");
        } else if ("page_singer_accompany".equals(action_template)) {  // 歌手
            RouteNavigator.openAccSingerList(itemView.getContext());
            elem.setClick_type("75");
        } else if ("rec_advert".equals(action_template)) {   // 活动
            // Activity tiles pass the item's activity bean to the provider and return before the
            // click report, so they are never reported from here.
            ProviderRouter.getActManagerProvider().showAction(itemView.getContext(),
                    data.getData().getActivityBean());
            return;
        }
        StatReporter.getInstance().reportClick(elem.toClickContentValue());
    }

    public HomeFunFloorHolder(View view) {
        super(view);
    }

    @Override
    @SuppressLint("CheckResult")
    public void bindData(FusionMediaItem item, int position) {
        super.bindData(item, position, true);

        // Clearing on every bind stops a recycled holder from playing the song fetched for the
        // item it showed before.
        cachedSong = null;

        ImageLoader.displayImageView(item.getData().getImg(), binding.recPoster);

        // A recycled holder may carry either state, so visibility is set in both branches.
        if (isAccompanyPage()) {
            binding.playBtn.setVisibility(View.GONE);
        } else {
            binding.playBtn.setVisibility(View.VISIBLE);
        }

        if ("phone_qrcode_accompany".equals(item.getData().getAction_template())) {
            registerWxApplet();
        }

        if ("accompany_orderd_list".equals(item.getData().getAction_template())) {
            // The queue is read on the io scheduler and the badge is updated on the main thread.
            // The badge shows the list size, so three queued entries give "3". A null or empty
            // list leaves the badge visible with empty text.
            UltimateKtvPlayer.getInstance().getCyteTorQueue(GlobalApplication.getApplication())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        binding.entryHindTxt.setVisibility(View.VISIBLE);

                        if(list != null && list.size() > 0) {
                            String strNum = list.size() + "";

                            binding.entryHindTxt.setText(strNum);
                        }else{
                            binding.entryHindTxt.setText("");
                        }
                    });
        }else{
            // Hidden for every other template, so a recycled holder does not keep an earlier
            // badge.
            binding.entryHindTxt.setVisibility(View.GONE);
        }
    }
}
