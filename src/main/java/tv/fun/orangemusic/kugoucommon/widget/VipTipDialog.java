/*
 * Shows a timed VIP prompt with a title, an image and two buttons, and keeps the latest one in a
 * static weak reference. show2 closes the previous prompt, builds a new one on the current
 * activity and calls showTip. showTip picks an advert image or a bundled one, shows the dialog,
 * schedules MSG_DISMISS after the delay and starts a once-per-second countdown on the open-VIP
 * label. A main-looper Handler drives both timers, and dismissTip and onStop clear its pending
 * messages. Each button records report fields in CommonReportEntry, closes the prompt and opens
 * the member or login page.
 */
package tv.fun.orangemusic.kugoucommon.widget;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.R;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;

/**
 * 欢迎VIP会员弹窗
 *
 * @note 支持连续调用show，只显示最后一个show的内容
 */
public class VipTipDialog extends Dialog implements View.OnClickListener {

    /**
     * Handler message codes: MSG_DISMISS closes the prompt, and MSG_COUNTDOWN carries the
     * remaining seconds in arg1.
     */
    private static final int MSG_DISMISS = 2;
    private static final int MSG_COUNTDOWN = 3;

    private TextView titleView;
    private ImageView imageView;
    private TextView openVipView;
    private TextView switchAccountView;
    /**
     * The latest dialog created by show2. The weak reference lets dismissCurrent close it without
     * holding it, or its activity, in memory.
     */
    private static WeakReference<VipTipDialog> currentDialog;

    /**
     * Base label for the open-VIP button; startCountdown removes any trailing "(n)" before it
     * appends the new count.
     */
    private String openVipText;//开通会员基础文本
    /**
     * Set in showTip only when the first advert has an image, otherwise null; onClick reports it
     * only when it is non-empty.
     */
    private String activityId;//活动id
    /**
     * Bound to the main looper, so dismiss and countdown messages run on the UI thread whatever
     * thread posted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS:
                    dismissTip();
                    break;
                case MSG_COUNTDOWN:
                    startCountdown(msg.arg1);
                    break;
            }
        }
    };

    public VipTipDialog(@NonNull Context context) {
        super(context, R.style.Network_Top_Tips);
        setContentView(R.layout.vip_tip_dialog_layout);

        titleView = findViewById(R.id.title);
        imageView = findViewById(R.id.img);
        openVipView = findViewById(R.id.open_vip);
        switchAccountView = findViewById(R.id.switch_account);
        openVipView.setOnClickListener(this);
        switchAccountView.setOnClickListener(this);

        openVipText = context.getString(R.string.vip_tip_dialog_open_vip);
        switchAccountView.setText(R.string.vip_tip_dialog_switch_account);
    }

    /**
     * 使用此方法代替show()
     */
    public static void show2(String title, int delay) {
        // Closing the previous prompt first means consecutive calls leave only the last one on
        // screen.
        dismissCurrent();

        Context activity = GlobalApplication.getInstance().getCurrentActivity();
        // A Dialog needs an activity context. With none, nothing is shown, and the previous prompt
        // has already been closed above.
        if (activity == null || (activity instanceof Application)) {
            Log.e("VipTipDialog", "show context invalid!!!");
            return;
        }

        VipTipDialog dialog = new VipTipDialog(activity);
        // The reference is set before showTip so that a later show2 or dismissCurrent can close
        // this dialog.
        currentDialog = new WeakReference<>(dialog);
        dialog.showTip(title, delay);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_vip) {
            dismissTip();

            // The pay-source code is "3" on the open-VIP path and "6" on the switch-account path;
            // the activity id is added only when an advert supplied it.
            CommonReportEntry.getInstance().setPay_source("3");
            if (!TextUtils.isEmpty(activityId)) {
                CommonReportEntry.getInstance().setActivity_id(activityId);
            }

            // The target activity is looked up at click time, not taken from the dialog's own
            // context.
            RouteNavigator.openLoggedInPage(GlobalApplication.getInstance().getCurrentActivity());

        } else if (v.getId() == R.id.switch_account) {
            CommonReportEntry.getInstance().setPay_source("6");
            if (!TextUtils.isEmpty(activityId)) {
                CommonReportEntry.getInstance().setActivity_id(activityId);
            }

            dismissTip();

            RouteNavigator.openLogin(GlobalApplication.getInstance().getCurrentActivity(), false, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //dialog被关闭，取消定时器
        handler.removeMessages(MSG_DISMISS);
        handler.removeMessages(MSG_COUNTDOWN);
    }

    /**
     *  显示提示，delay毫秒后自动关闭
     */
    public void showTip(String title, int delay) {
        // Cleared so that an id from an earlier showTip on the same instance is not reported when
        // no advert image is used.
        activityId = null;
        titleView.setText(title);

        List<AdvertItem> items = ProviderRouter.getActManagerProvider().getVipGuideList();
        // Only the first advert is used. A null or empty list, a null first item, or an empty
        // image URL falls back to the bundled drawable.
        if (items != null && items.size() > 0) {
            AdvertItem advertItem = items.get(0);
            if (advertItem != null && !TextUtils.isEmpty(advertItem.getActivityImg())) {
                // An exposure is reported only when the advert image is actually displayed.
                activityId = advertItem.getId() + "";
                StatReporter.getInstance().reportActivityExposure(advertItem);

                ImageLoader.displayImageView(advertItem.getActivityImg(), imageView);
            } else {
                imageView.setImageResource(R.drawable.vip_tip_dialog_img);
            }
        } else {
            imageView.setImageResource(R.drawable.vip_tip_dialog_img);
        }

        show();

        // delay is in milliseconds, and the countdown uses whole seconds. For delay 5500, the
        // count is 5: the label shows (5) now, then (4) through (0) at one-second steps, and the
        // dismiss fires at 5.5 s.
        handler.sendEmptyMessageDelayed(MSG_DISMISS, delay);
        startCountdown(delay/1000);
    }


    public static void dismissCurrent() {
        // Does nothing if no dialog was recorded or it has been garbage-collected; otherwise it
        // closes it and drops the reference.
        if (currentDialog != null && currentDialog.get() != null) {
            currentDialog.get().dismissTip();
            currentDialog.clear();
            currentDialog = null;
        }
    }

    public void dismissTip(){
        // Pending messages are removed after dismissing, so no countdown or second dismiss runs on
        // the closed dialog.
        dismiss();
        handler.removeMessages(MSG_DISMISS);
        handler.removeMessages(MSG_COUNTDOWN);
    }

    private void startCountdown(int count){
        // idx > 0 requires text before the "(", so "X(3)" becomes "X", and the label then reads
        // "X(2)".
        int idx = openVipText.lastIndexOf("(");
        if (idx > 0 && openVipText.endsWith(")")) {
            openVipText = openVipText.substring(0, idx);
        }
        openVipView.setText(openVipText + "(" + count + ")");
        // Each step schedules the next with arg1 one lower, and scheduling stops after the label
        // shows (0).
        if(count > 0){
            Message msg = Message.obtain();
            msg.what = MSG_COUNTDOWN;
            msg.arg1 = count-1;
            handler.sendMessageDelayed(msg,1000);
        }
    }


    /**
     * redId is a string resource, resolved with the application context before being passed to
     * show2.
     */
    public static void showWithResource(int redId, int delay) {
        Context context = GlobalApplication.getApplication();
        String title = context.getString(redId);
        show2(title, delay);
    }
}
