/*
 * Shows one message at a time in a FunToastDialog attached to the current activity, with timed
 * hiding, an optional seconds countdown and an optional click action; plain messages go to a
 * system toast helper instead. Each request is stored in one shared ToastRequest and posted to a
 * main-looper Handler, which dismisses the previous dialog and builds the new one. The same
 * Handler drives the hide and countdown messages. The dialog's onStop clears the dialog reference
 * and removes any pending hide and countdown messages.
 */
package tv.fun.orange.commonres.c;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.dialog.FunToastDialog;

/**
 * 气泡弹出/取消管理类
 */
public class ToastManager {
    /**
     * One request object is reused: each show call overwrites its fields, so a request still
     * waiting in the queue shows the latest values.
     */
    private final ToastRequest request;
    private Handler handler;
    private static ToastManager instance;
    /**
     * Handler message codes: MSG_HIDE dismisses the dialog, and MSG_COUNTDOWN carries the seconds
     * left in arg1.
     */
    private static final int MSG_HIDE = 2;
    private static final int MSG_COUNTDOWN = 3;
    private TextView messageView;
    private Toast systemToast;
    // 记得每次要将此变量变为null,否则将持有上一个activity对象,导致内存泄露
    private FunToastDialog dialog;

    /**
     * Upper bound, in milliseconds, for a custom duration.
     */
    private static final int MAX_DURATION = 100000;

    private ToastManager() {
        request = new ToastRequest();
        // Bound to the main looper, so hides, countdown ticks and posted requests all run on the
        // UI thread whichever thread calls the show methods.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_HIDE) {
                    dismiss();
                } else if (msg.what == MSG_COUNTDOWN) {
                    startCountdown(msg.arg1);
                }
            }
        };
    }

    /**
     * Appends the remaining seconds to the dialog's message, for example "Saved(5s)", and
     * schedules the next tick one second later with one less. At 0 the text is shown and no
     * further tick is queued. It does nothing when there is no dialog or the message is empty.
     */
    private void startCountdown(int secondsLeft) {
        if (dialog != null) {
            String message = dialog.getMessage();
            if (TextUtils.isEmpty(message)) {
                return;
            }
            dialog.setText(message + "(" + secondsLeft + "s)");
            if (secondsLeft > 0) {
                Message m = Message.obtain();
                m.what = MSG_COUNTDOWN;
                m.arg1 = secondsLeft - 1;
                handler.sendMessageDelayed(m, 1000);
            }
        }
    }

    /**
     * Creates the shared instance lazily, checking again inside the lock so two threads cannot
     * both construct it.
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否有提示正在显示
     */
    public boolean isDialogShowing() {
        return this.dialog != null && dialog.isShowing();
    }

    public void cancelSystemToast() {
        try {
            if (systemToast != null) {
                systemToast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runnable posted to the handler; running it shows the dialog its current fields describe.
     */
    private class ToastRequest implements Runnable {
        Context context;
        String message;
        int duration;
        FunToastDialog.Style style;
        boolean hasDismissCallback;
        boolean showCountdown;
        View.OnClickListener clickListener;
        DismissCallback dismissCallback;

        @Override
        public void run() {
            showRequest(this);
        }
    }

    /**
     * Dismisses any current dialog and pending messages first, so at most one dialog exists at a
     * time.
     */
    private void showRequest(ToastRequest toast) {
        dismiss();
        dialog = new FunToastDialog(toast.context, toast.style) {
            @Override
            protected void onStop() {
                super.onStop();
                // Once the reference is cleared on stop, isDialogShowing returns false and no
                // leftover hide or countdown message fires against the stopped dialog.
                ToastManager.this.dialog = null;
                ToastManager.this.handler.removeMessages(MSG_HIDE);
                ToastManager.this.handler.removeMessages(MSG_COUNTDOWN);
            }
        };
        dialog.showMessage(toast.style, toast.message);
        dialog.setIsAlways(false);
        // toast is the same object as request here, since only request is ever posted.
        if (request.duration == -1) {
            dialog.setIsAlways(true);
        }
        dialog.show();

        dialog.setOnClickListener(toast.clickListener);

        dialog.setOnHideListener(toast.dismissCallback);

        // Duration codes: 0 hides after 4000 ms, 1 after 7000 ms, -1 never hides, and any other
        // value is a delay in milliseconds.
        if (toast.duration == 0) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, 4000);
        } else if (toast.duration == 1) {
            handler.sendEmptyMessageDelayed(MSG_HIDE, 7000);
        } else if (toast.duration == -1) {
            handler.removeMessages(MSG_HIDE);
        } else {
            handler.sendEmptyMessageDelayed(MSG_HIDE, toast.duration);
        }
        // The countdown starts at the whole seconds of the duration: 10000 starts at 10 and ticks
        // once a second down to 0.
        if (toast.showCountdown && toast.duration != -1) {
            startCountdown(toast.duration / 1000);
        }
    }

    /**
     * Cancels the system toast, dismisses and drops the dialog, and clears pending hide and
     * countdown messages. An error from cancel or dismiss is printed and does not stop the message
     * cleanup.
     */
    public void dismiss() {
        try {
            if (systemToast != null) {
                systemToast.cancel();
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeMessages(MSG_HIDE);
        handler.removeMessages(MSG_COUNTDOWN);
    }

    /**
     * A dialog counts as dismissible by Enter only when it has a click listener, which
     * cancelDialog then triggers.
     */
    public boolean isDialogDismissible() {
        if (this.dialog != null) {
            return this.dialog.hasClickListener();
        }
        return false;
    }

    /**
     * Uses the ToastHelper from tv.fun.orange.common.utils, not the one in this package.
     */
    private void showSystemToast(String message, int duration) {
        ToastHelper.show(message, duration);
    }

    public void showMessage(String message, int duration) {
        this.showMessageWithStyle(message, duration, FunToastDialog.Style.NORMAL, false, null);
    }

    public void showMessageRes(int resId, int duration) {
        this.showMessageRes(resId, duration, FunToastDialog.Style.NORMAL, false, null);
    }

    public void showMessageRes(int resId, int duration, FunToastDialog.Style style, boolean showCountdown, View.OnClickListener onClickListener) {
        this.showMessageWithStyle(GlobalApplication.getApplication().getString(resId), duration, style, showCountdown, onClickListener);
    }

    public void showMessageWithStyle(String message, int duration, FunToastDialog.Style style, boolean showCountdown, View.OnClickListener onClickListener) {
        this.showMessageInternal(message, duration, style, showCountdown, onClickListener, null);
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Ignores an empty message. When there is no current activity, or the context is an
     * Application, it dismisses whatever is showing and returns.
     */
    public void showMessageInternal(String message, int duration, FunToastDialog.Style style, boolean showCountdown, View.OnClickListener onClickListener, DismissCallback dismissCallback) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Context context = GlobalApplication.getInstance().getCurrentActivity();
        if (context == null || context instanceof Application) {
            Log.e("Toast", "show context invalid:" + context);
            dismiss();
            return;
        }

        Log.d("Toast", "show message:" + message + ", duration:" + duration);
        // A dialog already showing the same message and style is left alone, so repeated calls do
        // not restart its timer.
        if (isSameToastShowing(message, style)) {
            Log.d("Toast", "show the same toast, return");
            return;
        }
        // Normalises custom durations. Any value up to 4000, other than -1, 0 and 1, becomes code
        // 0; exactly 7000 becomes code 1; values above 100000 are capped. For example, 3000 shows
        // for 4000 ms, 5000 stays 5000 ms, and 200000 becomes 100000 ms.
        if (duration != -1 && duration != 0 && duration != 1) {
            if (duration <= 4000) {
                duration = 0;
            } else if (duration == 7000) {
                duration = 1;
            } else if (duration > MAX_DURATION) {
                duration = MAX_DURATION;
            }
        }

        request.context = context;
        request.message = message;
        request.duration = duration;
        request.hasDismissCallback = onClickListener == null ? false : true;
        request.style = style;
        request.showCountdown = showCountdown;
        request.clickListener = onClickListener;
        request.dismissCallback = dismissCallback;
        // Removing an already queued post before posting again keeps the shared request in the
        // queue at most once.
        handler.removeCallbacks(request);
        handler.post(request);
    }

    /**
     * Reads the last requested duration, which may belong to a request not yet shown.
     */
    public boolean isIndefinite() {
        return request != null && request.duration == -1;
    }

    public boolean isSameToastShowing(String message, FunToastDialog.Style style) {
        return isDialogShowing() && style == dialog.getStyle() && TextUtils.equals(message, dialog.getMessage());
    }

    /**
     * Triggers the dialog's click handling rather than dismissing it directly.
     */
    public void cancelDialog() {
        if (dialog != null) {
            dialog.performClick();
        }
    }

    /**
     * 展示提示消息
     */
    public void showMessageRes(int resId) {
        // Goes through the system toast path, not the dialog, with the short length.
        String message = GlobalApplication.getApplication().getString(resId);
        showToast(message, false);
    }

    /**
     * 显示提示信息
     */
    public void showToast(String message, boolean showLong) {
        showSystemToast(message, showLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void release() {
    }
}
