/*
 * Ramps a VolumeSink between silent and full on a dedicated HandlerThread. startFade posts a
 * FADE_START message carrying the direction and listener. Handling it fixes the starting volume,
 * then FADE_ING messages step the volume every 150 ms when fading in or 33 ms when fading out,
 * until it reaches 0 or 1 and onFadeEnd runs on the fade thread. interrupt drops pending messages,
 * reports onFadeInterrupt to an installed listener on the caller's thread, and replaces thread and
 * handler. release quits the looper and drops listener and sink.
 */
package app.ktv.audio;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.media.convert.VolumeSink;

import com.zaltatro.ultimatetv.util.KGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VolumeFader {
    public final String TAG = "MediaFadeInAndOut";
    public final int initialVolumeIndex = 0;
    public final int defaultFadeType = FadeType.FADE_IN;
    public int fadeType = defaultFadeType;
    public final float maxVolume = 1.0f;
    public final float minVolume = 0.0f;
    /**
     * Kept across fades, so a new fade can resume from a mid-level left by an interrupted one;
     * FADE_START resets it only at or past 0 or 1.
     */
    public float currentVolume = maxVolume;
    public boolean isFading = false;
    /**
     * Set by interrupt so that repeated calls do nothing; only startFade clears it.
     */
    public volatile boolean interrupted = false;

    public FadeListener listener = null;
    public volatile FadeHandler handler = null;
    public volatile Looper looper;

    public volatile VolumeSink volumeSink = null;

    public static final int FADE_IN_DURATION = 3000;
    public static final int FADE_OUT_DURATION = 1000;

    public final int fadeInInterval = 150;//淡入间隔 ms
    public final int fadeOutInterval = 33;//淡出间隔 ms

    public long fadeStartTime = 0;//渐入渐出开始时间

    /**
     * Fade-in steps 1/20 = 0.05 every 150 ms, so 20 steps take about 3000 ms, matching
     * FADE_IN_DURATION. Fade-out steps 1/30 ≈ 0.033 every 33 ms, so 30 steps take about 990 ms,
     * near FADE_OUT_DURATION.
     */
    public final int volumeSteps = 20, maxVolumeSteps = 30;
    public final float fadeOutStep = maxVolume / maxVolumeSteps;
    public final float fadeInStep = maxVolume / volumeSteps;

    public VolumeFader(Context context, VolumeSink sink) {
        volumeSink = sink;
        HandlerThread t = new HandlerThread("MediaFadeInAndOut_" + System.currentTimeMillis());
        t.start();
        looper = t.getLooper();
        handler = new FadeHandler(looper);
    }

    /**
     * 音量渐变相关回调
     */
    public static interface FadeListener {
        public void onFadeEnd();

        public void onFadeInterrupt(boolean stop);
    }

    private boolean hasHandler() {
        return handler != null;
    }

    /**
     * @param fadeType fadeType
     * @param listener 监听器
     * @param delayMills 延时时间 ms
     */
    public synchronized void startFade(int fadeType, FadeListener listener,long delayMills) {
        if (!hasHandler()) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startFade: fadeType: " + fadeType + ", hasListener: " + (listener != null)
                    + ", delaytime: " + delayMills);
        }
        // Re-arms interrupt, which otherwise ignores every call after the first.
        interrupted = false;
        // 移除之前的未完成的
        handler.removeMessages(FadeHandler.FADE_START);
        // Only the latest queued start survives. FADE_ING steps already queued stay until this
        // FADE_START is handled and removes them. The listener travels in msg.obj and becomes the
        // listener field only then.
        Message msg = handler.obtainMessage(FadeHandler.FADE_START, fadeType, 0, listener);
        handler.sendMessageDelayed(msg, delayMills);
    }

    /**
     * 设置渐变相关属性
     * @param fadeType fade类型
     * @param listener 渐变监听器
     */
    public void setFadeType(@FadeType final int fadeType, FadeListener listener) {
        this.fadeType = fadeType;
        this.listener = listener;
    }

    private void applyVolumeToSink(float volume) {
        // Reads the volatile sink once, so a concurrent release that clears it cannot null it
        // between the check and the call.
        VolumeSink sink = volumeSink;
        if (sink != null) {
            sink.setVolume(volume);
        }
    }

    /**
     * 中断音量渐变处理
     * @param abort 中断类型
     */
    public synchronized void interrupt(boolean abort) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "interrupt, hasInterrupted: " + interrupted +", abort: " + abort);
        }
        if (interrupted) {
            return;
        }
        interrupted = true;
        if (handler != null) {
            //移除Handler收发的消息
            handler.removeCallbacksAndMessages(null);
        }
        if (looper != null) {
            looper.quit();
        }
        // Only a listener already installed by a handled FADE_START is told. One still waiting in
        // a queued FADE_START message is dropped with the message and never called. The callback
        // runs on the calling thread inside this synchronized block.
        if (listener != null) {
            listener.onFadeInterrupt(abort);
            listener = null;
        }
        // The old looper was quit above, so a new thread and handler are needed for any later
        // startFade.
        HandlerThread t = new HandlerThread("MediaFadeInAndOut_" + System.currentTimeMillis());
        t.start();
        looper = t.getLooper();
        handler = new FadeHandler(looper);
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        if (looper != null) {
            looper.quit();
        }
        listener = null;
        volumeSink = null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FadeType {
        public static final int FADE_IN = 1;
        public static final int FADE_OUT = 2;
    }

    /**
     * All fade messages run here in order on the fade thread; FADE_START sets up a fade and each
     * FADE_ING applies one volume step.
     */
    public class FadeHandler extends Handler {
        public static final int FADE_START = 0;
        public static final int FADE_ING = 1;

        public FadeHandler(Looper looper) {
            super(looper);
        }

        /**
         * 处理音量渐变的控制消息
         * @param msg 消息
         */
        @Override
        public void handleMessage(Message msg) {
            FadeListener listener = null;
            @FadeType int fadeType;

            StringBuilder sb = null;

            switch (msg.what) {
                case FADE_START:
                    if (!hasHandler()) {
                        return;
                    }
                    // 将当前线程设为音频紧急优先级
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                    // 移除之前的未完成的
                    handler.removeMessages(FADE_ING);
                    if(isFading) {
                        isFading = false;
                    }
                    fadeType = msg.arg1;
                    try {
                        listener = (FadeListener) msg.obj;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFadeType(fadeType, listener);

                    // An end value is reset to the direction's start, while a mid-level is kept.
                    // Example: a fade-in requested at the initial 1.0 first drops to 0.0; a fade
                    // interrupted at 0.4 continues from 0.4.
                    if(currentVolume <= 0 || currentVolume >= 1) {
                        currentVolume = fadeType == FadeType.FADE_IN ? 0.0f : 1.0f;
                    }

                    applyVolumeToSink(currentVolume);
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "FADE_START: setVolume: " + currentVolume);
                    }

                    isFading = true;
                    //初始化时间戳
                    fadeStartTime = SystemClock.uptimeMillis();
                    Message msg1 = handler.obtainMessage(FADE_ING, fadeType, 0, listener);
                    if (fadeType == FadeType.FADE_IN) {
                        sendMessageDelayed(msg1, fadeInInterval);
                    } else {
                        sendMessageDelayed(msg1, fadeOutInterval);
                    }
                    break;
                case FADE_ING:
                    fadeType = msg.arg1;

                    //获取当前时间戳
                    int timeInterval = 0;
                    // Reads the field, not msg.obj, so the listener is the one installed by
                    // setFadeType at FADE_START and is null once interrupt clears it.
                    listener = VolumeFader.this.listener;
                    // 获取当前时间戳和开始播放的差值，如果差值超过了淡入(FADE_IN_DURATION)或淡出(FADE_OUT_DURATION)的持续时间，音量达到最大或最小，
                    // 即currentVolume = 1或0，赋值为固定值
                    timeInterval = (int)(SystemClock.uptimeMillis() - fadeStartTime);
                    // fadeStartTime is reset before every scheduled step, so timeInterval is the
                    // gap since the previous step. Only a step delayed past 3000 ms (in) or 1000
                    // ms (out) snaps straight to the end volume; otherwise the volume moves by one
                    // step.
                    if(timeInterval >= (fadeType == FadeType.FADE_IN ? FADE_IN_DURATION : FADE_OUT_DURATION)){
                        currentVolume = fadeType == FadeType.FADE_IN ? 1.0f : 0.0f;
                    } else{
                        // Adding 0.05 twenty times may land just short of 1 in float. The clamp
                        // below then pins the next overshoot to exactly 1, so the end check can
                        // match.
                        currentVolume += fadeType == FadeType.FADE_IN ? fadeInStep : -fadeOutStep;
                    }
                    //纠正当前音量范围，防止溢出
                    currentVolume = currentVolume <= 0 ? 0 : currentVolume >= 1 ? 1 : currentVolume;
                    if (KGLog.DEBUG) {
                        sb = new StringBuilder("FADE_ING: " +
                            ", 用时timeInterval = " + timeInterval
                            + ", " + (fadeType == FadeType.FADE_IN ? "FadeIn" : "FadeOut") +
                            String.format(", mCurrentVolume = %s", currentVolume)
                        );
                    }

                    //设置音量
                    applyVolumeToSink(currentVolume);
                    if(KGLog.DEBUG && sb != null){
                        sb.append(", 正在执行setVolume: " + currentVolume);
                    }
                    //淡入&淡出结束
                    if ((currentVolume == 0 || currentVolume == 1)) {
                        // Reaching exactly 0 or 1 ends the fade. onFadeEnd runs on the fade
                        // thread, then the field is cleared so a later interrupt does not also
                        // report this fade.
                        isFading = false;
                        if (listener != null) {
                            listener.onFadeEnd();
                        }
                        //结束回调后置空
                        VolumeFader.this.listener = null;
                        if (KGLog.DEBUG && sb != null) {
                            sb.append(", FadeEnd");
                        }
                    } else {
                        if (KGLog.DEBUG && sb != null) {
                            sb.append(", isFading: " + isFading);
                        }
                        // While a fade is running, each step schedules the next at the direction's
                        // interval until an end value is hit.
                        if (isFading) {
                            if (KGLog.DEBUG && sb != null) {
                                sb.append(", FadeNext, ");
                            }
                            //更新时间戳
                            fadeStartTime = SystemClock.uptimeMillis();
                            handler.obtainMessage(FADE_ING, fadeType, 0, listener);
                            Message nextFade = handler.obtainMessage(FADE_ING, fadeType, 0, listener);
                            if (fadeType == FadeType.FADE_IN) {
                                sendMessageDelayed(nextFade,  fadeInInterval);
                            } else {
                                sendMessageDelayed(nextFade, fadeOutInterval);
                            }
                        }
                    }

                    if(KGLog.DEBUG) {KGLog.i(TAG, sb.toString());}
            }
        }
    }
}
