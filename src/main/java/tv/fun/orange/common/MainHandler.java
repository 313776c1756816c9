/*
 * A Handler on the main looper that acts on two message codes. MSG_SHOW_TOAST shows its text
 * through ToastHelper, skipping null or empty text. MSG_RUN_RUNNABLE runs a Runnable carried in
 * obj. Any other code does nothing. GlobalApplication creates it and sends it both kinds of
 * message.
 */
package tv.fun.orange.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import tv.fun.orange.common.utils.ToastHelper;

public class MainHandler extends Handler {
    public static final int MSG_SHOW_TOAST = 0;
    public static final int MSG_RUN_RUNNABLE = 1000;
    public static final int MSG_RESERVED = 1001;
    private Toast toast;

    public MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text;
        switch(msg.what) {
            case MSG_SHOW_TOAST:
                // obj must be a String; any other type fails the cast.
                text = (String)msg.obj;
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                try {
                    if (this.toast != null) {
                        this.toast.cancel();
                        this.toast = null;
                    }
                    ToastHelper.show(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_RUN_RUNNABLE:
                Object payload = msg.obj;
                if (payload != null && payload instanceof Runnable) {
                    ((Runnable)payload).run();
                }
            case MSG_RESERVED:
            default:
        }


    }
}
