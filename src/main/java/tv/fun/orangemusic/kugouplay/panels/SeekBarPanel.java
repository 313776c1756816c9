/*
 * Shows playback progress as a seek bar and a "current/total" time label, working in whole seconds
 * while the controller's positions are in milliseconds. setPlayData sets the bar's maximum from
 * the duration and draws the starting position. While the panel is shown or playing, a MSG_REFRESH
 * message reposts itself every second to poll the controller's position. Pause, load start, reset,
 * hide and removal all cancel that loop, and user moves on the bar go back as seekTo calls in
 * milliseconds. The panel also hides itself when the playlist panel becomes visible.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugoucommon.play.PlayUtils;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.PanelSeekBarBinding;
import tv.fun.orangemusic.kugouplay.entity.BasePlayData;

public class SeekBarPanel extends BasePanel<PanelSeekBarBinding> {
    private static final String TAG = "SeekBarPanel";
    private static final int MSG_REFRESH = 100;
    private static final int REFRESH_INTERVAL_MS = 1000;
    /**
     * Track length in whole seconds, also used as the seek bar's maximum; while it is not
     * positive, refreshProgress draws nothing.
     */
    private int duration;

    public SeekBarPanel(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setPlayData(BasePlayData data){
        super.setPlayData(data);
        // Prefers playDuration when positive, then songInfo.duration, else falls back to
        // playDuration even if zero; e.g. playDuration 0 with songInfo.duration 215000 gives
        // 215000.
        long duration = playData.playDuration > 0? playData.playDuration : playData.songInfo != null ? playData.songInfo.duration : playData.playDuration;
        // Milliseconds to whole seconds, truncating: 215900 becomes 215.
        this.duration  = (int)(duration / 1000);
        binding.seekBar.setMax(this.duration);

        // MV title and singer appear only in manager-active mode with MV data; otherwise the
        // container's visibility is left as it was.
        if(isManagerActive() && data.mv != null){
            binding.mvInfoContainer.setVisibility(View.VISIBLE);
            binding.mvTitle.setText(playData.mv.mvName);
            binding.mvSinger.setText(playData.mv.singerName);
        }
        // Clamped to 0 so refreshProgress, which skips negative positions, still draws the start.
        if(playData.curPlayPosition < 0){
            playData.curPlayPosition = 0;
        }
        refreshProgress(playData.curPlayPosition);
    }

    @Override
    public void onLoadStart() {
        handler.removeMessages(MSG_REFRESH);
    }

    @Override
    public void hide() {
        super.hide();
        handler.removeMessages(MSG_REFRESH);
    }

    @Override
    public void initViews() {
        // Manager-active mode uses a taller container with the MV background and the normal
        // progress drawable.
        if(isManagerActive()) {
            ViewGroup.LayoutParams params = binding.seekBarContainer.getLayoutParams();
            params.height = ResourceCache.getDimenPixelSize(R.dimen.dimen_520px);
            binding.seekBarContainer.setBackgroundResource(R.drawable.play_mv_bottom_bg);
            binding.seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_progress_normal_style));
        }
        binding.seekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "onFocusChange v:"+v+", hasFocus:"+hasFocus);
                // Swaps the progress drawable so the bar looks different while it holds focus.
                if(hasFocus) {
                    binding.seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_progress_focus_style));
                } else {
                    binding.seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_progress_normal_style));
                }
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // SeekBar also fires this for setProgress calls made by refreshProgress, with
                // fromUser false, so without this check every refresh would seek; bar units are
                // seconds, so 42 becomes 42000 ms.
                if(fromUser){
                    playlistController.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public PanelType getType(){
        return PanelType.SEEK_BAR;
    }

    @Override
    public void onRemoved(){
        handler.removeMessages(MSG_REFRESH);
    }

    @Override
    public void onProgress(int position) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The base class gets the message first; ret is forced true only for MSG_REFRESH.
        boolean ret = super.handleMessage(msg);
        switch (msg.what){
            case MSG_REFRESH:
                refreshProgress(playlistController.getPlayPosition());
                // Reposting makes a once-a-second polling loop that runs until some removeMessages
                // call breaks it.
                handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
                ret = true;
                break;
        }
        return ret;
    }

    @Override
    public void showDefault() {
        Log.i(TAG, "seekbar show");
        super.showDefault();
        refreshProgress(playlistController.getPlayPosition());
        // Clearing any pending refresh first keeps a single loop when the panel is shown again.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the refresh loop once the view leaves the window.
        onRemoved();
    }

    @Override
    public void onPause() {
        handler.removeMessages(MSG_REFRESH);
    }

    @Override
    public void onPlay() {
        Log.d(TAG, "onPlay");
        // Restarts the loop with exactly one pending message, even if one was already queued.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
    }

    @Override
    public void onReset() {
        handler.removeMessages(MSG_REFRESH);
    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean visible) {
        if(type == PanelType.PLAY_LIST && visible) {
            hide();
        }
    }

    /**
     * Takes milliseconds; negative input becomes -1 and is skipped. E.g. 65400 ms with duration
     * 215 sets progress 65 and the label to formatDuration(65) + "/" + formatDuration(215).
     */
    private void refreshProgress(long ms) {
        int curPlayPosition = -1;
        if(ms >= 0){
            curPlayPosition = (int)(ms/1000);
        }
        Log.d(TAG, "refreshView curPlayPosition:"+curPlayPosition+", mDuration:"+duration);
        if(duration > 0 && curPlayPosition >= 0){
            binding.seekBar.setProgress(curPlayPosition);
            binding.playTime.setText(PlayUtils.formatDuration(curPlayPosition)+"/"+PlayUtils.formatDuration(duration));
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public boolean isAutoHideByDefault(){
        return true;
    }

    @Override
    public void onPlayModeChanged(int mode) {

    }

    @Override
    public void onPlayerStateChanged(int state) {

    }
}
