/*
 * Base activity for screens that may show the floating mini-player dialog and that manage audio
 * focus. Subclasses opt in through `supportsFloatPlay`. When they do, the dialog is shown on
 * resume and after an ad is dismissed, and hidden on stop. A Left key press that the layout leaves
 * unconsumed while the dialog is showing hands focus over to the dialog. `requestAudioFocus`
 * stores the listener and request that `abandonAudioFocus` later releases, so the two must run in
 * that order, and losing focus pauses global playback.
 */
package tv.fun.orangemusic.kugoucommon;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.UltimateTv;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.activity.BaseActivity;
import tv.fun.orange.commonres.widget.TabLayout;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.widget.FloatPlayDialog;

public abstract class KugouBaseActivity<T extends ViewBinding> extends BaseActivity<T> {

    /**
     * The view that held focus when Left was pressed, shared between `dispatchKeyEvent` and
     * `focusCheckTask`.
     */
    private View focusedView;
    /**
     * If focus is still on the view that had it before the Left press, the key moved nothing
     * inside the layout, so focus is forced onto the float dialog.
     */
    private Runnable focusCheckTask = new Runnable() {
        @Override
        public void run() {
            ViewGroup view = (ViewGroup) binding.getRoot();
            if (focusedView != null && view.findFocus() == focusedView) {
                FloatPlayDialog.forceRequestFocusOnDialog(focusedView);
            }
        }
    };

    final Object lock = new Object();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (supportsFloatPlay()
                && FloatPlayDialog.isDialogShowing()
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            //左键事件，判断是否要弹出迷你播放控件
            ViewGroup view = (ViewGroup) binding.getRoot();
            // Captured before dispatch so the posted task can compare it with the focus after
            // dispatch.
            focusedView = view.findFocus();
            boolean consumed = super.dispatchKeyEvent(event);
            // Consumed presses and presses from a `TabLayout` never hand focus to the dialog.
            if (!consumed && focusedView != null && !(focusedView instanceof TabLayout)) {
                // Posted so the focus check runs on a later main-loop pass, after the current
                // dispatch has finished.
                view.post(focusCheckTask);
            }
            return consumed;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onForceExit() {
        UltimateTv.getInstance().onExitApp(this);
        // Only the "ffalcon" channel releases audio focus here. Any exception, such as one from
        // releasing a request that was never made, is printed and ignored so `super.onForceExit`
        // still runs.
        if ("ffalcon".equals(AppConfig.CHANNEL)) {
            try {
                abandonAudioFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onForceExit();
    }

    @Override
    protected void onAdDismissed() {
        super.onAdDismissed();
        if (supportsFloatPlay()) {
            FloatPlayDialog.showDialog(this);
        }
    }

    /**
     * 返回true则支持迷你播放控件
     */
    public boolean supportsFloatPlay() {
        // Defaults to false, so the float dialog appears only in subclasses that override this.
        return false;
    }


    @Override
    public void onBackPressed() {
        // Any pending auto switch in `GlobalPlayManager` is cancelled before the default back
        // handling runs.
        GlobalPlayManager.getInstance().cancelAutoSwitch();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (supportsFloatPlay()) {
            FloatPlayDialog.showDialog(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (supportsFloatPlay()) {
            FloatPlayDialog.hideDialog(this);
        }
    }

    // 释放音频焦点
    protected void  abandonAudioFocus(){

        // The release must pass the same focusRequest or focusChangeListener object that was given
        // at request time, so requestAudioFocus has to run first.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Holds the `AudioManager` request result, which is only logged.
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            result = audioManager.abandonAudioFocus(focusChangeListener);
        }
        Log.d("zc======>", "abandon audio focus result is " + result);


    }
    /**
     * `focusChangeListener`, `focusRequest` and `focusHandler` stay null until `requestAudioFocus`
     * runs, and each later call replaces all three.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private AudioFocusRequest focusRequest;
    private Handler focusHandler;

    // 申请音频焦点
    protected void requestAudioFocus() {

        // Focus-change callbacks are delivered through this handler, on the Looper of the thread
        // that calls requestAudioFocus.
        focusHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });

        // 音频焦点变化监听器
        focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Only gain, loss and transient loss are handled. A duckable transient loss
                // matches no case and leaves playback unchanged, and gain only logs, so nothing
                // here resumes playback.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        Log.e("zc=====>", "audio focus gain");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        Log.e("zc=====>", "audio focus loss");
                        // 失去焦点，触发全局暂停
                        if (GlobalPlayManager.getInstance().isPlaying()) {
                            Log.e("zc=====>", "song pause triggered");
                            GlobalPlayManager.getInstance().pauseSong();
                        }
                        break;
                }
            }
        };

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 音频属性：媒体播放、音乐内容
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // 构建API26+焦点请求（AUDIOFOCUS_GAIN：独占焦点）
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes)
                    .setAcceptsDelayedFocusGain(true) // 允许延迟获取焦点
                    .setOnAudioFocusChangeListener(focusChangeListener, focusHandler)
                    .build();

            // Because delayed gain is accepted, the result can also be
            // `AUDIOFOCUS_REQUEST_DELAYED`, in which case the listener receives the gain later.
            int result = audioManager.requestAudioFocus(focusRequest);
            Log.d("zc======>", "request audio focus 1 result is " + result);

        } else {
            // API 26 以下的实现
            int result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // On this path the listener object itself is the key that `abandonAudioFocus` must
            // pass back.
            Log.d("zc======>", "request audio focus 2 result is " + result);
        }

    }

}
