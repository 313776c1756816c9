/*
 * Shows a one-button dialog that starts or stops log capture through LogCaptureController and
 * keeps its label in step with the state held by LogStateManager. The constructor and onStart
 * cache the current state, and onStart also registers the dialog as a state listener; onStop
 * removes it. A click uses the cached state to pick the next state, relabels the button through
 * setState, and starts or stops capture with a toast. setState posts the label change and a hide()
 * to the main thread, so each click or outside state change closes the dialog.
 */
package tv.fun.orangemusic.kugoucommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import tv.fun.logreporter.utils.LogCaptureController;
import tv.fun.logreporter.utils.LogStateManager;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orangemusic.kugoucommon.R;

/**
 * <p>
 * FileName: tv.fun.orangemusic.kugoucommon.widget.LogCatDialog.java
 * <p>
 * Description: 日志开关
 */
public class LogCatDialog extends Dialog implements View.OnClickListener, LogStateManager.LogStateListener {

    private TextView logTextView;
    /**
     * Cached copy of the LogStateManager state that onClick switches on. It is read in the
     * constructor and onStart, and then set by clicks and listener callbacks.
     */
    private int state;

    public LogCatDialog(@NonNull Context context) {
        super(context, R.style.LogCat_Dialog);
        setContentView(R.layout.common_logcat_dialog_layout);
        logTextView = findViewById(R.id.logcat_txt);
        logTextView.setOnClickListener(this);
        // The label comes from LogCaptureController.isCapturing(), while the cached state below
        // comes from LogStateManager; the two are read separately.
        if (LogCaptureController.isCapturing()) {
            logTextView.setText("停止抓日志");
        } else {
            logTextView.setText("开始抓日志");
        }
        state = LogStateManager.getState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The state is read again on each start because it may have changed while the dialog was
        // stopped and not listening.
        state = LogStateManager.getState();
        // Registers for state changes so that captures started or stopped elsewhere also update
        // this dialog while it is shown.
        LogStateManager.addListener(this);
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, so the manager stops calling back into this
        // dialog once it is stopped.
        LogStateManager.removeListener(this);
        super.onStop();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onClick(View v) {
        // 0 表示当前未在抓日志，1 和 2 表示正在抓日志
        switch (state) {
            // For example, a click while idle sets capturing and starts capture. A state matching
            // none of these cases makes the click do nothing.
            case LogStateManager.STATE_IDLE:
                setState(LogStateManager.STATE_CAPTURING);
                handleRecordToggle(true);
                break;
            case LogStateManager.STATE_CAPTURING:
            // Uploading is handled like capturing: a click returns to idle and stops capture.
            case LogStateManager.STATE_UPLOADING:
                setState(LogStateManager.STATE_IDLE);
                handleRecordToggle(false);
                break;
        }
    }

    public void setState(int state) {
        this.state = state;
        // The field is stored at once so a following click sees the new state. The label change
        // and hide are posted to the main thread through postMainImmediate.
        GlobalApplication.getInstance().postMainImmediate(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the field at run time rather than the argument, so the label shows the
                    // latest state even if several updates were posted.
                    switch (LogCatDialog.this.state) {
                        case LogStateManager.STATE_IDLE:
                            logTextView.setText("开始抓日志");
                            break;
                        case LogStateManager.STATE_CAPTURING:
                        case LogStateManager.STATE_UPLOADING:
                            logTextView.setText("停止抓日志");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after every state update, whether from a click or from the listener, so any
                // state change closes the dialog.
                hide();
            }
        });
    }

    @Override
    public void onStateChanged(int prev, int cur) {
        // Only the new state is used; prev is ignored.
        setState(cur);
    }


    /**
     * true starts capture and false stops it, and each branch picks its own toast text; the stop
     * text reports the logs as uploaded.
     */
    private void handleRecordToggle(boolean bNeedCapture) {
        String msg = "";
        if (bNeedCapture) {
            msg = "开始记录日志，请重现问题";
            LogCaptureController.startCapture(GlobalApplication.getApplication());
        } else {
            msg = "日志已上传，感谢您的反馈";
            LogCaptureController.stopCapture(GlobalApplication.getApplication());
        }

        ToastHelper.show(msg, Toast.LENGTH_SHORT);
    }

}
