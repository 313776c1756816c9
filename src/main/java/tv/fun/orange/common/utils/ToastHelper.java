/*
 * Shows custom short toasts through one lazily created shared instance that holds a single Toast
 * whose view is a CustomToast. Every static show and showFormatted overload turns a resource id or
 * format pattern into text and ends in showToast. showToast reuses the current toast and updates
 * its text, or rebuilds it when more than 1980 ms have passed since the last rebuild. release
 * cancels the toast and clears the instance, so the next call starts fresh.
 */
package tv.fun.orange.common.utils;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import tv.fun.orange.common.GlobalApplication;

public class ToastHelper {
    /**
     * The single reused toast; null before the first show and after release.
     */
    Toast toast;
    private static final String logTag = "ToastUtils";

    private static ToastHelper instance = null;
    /**
     * Time of the last rebuild, not of every show, since it only moves when a rebuild is forced.
     */
    private long lastShowTime = 0L;

    public static void show(int msgId) {
        // 0 is the value of Toast.LENGTH_SHORT.
        show(GlobalApplication.getApplication().getResources().getText(msgId), 0);
    }

    public static ToastHelper getInstance() {
        // Double-checked creation: the outer check skips the lock once an instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }

        }
        return instance;
    }

    public static void show(int msgId, int duration) {
        getInstance().showToast(GlobalApplication.getApplication().getResources().getText(msgId),duration);
    }

    public static void show(CharSequence msg) {
        getInstance().showToast(msg,Toast.LENGTH_SHORT);
    }

    @SuppressLint("ShowToast")
    public static void show(CharSequence msg, int duration) {
        getInstance().showToast(msg,duration);
    }

    public static void showFormatted(int msgId, Object... args) {
        // The resource string is used as the format pattern and args fill its placeholders.
        String msg = String.format(GlobalApplication
                .getApplication().getResources()
                .getString(msgId), args);
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showFormatted(String fmt, Object... args) {
        String msg = String.format(fmt, args);
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showFormatted(int msgId, int duration, Object... args) {
        String msg = String.format(GlobalApplication
                .getApplication().getResources()
                .getString(msgId), args);
        show(msg, duration);
    }

    public static void showFormatted(String fmt, int duration, Object... args) {
        String msg = String.format(fmt, args);
        show(msg, duration);
    }


    private void showToast(CharSequence msg,int duration) {
        // Null or empty text is swapped for a fixed network hint message, so a toast is still
        // shown.
        if( TextUtils.isEmpty(msg != null ?msg.toString():"")){
            msg = "请检查您的网络！";
        }
        if (msg == null )
            return;

        long now = System.currentTimeMillis();
        boolean force = false;
        // recreate the toast when the last one was shown more than 1980 ms ago
        if (now - lastShowTime > 1980) {
            // E.g. last rebuild at 10000 and now 12000: 2000 > 1980, so a rebuild is forced and
            // lastShowTime becomes 12000; a call at 11000 gives 1000 and reuses the toast.
            force = true;
            lastShowTime = now;
        }
        if (toast == null) {
            toast = new Toast(GlobalApplication.getApplication());
            CustomToast customToast = new CustomToast(GlobalApplication.getApplication());
            // A SpannableString is passed as is so its styling survives; other text is flattened
            // to a String.
            if(msg instanceof SpannableString){
                customToast.setText((SpannableString)msg);
            } else {
                customToast.setText(msg.toString());
            }
            toast.setView(customToast);
        } else {
            if (force) {
                // The old toast is cancelled and its view detached before a new toast and view
                // replace it.
                toast.cancel();
                toast.setView(null);
                toast = null;
                toast = new Toast(GlobalApplication.getApplication());
                CustomToast customToast = new CustomToast(GlobalApplication.getApplication());
                if(msg instanceof SpannableString){
                    customToast.setText((SpannableString)msg);
                } else {
                    customToast.setText(msg.toString());
                }
                toast.setView(customToast);
            }

            // The current CustomToast view receives the new text whether or not it was just
            // rebuilt; if the view was cleared, a new toast and view are built instead.
            if (toast.getView() != null && toast.getView() instanceof CustomToast) {
                if(msg instanceof SpannableString){
                    ((CustomToast) toast.getView()).setText((SpannableString)msg);
                } else {
                    ((CustomToast) toast.getView()).setText(msg.toString());
                }
            } else if (toast.getView() == null) {
                toast = new Toast(GlobalApplication.getApplication());
                CustomToast customToast = new CustomToast(GlobalApplication.getApplication());
                if(msg instanceof SpannableString){
                    customToast.setText((SpannableString)msg);
                } else {
                    customToast.setText(msg.toString());
                }
                toast.setView(customToast);
            }
        }
        if(toast.getView()!=null){
            // Lets the toast view lay out as if the system bars were hidden.
            toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The duration argument is not applied here; every toast is shown short.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void release() {
        Log.e(logTag, "onRelease called ");
        if (toast != null) {
            toast.cancel();
            toast.setView(null);
        }
        toast = null;
        // Clearing the instance makes the next getInstance build a new helper with lastShowTime 0.
        instance = null;
    }
}
