/*
 * Plays one splash ad, image or video, with an on-screen countdown and a right-key skip. The
 * constructor picks the layout from the ad data, decodes the image or starts preparing a
 * MediaPlayer, and sets the countdown to the ad's time. startPlayback() reports the start and
 * sends the first countdown message. The handler then counts down once a second and gives the
 * listener each tick. At the end it calls release(), which reports the played time, stops
 * messages, tells the listener the ad is dismissed and frees the player.
 */
package tv.fun.kugouadvert.adviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import tv.fun.kugouadvert.bean.AdItemBean;
import tv.fun.kugouadvert.bean.ReportUtil;
import tv.fun.kugouadvert.databinding.AdKpImgBinding;
import tv.fun.kugouadvert.databinding.AdKpVideoBinding;
import tv.fun.orange.common.utils.ToastHelper;

public class KpAdView extends AdView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final int MSG_COUNTDOWN = 90090;
    // Counts the ad down once per second and releases the view when it reaches the end
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                // Example with time 5: the first message, sent at once, drops the count to 4, and
                // later ones show 3, 2 and 1. The message after 1 ends the ad, about four seconds
                // after the start.
                if (countdown > 1) {
                    countdown--;
                    updateCountdownText();
                    if (listener != null)
                        listener.onTick(countdown);
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    // Without a listener the countdown just stops here. A video ad reports its
                    // played time, and an image ad drops its bitmap, before release().
                    if (null != listener) {
                        if (adData.isVideoAd()){
                            reportExploreEnd();
                        }else{
                            imageBinding.adImg.setImageBitmap(null);
                        }
                        removeAllViews();
                        handler.removeCallbacksAndMessages(null);
                        release();
                    }
                }
            }
            return true;
        }
    });
    /**
     * Remaining seconds. It starts at the ad's time, and dispatchKeyEvent() compares it with
     * duration and skipTime to decide whether a skip is allowed.
     */
    private int countdown = 0;
    private int duration = 0;
    private int skipTime = 0;
    private AdKpImgBinding imageBinding;
    /**
     * Kept here rather than in AdView.adItem, which stays null because this view's constructors
     * call super(context).
     */
    private AdItemBean adData;
    private TextView timeText;
    private MediaPlayer mediaPlayer;


    public KpAdView(@NonNull Context context) {
        super(context);
    }

    private void updateCountdownText() {
        if (timeText != null) {
            timeText.setText(countdown + "");
        }
    }

    @Override
    public void prepareView() {
    }

    @Override
    public void startPlayback() {
        // Takes focus so key presses reach dispatchKeyEvent(). A failed start report is printed
        // and does not stop the countdown.
        setFocusable(true);
        requestFocus();
        try {
            ReportUtil.reportMonitor(adData, false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(MSG_COUNTDOWN);
    }


    /**
     * Requires a listener, since the listener is called without a null check. Messages are cleared
     * first so no further tick runs. The player is released only if surfaceDestroyed() has not
     * already done so.
     */
    public void release() {
        reportExploreEnd();
        handler.removeCallbacksAndMessages(null);
        listener.onAdDismissed();
        removeAllViews();
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }


    public KpAdView(@NonNull Context context, AdItemBean adData) {
        super(context);
        this.adData = adData;
        // Image ad: a missing file leaves the image empty, but the countdown still runs.
        if (!adData.isVideoAd()) {
            imageBinding = AdKpImgBinding.inflate(LayoutInflater.from(context), this, false);
            String filePath = adData.getDownloadedMaterial();
            File file = new File(filePath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                imageBinding.adImg.setImageBitmap(bitmap);
            }
            countdown = adData.getTime();
            timeText = imageBinding.adTimeContainer.playerAdTime;
            duration = adData.getTime();
            timeText.setText(duration+"");
            skipTime = adData.getSkiptime();
            addView(imageBinding.getRoot());
        } else {
            AdKpVideoBinding videoBinding = AdKpVideoBinding.inflate(LayoutInflater.from(context), this, false);
            String filePath = adData.getDownloadedMaterial();

            videoBinding.adPlayerContainer.getHolder().addCallback(this);
            // With an empty path the constructor returns before setting the countdown or adding
            // the layout. countdown then stays 0, so the first message sent by startPlayback()
            // ends the ad at once.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            if (null == mediaPlayer)
                mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setDataSource(filePath);
                // Preparation is asynchronous: onPrepared() starts playback and surfaceCreated()
                // gives the player its surface. A caught IOException still lets the countdown
                // below run.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            countdown = adData.getTime();
            timeText = videoBinding.adTimeContainer.playerAdTime;
            duration = adData.getTime();
            timeText.setText(duration+"");
            skipTime = adData.getSkiptime();
            addView(videoBinding.getRoot());
        }
    }

    public KpAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // A skip needs the elapsed seconds to exceed skipTime. Example with duration 5
                    // and skipTime 2: at countdown 4 the elapsed time is 1, so the toast shows
                    // 2+4-5 = 1 second left; at countdown 2 the elapsed time is 3 and the ad ends.
                    if(duration - countdown > skipTime){
                        reportExploreEnd();
                        handler.removeCallbacksAndMessages(null);
                        release();
                        removeAllViews();
                    }else{
                        ToastHelper.show(skipTime+countdown-duration+"S 后可跳过");
                    }
                    break;
            }
        }

        // The event still goes on to the default dispatch after this handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the player when the surface goes away; release() then skips the player because the
        // field is null.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error as not handled by this listener.
        return false;
    }

    @Override
    public void reportExploreEnd() {
        // Played seconds are the ad's time minus the seconds remaining; for example, time 5 with
        // countdown 2 reports 3. Report failures are printed and dropped.
        int playedDuration = adData.getTime() - countdown;
        try {
            ReportUtil.reportExploreEnd(adData,playedDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


}
