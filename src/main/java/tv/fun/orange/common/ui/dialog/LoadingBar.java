/*
 * Process-wide loading indicator: getInstance hands out one shared LoadingBar that shows one
 * loading dialog at a time on an Activity, together with a timeout timer. The public show methods
 * funnel into showOnActivity, which posts createAndShowDialog to the UI thread. That method builds
 * one of three Dialog subclasses, arms a java.util.Timer and shows the dialog. The isShowing flag,
 * dialog, timer and callback are shared state. Each dialog's dismiss override and hide reset them.
 * The timer task reports onTimeout and then calls hide from the timer's thread.
 */
package tv.fun.orange.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import tv.fun.orange.common.R;
import tv.fun.orange.common.widget.FrameAnimator;

public class LoadingBar {
    private static String TAG = "LoadingBar";

    public enum LoadingState
    {
        INIT,
        TIME_OUT,                       //超时
        CANCELED,                       //取消
        INTERCEPT,                         //拦截
        ERROR,                          //获取数据失败
        SOLD_OUT,                       //节目下架了
        ANCHOR_SOLD_OUT,                //主持下架
        VIDEO_SOLD_OUT,                 //视频下架
        QRCODE_OUT,                     //二维码过期
        SUCCESS,                        //获取数据成功
        FREE                            //资源被删除或者已下线 问题反馈
    }

    /**
     * After onCancelled or onTimeout fires, the stored callback is cleared. stopTimer also clears
     * it, so a dismissal before the deadline means onTimeout is not reported.
     */
    public interface LoadingCallback
    {
        void onCancelled();

        void onTimeout();
    }

    /**
     * These select the dialog built by createAndShowDialog: TYPE_LAYOUT gives a LoadingDialog,
     * TYPE_ANIMATOR an AnimatorLoadingDialog, and any other value a SimpleLoadingDialog.
     */
    public final static int TYPE_LAYOUT = 0;
    public final static int TYPE_ANIMATOR = 1;
    public final static int TYPE_SIMPLE = 2;

    private static LoadingBar instance = null;
    /**
     * Set by createAndShowDialog or startTimeout and reset by a dismiss or hide. While it is set,
     * showOnActivity refuses new requests, and each dialog's dismiss does its teardown only when
     * it is set.
     */
    private boolean isShowing = false;
    private Dialog dialog;
    private LoadingCallback callback;
    private Timer timer;
    private TimerTask timeoutTask;
    /**
     * Timeout in milliseconds (19 seconds), used whenever a caller passes zero or a negative
     * value.
     */
    private static int DEFAULT_TIMEOUT = 19000;
    private int timeout = DEFAULT_TIMEOUT;
    /**
     * Held weakly, so this reference alone does not keep the Activity from being collected. hide
     * reads it to pick the thread for dismissal and clears it on every path.
     */
    private WeakReference<Context> contextRef = null;

    static String getTag()
    {
        return TAG;
    }

    private LoadingBar()
    {
    }

    class LoadingDialog extends Dialog
    {
        LinearLayout container;

        public LoadingDialog(Context context)
        {
            super(context, R.style.loadingDialogStyle);
        }

        private LoadingDialog(Context context, int themeResId)
        {
            super(context, themeResId);
        }

        @Override
        public void dismiss()
        {
            Log.d(getTag(), "dialog dismiss");
            // The isShowing check makes repeated dismiss calls no-ops. The first call clears the
            // flag, stops the timer (which also drops the callback) and swallows any error from
            // the framework dismiss.
            if (!isShowing) {
                return;
            }
            isShowing = false;
            stopTimer();
            try {
                super.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        ;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.loading_dialog);
            container = (LinearLayout) findViewById(R.id.dialog_container);
            container.setVisibility(View.GONE);
        }
    }

    class AnimatorLoadingDialog extends Dialog
    {
        private FrameAnimator animator;

        public AnimatorLoadingDialog(Context context)
        {
            super(context, R.style.loadingDialogStyle);
        }

        public AnimatorLoadingDialog(Context context, int themeResId)
        {
            super(context, themeResId);
        }

        /**
         * Reads the frame resource ids from the loading_animator_res typed array, with -1 for
         * entries that are not resources. The TypedArray is recycled once the ids are copied out.
         */
        private int[] getAnimatorResIds()
        {

            TypedArray typedArray = getContext().getResources().obtainTypedArray(
                    R.array.loading_animator_res);
            int count = typedArray.length();
            int[] ids = new int[count];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = typedArray.getResourceId(i, -1);
            }
            typedArray.recycle();
            return ids;
        }

        @Override
        public void dismiss()
        {
            Log.d(getTag(), "dialog dismiss");
            // The animator is stopped before the isShowing check, so even a redundant dismiss
            // halts the frame animation.
            if (animator != null) {
                animator.stop();
            }
            if (!isShowing) {
                return;
            }
            isShowing = false;
            stopTimer();
            try {
                super.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.app_loading_animator_dialog);

            SurfaceView surface = (SurfaceView) findViewById(R.id.surface);
            // The surface gets a software layer before FrameAnimator is bound to it with the frame
            // ids. The animation starts as soon as the dialog is created.
            surface.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            animator = new FrameAnimator(getContext());
            animator.initWithSurfaceView(surface, getAnimatorResIds());
            animator.start();
        }

    }

    class SimpleLoadingDialog extends Dialog
    {

        public SimpleLoadingDialog(Context context)
        {
            super(context, R.style.loadingDialogStyle);
        }

        private SimpleLoadingDialog(Context context, int themeResId)
        {
            super(context, themeResId);
        }

        @Override
        public void dismiss()
        {
            Log.d(getTag(), "dialog dismiss");
            if (!isShowing) {
                return;
            }
            isShowing = false;
            stopTimer();
            try {
                super.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        ;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.loading_dialog);
        }
    }

    private void createAndShowDialog(Context context, boolean cancelable,
                                     LoadingCallback callback, int timeout, int type)
    {
        if (context == null) {
            return;
        }
        // An existing dialog is dismissed first. Its dismiss may stop the timer and clear the
        // callback, which is why the new callback and timer are set only after this step.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Must be true before any later dismiss, since each dialog's dismiss returns early when it
        // is false.
        isShowing = true;
        if (type == TYPE_LAYOUT) {
            dialog = new LoadingDialog(context);

        } else if (TYPE_ANIMATOR == type) {
            dialog = new AnimatorLoadingDialog(context);
        } else {
            dialog = new SimpleLoadingDialog(context);
        }
        this.callback = callback;
        // Non-positive timeouts fall back to the default: for example, 0 gives 19000 ms, while
        // 5000 stays 5000.
        if (timeout > 0)
            this.timeout = timeout;
        else
            this.timeout = DEFAULT_TIMEOUT;
        // The timer starts before show, so the timeout counts from here; when it fires, hide
        // closes this dialog.
        startTimer();
        dialog.setCancelable(cancelable);
        if (cancelable) {
            // Cancelling, e.g. with the back key, reports onCancelled through the callback passed
            // in. It then clears the stored callback, so a later timeout does not report as well.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog)
                {
                    if (callback != null) {
                        callback.onCancelled();
                        LoadingBar.this.callback = null;
                    }
                }
            });
        } else {
            dialog.setOnCancelListener(null);
        }
        dialog.show();
    }

    private void showDialog(Context context, boolean cancelable,
                            LoadingCallback callback, int timeout)
    {
        createAndShowDialog(context, cancelable, callback, timeout, TYPE_ANIMATOR);
    }

    /**
     * Every show variant ends in showOnActivity. These use the animator dialog, while
     * showCancelableWithCallback uses the simple dialog and is always cancelable.
     */
    public void show(Context context) {
        showWithCallbackAndTimeout(context, false, null, LoadingBar.DEFAULT_TIMEOUT);
    }

    public void showWithTimeout(Context context, int timeout) {
        showWithCallbackAndTimeout(context, false, null, timeout);
    }

    public void showWithCallback(Context context, boolean cancelable, LoadingCallback callback) {
        showWithCallbackAndTimeout(context, cancelable, callback, LoadingBar.DEFAULT_TIMEOUT);
    }

    public void showWithCallbackAndTimeout(Context context, boolean cancelable, LoadingCallback loadingCallback, int timeout) {
        showOnActivity(context, cancelable, loadingCallback, timeout, TYPE_ANIMATOR);
    }

    public void showCancelableWithCallback(Context context, LoadingCallback callback) {
        showOnActivity(context, true, callback, LoadingBar.DEFAULT_TIMEOUT, TYPE_SIMPLE);
    }

    public static LoadingBar getInstance()
    {
        if (instance == null)
            instance = new LoadingBar();
        return instance;
    }

    /**
     * Builds a fresh TimerTask for the current timeout and replaces any running Timer. The task
     * runs on the Timer's own thread, so onTimeout is called off the UI thread. hide then moves
     * the dismissal to the Activity's UI thread when an Activity is known.
     */
    private void startTimer()
    {
        Log.d(TAG, "dialog startTimer");
        timeoutTask = new TimerTask() {
            @Override
            public void run()
            {
                Log.d(getTag(), "dialog timeout");
                try {
                    if (callback != null) {
                        callback.onTimeout();
                        callback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hide();
            }
        };
        // A cancelled Timer cannot schedule again, so a new Timer is created each time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(timeoutTask, timeout);
    }

    /**
     * Shared teardown called from every dismiss and hide reset. It cancels both the timer and the
     * task and drops the callback, so a dismissal before the deadline means onTimeout is not
     * called.
     */
    private void stopTimer()
    {
        Log.d(TAG, "dialog stopTimer");
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        callback = null;
    }

    /**
     * Arms only the timeout, without a dialog. It marks the bar as showing so showOnActivity
     * refuses new requests, stores the callback and starts the timer. The context is only checked
     * for null, and the timeout or a hide resets the state.
     */
    public void startTimeout(Context context, LoadingCallback callback, int timeout)
    {
        if (context == null)
            return;
        isShowing = true;
        this.callback = callback;
        if (timeout > 0)
            this.timeout = timeout;
        else
            this.timeout = DEFAULT_TIMEOUT;
        startTimer();
    }

    /**
     * Requests are dropped while isShowing is set, and for a null context, a non-Activity context
     * or a finishing Activity. Otherwise the dialog is built on the UI thread from the weak
     * reference. If the Activity is collected before the runnable runs, createAndShowDialog
     * receives null and shows nothing.
     */
    public void showOnActivity(final Context context, final boolean cancelable, final LoadingCallback callback, final int timeout, final int type)
    {
        if (isShowing || context == null) {
            Log.e(TAG, "mIsShow:" + isShowing + ",context:" + context);
            return;
        }
        contextRef = new WeakReference<Context>(context);
        if (context instanceof Activity) {
            Log.i(TAG, "dialog show by activity");
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                Log.e(TAG, "dialog show by activity, activity is finished");
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Context ctx = contextRef != null ? contextRef.get() : null;
                    // -1 is mapped to the default here; other non-positive values are mapped by
                    // createAndShowDialog, with the same result.
                    LoadingBar.this.createAndShowDialog(ctx, cancelable, callback, timeout == -1 ? DEFAULT_TIMEOUT : timeout, type);
                }
            });
        }
    }

    /**
     * Dismisses the current dialog, choosing the thread from the saved context. It dismisses
     * directly for a finishing Activity, on the Activity's UI thread otherwise, and on the calling
     * thread when no Activity is known. When a dialog exists, its dismiss override resets
     * isShowing and the timer; with no dialog, the reset is done here.
     */
    public void hide()
    {
        Log.d(TAG, "dialog hide");
        try {
            Context context = contextRef != null ? contextRef.get() : null;
            if (context != null && context instanceof Activity) {
                Log.i(TAG, "dialog hide by activity");
                // For a finishing activity the dialog is dismissed directly on the calling thread,
                // and the state and the timer are reset.
                if (((Activity) context).isFinishing()) {
                    Log.e(TAG, "dialog hide by activity, activity is finished");
                    contextRef = null;
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // A showing dialog's dismiss above has already reset the state. This path
                    // covers the case with no dialog, e.g. after startTimeout.
                    if (!isShowing) {
                        return;
                    }
                    isShowing = false;
                    stopTimer();
                    return;
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // The runnable reads the dialog field when it runs, not when it is posted,
                        // so it dismisses whatever dialog is current at that moment.
                        if (dialog != null) {

                            dialog.dismiss();
                            dialog = null;
                        } else {
                            isShowing = false;
                            stopTimer();
                        }
                    }
                });
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;

                } else {
                    isShowing = false;
                    stopTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the state is forced to not showing, so later show requests are accepted
            // again.
            isShowing = false;
            dialog = null;
        } finally {
            // Cleared on every path, so the posted runnable above relies only on the dialog field
            // and not on the context.
            contextRef = null;
        }
    }
}
