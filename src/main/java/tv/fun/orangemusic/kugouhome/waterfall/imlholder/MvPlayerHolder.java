/*
 * Plays an MV preview inside a waterfall card. Binding shows the first item's image and turns the
 * items into an MV list. startCountDown shows a 3-second countdown driven by delayed Handler
 * messages. When it reaches zero, the holder posts a MvStartToPlayEvent, gives the list to the
 * small player and starts it. stopCountDown either cancels a pending countdown or tears the player
 * down. A click opens karaoke for the item now playing, or opens full MV playback, then reports
 * the click.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.entity.MvStartToPlayEvent;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemN;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMvPlayerBinding;

public class MvPlayerHolder extends BaseReportViewHolder<ItemMvPlayerBinding, MediaExtendItemN> {
    private TimerTask countDownTask;
    /**
     * Message code shared by startCountDown, the handler and stopCountDown; a pending message of
     * this code means a countdown is running.
     */
    private static final int MSG_COUNT_DOWN = 600101;
    /**
     * Seconds left to show, reset to 3 by startCountDown and by cancelling; the handler lowers it
     * once per message.
     */
    private int countDown = 3;
    // Ticks the countdown once per second and starts the player when it reaches zero
    private Handler handler = new Handler(message -> {
        if(message.what == MSG_COUNT_DOWN) {
            countDown--;
            if(countDown > 0) {
                showCountDown(countDown);
                this.handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
            } else {
                EventBus.getDefault().post(new MvStartToPlayEvent());
                // The list and play type are handed to the player before showPlayer calls
                // replaySmallPlayer.
                initMvPlayer();
                showPlayer();
            }
        }
        return true;
    });
    /**
     * Built from the bound items; passed to the small player and used for the batch MV id lookup.
     */
    private List<Mv> mvs;
    /**
     * Filled by the first batch fetch on click and reused by later clicks until the next bind
     * clears it.
     */
    private MvList mvList;

    public MvPlayerHolder(ItemMvPlayerBinding itemMvPlayerBinding) {
        super(itemMvPlayerBinding);
        autoScroll = false;
    }

    public MvPlayerHolder(View view) {
        super(view);
    }

    private void showCountDown(int count) {
        String txt = count + "s ";
        binding.countDownTxt.setText(txt);
    }

    private void showPlayer() {
        binding.countDownContainer.setVisibility(View.INVISIBLE);
        binding.mvSurface.setVisibility(View.INVISIBLE);
        binding.mvPlayer.setVisibility(View.VISIBLE);
        binding.mvPlayer.replaySmallPlayer();
    }

    @Override
    public void bindData(MediaExtendItemN data, int position) {
        super.bindData(data, position);
        // The MV list is rebuilt on every bind and the cached batch info is dropped. Null items
        // leave mvs null.
        mvs = null;
        mvList = null;
        if(data.getData().getItems() != null) {
            // The image load is wrapped because get(0) throws on null or empty items; the
            // exception is printed so the rest of binding still runs.
            mvs = WaterfallUtils.toMvList(data.getData().getItems());
        }
        try{
            ImageLoader.displayImageView(this.data.getData().getItems().get(0).getImg(), binding.mvSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the special-entry fields on the shared report entry so values left from other
        // cards are not reported for this one.
        CommonReportEntry.getInstance().setIs_sp("");
        CommonReportEntry.getInstance().setSp_id("");
    }

    public void initMvPlayer() {
        Log.e("MvPlayerHolder", "InitMvPlayerHolder");
        binding.mvPlayer.initSmallPlayer(mvs);
        binding.mvPlayer.setPlay_type("2");
    }

    public void startCountDown() {
        // Without this guard a second call would queue a second message chain, and the seconds
        // would tick twice as fast.
        if(handler.hasMessages(MSG_COUNT_DOWN)) return;
        Log.e("MvPlayerHolder", "StartMvPlayerHolder");
        countDown = 3;
        // Trace: "3s " is shown now, then "2s " after 1s and "1s " after 2s; at 3s countDown hits
        // 0 and the player starts.
        showCountDown(countDown);
        binding.countDownContainer.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
    }

    public void stopCountDown() {
        Log.e("MvPlayerHolder", "StopMvPlayerHolder");
        binding.mvSurface.setVisibility(View.VISIBLE);
        binding.countDownContainer.setVisibility(View.INVISIBLE);
        // No pending message means the countdown already finished (or never began), so the player
        // may be running and is destroyed; otherwise only the countdown is cancelled and reset to
        // 3.
        if(!handler.hasMessages(MSG_COUNT_DOWN)) {
            binding.mvPlayer.destroySmallPlayer();
        } else {
            handler.removeMessages(MSG_COUNT_DOWN);
            countDown = 3;
            showCountDown(countDown);
        }
    }

    @Override
    public Rect getItemOffset() {
        // Computed once and cached in itemOffset: 18px left and right, 48px top, 0 bottom.
        if(itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int leftRight = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(leftRight, top, leftRight, 0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String template = data.getData().getAction_template();
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        if("ktv_player".equals(template)) {
            // The player's index may be negative; it is clamped to 0, and an index past the item
            // list skips the lookup. Example: -1 with 5 items uses item 0.
            int index = binding.mvPlayer.getCurrentSmallIndex();
            if(index < data.getData().getItems().size()) {
                index = (index >= 0 ? index : 0);
                String id = data.getData().getItems().get(index).getKugou_id();
                if(TextUtils.isEmpty(id)) return;
                // The lookup is asynchronous; karaoke opens only if an accompaniment comes back,
                // and p_source is set on the shared entry just before navigating.
                KugouApiClient.fetchAccompanimentBySong(id, accompaniment -> {
                    if(accompaniment != null) {
                        CommonReportEntry.getInstance().setP_source("13");
                        RouteNavigator.openKtvPlay(itemView.getContext(), accompaniment);
                    }
                });
            }
        } else {
            if(mvList == null) {
                if(mvs == null) return;
                // Collects the MV ids in list order for one batch request; the result is cached in
                // mvList so later clicks skip the network call.
                String[] ids = new String[mvs.size()];
                for(int i = 0; i < ids.length; i++) {
                    ids[i] = mvs.get(i).getMvId();
                }
                KugouApiClient.fetchMvInfosBatch(ids, new KugouApiClient.ResultCallback<MvList>() {
                    @Override
                    public void onResult(MvList mvListData) {
                        mvList = mvListData;
                        RouteNavigator.playMvList(v.getContext(), (ArrayList<Mv>) mvList.list, binding.mvPlayer.getCurrentSmallIndex());
                    }
                });
            } else {
                RouteNavigator.playMvList(v.getContext(), (ArrayList<Mv>) mvList.list, binding.mvPlayer.getCurrentSmallIndex());
            }
        }
        // The early returns above skip this report, while a pending async lookup does not delay
        // it. The click type is 86 for the ktv template and 2 otherwise.
        reportEntry.setContent_id(data.getData().getMvId());
        reportEntry.setClick_type("ktv_player".equals(template)?"86":"2");
        reportEntry.setPay_type("0");
        reportEntry.setAddr(data.getPositionInFloor());
        reportEntry.setIs_sp("5");
        StatReporter.getInstance().reportClick(reportEntry.toClickContentValue());
    }
}
