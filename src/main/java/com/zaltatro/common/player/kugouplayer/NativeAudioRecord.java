/*
 * Captures 16-bit PCM from an Android AudioRecord on a worker thread and passes each filled buffer
 * to the native writeBufferCallBack. The constructor chooses an input device, a channel layout, an
 * audio source and a buffer size, creates the AudioRecord, and then starts the worker through
 * prepare(). The worker waits on mWorkCondition until start or resume sets mStartFlag and signals.
 * pause clears the flag so the worker goes back to waiting. stop ends the worker, waits briefly
 * for it and releases the recorder, after which the instance cannot record again. The static
 * setters affect only instances constructed later.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("使用KGLog打印日志")
@Keep
public class NativeAudioRecord {

    public static final String TAG = "NativeAudioRecord";
    /**
     * Null when construction threw; in that case start returns -1 and the worker only waits.
     */
    public android.media.AudioRecord mAudioRecord = null;
    public Lock mLock = null;
    public Condition mWorkCondition = null;

    /**
     * Used both as the AudioRecord buffer size and as the length of each read; after construction
     * it is the system minimum or a whole multiple of it.
     */
    public int mMinBufferSize = 0;
    /**
     * Keeps the worker loop alive; only stop clears it.
     */
    public boolean mThreadFlag = false;
    /**
     * Tells the worker whether to read; start and resume set it, pause and stop clear it.
     */
    public boolean mStartFlag = false;
    public long mNativeContext;
    public Thread mThread = null;
    /**
     * Reused for every read and handed to the callback, so its contents are overwritten by the
     * next read.
     */
    public byte[] mAudioBuffer = null;

    public int mBuffersizeInByte;
    /**
     * The layout the caller asked for; mChannelConfig is the layout actually recorded, and the two
     * differ only when a mono request is widened to stereo.
     */
    public int nativeChannelConfig;
    public int mChannelConfig;
    /**
     * 首选录音设备
     */
    public AudioDeviceInfo mPreferredDevice = null;
    /**
     * -1 means no override, and the constructor then records from the microphone source.
     */
    public static int mAudioSource = -1;
    /**
     * The constructor's device search reads this static value, not its argument of the same name;
     * 0 means no preferred device.
     */
    public static int preferredRecordDeviceType = 0;
    /**
     * Static, so it holds the session id of the most recently constructed recorder.
     */
    public static int mAudioSessionId;

    /**
     * @brief 构造设置采样率，声道数，buffer大小
     */
    public NativeAudioRecord(int samplerate, int channels, int buffersizeInByte, int preferredRecordDeviceType) {
        Log.d(TAG, String.format("samplerate [%d], channels [%d], buffersizeInByte [%d] recordType[%d]", samplerate, channels, buffersizeInByte, preferredRecordDeviceType));

        mBuffersizeInByte = buffersizeInByte;
        mPreferredDevice = findPreferredRecordDevice(NativeAudioRecord.preferredRecordDeviceType);
        if (mPreferredDevice != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "找到适配的设备：" + mPreferredDevice.getProductName() + " " + mPreferredDevice.getType());
                }
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "未找到type=" + NativeAudioRecord.preferredRecordDeviceType + "的合适的设备!");
            }
        }

        // Any channel count above 1 becomes stereo; 0 or 1 becomes mono.
        nativeChannelConfig = (channels > 1 ? android.media.AudioFormat.CHANNEL_IN_STEREO : android.media.AudioFormat.CHANNEL_IN_MONO);
        mChannelConfig = fixPreferredDeviceChannelConfig();

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "mChannelConfig = " + mChannelConfig + "  nativeChannelConfig=" + nativeChannelConfig);
        }
        mMinBufferSize = android.media.AudioRecord.getMinBufferSize(samplerate, mChannelConfig, android.media.AudioFormat.ENCODING_PCM_16BIT);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "AudioRecord.getMinBufferSize:" + mMinBufferSize);
        }
        int realAudioSource = NativeAudioRecord.mAudioSource >= 0 ? NativeAudioRecord.mAudioSource : MediaRecorder.AudioSource.MIC;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "AudioRecord.mAudioSource:" + NativeAudioRecord.mAudioSource + "  realAudioSource:" + realAudioSource);
        }
        if (buffersizeInByte > mMinBufferSize) {
            // Rounds the request up to a whole multiple of the minimum. Example: minimum 3840 and
            // request 10000 give (10000 + 3839) / 3840 = 3, so 11520 bytes; a request at or below
            // the minimum keeps the minimum.
            mMinBufferSize = ((buffersizeInByte + mMinBufferSize - 1) / mMinBufferSize) * mMinBufferSize;
        }
        try {
            // Failures here are caught and leave mAudioRecord null, but the lock, the condition
            // and the worker are still created below.
            mAudioRecord = new android.media.AudioRecord(realAudioSource, samplerate, mChannelConfig, android.media.AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize);
            if (mPreferredDevice != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The returned status is only logged, and recording proceeds on whatever
                    // device the system routes to.
                    boolean status = mAudioRecord.setPreferredDevice(mPreferredDevice);
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "preferredDevice Type:" + mPreferredDevice.getType() + " status:" + status);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mAudioRecord.getRoutedDevice() != null) {
                        KGLog.d(TAG, "channels:" + Arrays.toString(mAudioRecord.getRoutedDevice().getChannelCounts()) + " mAudioRecord.getRoutedDevice().getSampleRates:" + Arrays.toString(mAudioRecord.getRoutedDevice().getSampleRates()));

                    } else {
                        KGLog.d(TAG, "mAudioRecord.getRoutedDevice() null");

                    }
                }
            }
            if (mAudioRecord != null) {
                mAudioSessionId = mAudioRecord.getAudioSessionId();
            }

        } catch (Exception e) {
            e.printStackTrace();
            KGLog.d(TAG, "Exception:" + e);
        }
        // These must exist before prepare(), because the worker thread locks and awaits on them as
        // soon as it runs.
        mLock = new ReentrantLock();
        mWorkCondition = mLock.newCondition();
        prepare();
    }

    /**
     * True only when a preferred device forced stereo for a mono request; the worker then keeps
     * one sample of each stereo frame.
     */
    private boolean needChangStereoToMono() {
        return nativeChannelConfig == android.media.AudioFormat.CHANNEL_IN_MONO && mChannelConfig == android.media.AudioFormat.CHANNEL_IN_STEREO;
    }

    /**
     * Returns the first input device whose type equals the given type, or null when the type is 0,
     * nothing matches, or the API level is below 23.
     */
    private AudioDeviceInfo findPreferredRecordDevice(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = ContextProvider.get().getContext();
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            AudioDeviceInfo[] devices;
            if (type != 0) {
                KGLog.d(TAG, "preferredRecordDeviceType: " + type);
                devices = am.getDevices(AudioManager.GET_DEVICES_INPUTS);

                for (android.media.AudioDeviceInfo device : devices) {
                    if (device.getType() == type) {
                        return device;
                    }
                }

            } else {
                KGLog.d(TAG, "preferredRecordDeviceType 0,unknown device type");
            }

        } else {
            KGLog.d(TAG, "setPreferredRecordDevice failed sdk version is too low");
        }
        return null;
    }

    private int fixPreferredDeviceChannelConfig() {
        int preferredChannelConfig = nativeChannelConfig;
        // Only a mono request with a preferred device is ever changed; stereo requests and the
        // no-device case pass through unchanged.
        if (mPreferredDevice != null && nativeChannelConfig == android.media.AudioFormat.CHANNEL_IN_MONO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] channels = mPreferredDevice.getChannelCounts();
                // A null or empty channel-count list counts as no mono support, so it also
                // switches the recording to stereo.
                boolean isSure = false;
                if (channels != null) {
                    for (int channel : channels) {
                        if (channel == 1) {
                            isSure = true;
                            break;
                        }
                    }
                }

                // 设备不支持单声道时改用立体声录制
                if (!isSure) {
                    preferredChannelConfig = android.media.AudioFormat.CHANNEL_IN_STEREO;
                }
            }
        }
        return preferredChannelConfig;
    }

    /**
     * The worker thread stays alive; after its current read it sees mStartFlag false and goes back
     * to waiting.
     */
    private void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        mStartFlag = false;
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ThreadUsage")
    private void prepare() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepare");
        }
        // Set before the thread starts, so the loop condition is already true when the thread
        // enters it.
        mThreadFlag = true;
        mAudioBuffer = new byte[mMinBufferSize];

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "prepare, thread: " + Thread.currentThread());
                }
                while (mThreadFlag) {
                    // Waits while not started or while there is no recorder; after any wakeup the
                    // loop runs this check again.
                    if (!mStartFlag || mAudioRecord == null) {
                        mLock.lock();
                        if (KGLog.DEBUG) {
                            KGLog.i(TAG, "not start, await mThreadFlag is " + mThreadFlag);
                        }
                        // Rechecked under the lock, so the worker does not wait again after stop
                        // has cleared the flag and signalled.
                        if (mThreadFlag) {
                            try {
                                mWorkCondition.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        mLock.unlock();
                    } else {
                        int len = 0;
                        // If recording has not begun yet, the worker sleeps 10 ms instead of
                        // spinning; len stays 0, so nothing is delivered.
                        if (mAudioRecord.getRecordingState() == android.media.AudioRecord.RECORDSTATE_RECORDING) {
                            len = mAudioRecord.read(mAudioBuffer, 0, mMinBufferSize);
                        } else {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Empty reads and negative error codes from read are dropped.
                        if (len > 0) {
                            if (needChangStereoToMono()) {
                                // Each stereo frame is 4 bytes, two 16-bit samples. The first
                                // sample of each frame is copied to the front, keeping one
                                // channel. Writes at i*2 never pass reads at i*4, so copying in
                                // place overwrites no unread data. Example: len 3840 is 960 frames
                                // and becomes 1920 bytes.
                                for (int i = 0; i < len / 4; i++) {
                                    mAudioBuffer[i * 2] = mAudioBuffer[i * 4];
                                    mAudioBuffer[i * 2 + 1] = mAudioBuffer[i * 4 + 1];
                                }
                                len = len / 2;
                            }
                            writeBufferCallBack(mAudioBuffer, len);
                        }
                    }
                }
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "quit fill thread");
                }
            }
        });
        mThread.setName("NativeAudioRecord" + mThread.getId());
        mThread.start();
    }

    /**
     * Like start, this sets the flag and wakes the worker first, but it returns nothing and skips
     * startRecording silently on an uninitialized recorder.
     */
    private void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        mStartFlag = true;
        mLock.lock();
        mWorkCondition.signal();
        mLock.unlock();

        if (mAudioRecord != null) {
            if (mAudioRecord.getState() != android.media.AudioRecord.STATE_INITIALIZED) {
                return;
            }
            try {
                mAudioRecord.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes effect only for instances constructed afterwards, since the device lookup happens in
     * the constructor.
     */
    public static void setPreferRecordDeviceType(int preferRecordDeviceType) {
        if (KGLog.DEBUG) {
            KGLog.d("setPreferRecordDeviceType", "preferRecordDeviceType: " + preferRecordDeviceType);
        }
        NativeAudioRecord.preferredRecordDeviceType = preferRecordDeviceType;
    }

    /**
     * Read only in the constructor; a negative value falls back to the microphone.
     */
    public static void setRecordAudioSource(int audioSource) {
        NativeAudioRecord.mAudioSource = audioSource;
    }

    /**
     * Returns 0 once startRecording is called, and -1 when there is no recorder, it is
     * uninitialized, or starting throws; the worker is woken in every case.
     */
    private int start() {

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "start");
        }
        mStartFlag = true;

        mLock.lock();
        mWorkCondition.signal();
        mLock.unlock();

        if (mAudioRecord != null) {
            try {
                if (mAudioRecord.getState() != android.media.AudioRecord.STATE_INITIALIZED) {
                    return -1;
                }
                mAudioRecord.startRecording();
                return 0;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private void stop() {
        Log.d(TAG, "call stop");
        mStartFlag = false;
        // Clearing both flags makes the worker leave its loop instead of waiting again.
        mThreadFlag = false;

        mLock.lock();
        mWorkCondition.signal();
        mLock.unlock();
        if (mThread != null) {
            try {
                // Waits at most 200 ms; if the worker is still busy, stop continues regardless.
                mThread.join(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mThread = null;

        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the recorder is released and nulled even when stop throws an
                // IllegalStateException.
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

    /**
     * Declared native; it receives the shared buffer and the number of valid bytes, which are
     * halved after a stereo-to-mono reduction.
     */
    private native int writeBufferCallBack(byte[] buffer, int size);

}
