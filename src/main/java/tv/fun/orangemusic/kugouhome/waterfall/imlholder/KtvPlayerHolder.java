/*
 * Shows a floor with a cover image, a three-second countdown overlay and a player view.
 * startCountDown shows "3s" and schedules a handler tick each second. When the count reaches zero,
 * the tick posts MvStartToPlayEvent on the default EventBus and swaps the cover and countdown for
 * the player view. stopCountDown cancels any pending tick and shows the cover again. bindData
 * converts the items to accompaniments once and loads the first item's image as the cover.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugouhome.entity.MvStartToPlayEvent;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvPlayerBinding;

public class KtvPlayerHolder extends BaseReportViewHolder<ItemKtvPlayerBinding, MediaExtendItem> {
    public KtvPlayerHolder(ItemKtvPlayerBinding binding) {
        super(binding);
        isSupportSmallMovie = false;
    }


    /**
     * Hides the countdown and the cover image and shows the player. It runs only from the final
     * countdown tick.
     */
    private void showKtvPlayer() {
        binding.countDownContainer.setVisibility(View.INVISIBLE);
        binding.mvSurface.setVisibility(View.INVISIBLE);
        binding.ktvPlayer.setVisibility(View.VISIBLE);
    }


    public void initMvPlayer() {
        Log.e("MvPlayerHolder", "InitMvPlayerHolder");
    }

    /**
     * Resets the count to 3 and shows it. The first tick arrives 1000 ms later, and the handler
     * carries the count down from there.
     */
    public void startCountDown() {
        Log.e("MvPlayerHolder", "StartMvPlayerHolder");
        countDownSeconds = 3;
        setCountDownText(countDownSeconds);
        binding.countDownContainer.setVisibility(View.VISIBLE);
        countDownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);

    }

    /**
     * The cover is shown again whatever the state. The count text is reset only when a tick was
     * still pending, meaning the countdown had not yet finished.
     */
    public void stopCountDown() {
        Log.e("MvPlayerHolder", "StopMvPlayerHolder");
        binding.mvSurface.setVisibility(View.VISIBLE);
        binding.countDownContainer.setVisibility(View.INVISIBLE);
        if (countDownHandler.hasMessages(COUNTDOWN_MESSAGE)) {
            countDownHandler.removeMessages(COUNTDOWN_MESSAGE);
            countDownSeconds = 3;
            setCountDownText(countDownSeconds);
        }
    }

    private static final int COUNTDOWN_MESSAGE = 600101;
    private int countDownSeconds = 3;
    /**
     * Tick trace: 3 becomes 2 after 1 s and shows "2s ", then 1 after 2 s shows "1s ". After 3 s
     * it reaches 0, so the play event is posted and the player is shown, with no further tick
     * scheduled. Returning true marks the message as handled.
     */
    private Handler countDownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == COUNTDOWN_MESSAGE){
                countDownSeconds--;
                if(countDownSeconds > 0){
                    setCountDownText(countDownSeconds);
                    countDownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
                }else{
                    EventBus.getDefault().post(new MvStartToPlayEvent());
                    initMvPlayer();
                    showKtvPlayer();
                }
            }
            return true;
        }
    });

    /**
     * The offset is cached after the first call. It uses the 18px dimension on the left and right
     * and the 48px dimension on top.
     */
    @Override
    public Rect getItemOffset() {
        if(itemOffset == null){
            int top = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);

            itemOffset = new Rect(left,top,left,0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        new ArrayList<>(this.accompaniments);
    }


    public KtvPlayerHolder(View itemView) {
        super(itemView);
    }

    /**
     * For example, 2 shows "2s ", with a trailing space.
     */
    private void setCountDownText(int seconds) {
        String countDownText = seconds + "s ";
        binding.countDownTxt.setText(countDownText);
    }

    private TimerTask countDownTimerTask;
    private List<Accompaniment> accompaniments;

    @Override
    public void bindData(MediaExtendItem data, int position) {
        super.bindData(data, position);
        // The conversion happens only the first time non-null items arrive. Later binds keep the
        // first list.
        if (data.getData().getItems() != null && accompaniments == null) {
            accompaniments = WaterfallUtils.toAccompaniments(data.getData().getItems());
        }

        // A null or empty item list is caught here, and the cover is then left unchanged. The cover
        // is the first item's image.
        try {
            ImageLoader.displayImageView(this.data.getData().getItems().get(0).getImg(),binding.mvSurface);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Clears the special-position fields on the shared report entry so that values left there
        // by other holders are not sent with this floor's reports.
        CommonReportEntry.getInstance().setIs_sp("");
        CommonReportEntry.getInstance().setSp_id("");
    }
}
