/*
 * Shows a full-screen dialog for one advert item. `setData` preloads the item's image and, once it
 * arrives, reveals the background and image and schedules an automatic dismiss after the item's
 * duration. Confirm keys pass the item to `ActivitiesDataManager.onActivityClick` and close the
 * dialog, while Back closes it. One `Handler` both runs the view updates and carries the delayed
 * dismiss message, and `dismiss` clears all of its pending work so nothing fires after the dialog
 * is gone.
 */
package tv.fun.orangemusic.kugouactivities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orangemusic.kugouactivities.R;
import tv.fun.orangemusic.kugouactivities.manager.ActivitiesDataManager;

/**
 * 酷狗活动弹窗，全屏覆盖
 */
public class ActivityDialog extends Dialog {

    private static final String TAG = "ActivityDialog";

    private ImageView activityImage;
    private TextView loadingText;
    private View dialogBackground;

    private AdvertItem activity;

    public ActivityDialog(Context context) {
        super(context, R.style.action_custom_diloag);
        setContentView(R.layout.activity_dialog_layout);
        activityImage = findViewById(R.id.activity_img);
        loadingText = findViewById(R.id.txt_loading);
        dialogBackground = findViewById(R.id.dialog_bg);

        // Back and touches outside the content both cancel the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The window attributes are widened to match the parent in both dimensions so the dialog
        // covers the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Bound to the `Looper` of the thread that constructs the dialog. Any message it receives,
     * whatever its `what`, dismisses the dialog.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };


    @Override
    public void dismiss() {
        Log.d(TAG, "==dismiss==");
        super.dismiss();
        // A null token removes every pending message and runnable, both the timed dismiss and an
        // image-reveal runnable that has not yet run.
        dismissHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // `activity` stays null until `setData` has been given a non-null item, and is
                // passed on as it is.
                ActivitiesDataManager.getInstance().onActivityClick(getContext(), activity);
                dismiss();
                dismiss();
                break;
            case KeyEvent.KEYCODE_BACK:
                dismiss();
            default:
                break;
        }
        // Every key, including the handled ones, is still forwarded to the default dispatch, whose
        // result is returned.
        return super.dispatchKeyEvent(event);
    }

    public void setData(AdvertItem advertItem) {
        // A null item closes the dialog at once and starts no image load.
        if (advertItem == null) {
            dismiss();
            return;
        }
        activity = advertItem;
        loadingText.setVisibility(View.GONE);
        ImageLoader.preloadWithListener(getContext(),
                advertItem.getActivityImg(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.e(TAG, "==onLoadingStarted==");
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        Log.e(TAG, "==onLoadingCancelled==");
                        dismiss();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Log.e(TAG, "==onLoadingFailed==");
                        dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The view changes are posted through `dismissHandler`, so they run on
                        // that handler's `Looper` rather than on the thread delivering the loader
                        // callback.
                        dismissHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialogBackground.setVisibility(View.VISIBLE);
                                activityImage.setVisibility(View.VISIBLE);
                                activityImage.setImageBitmap(loadedImage);
                            }
                        });

                        // Clearing message 100 first keeps at most one dismiss timer, so a
                        // repeated load restarts it. The duration is multiplied by 1000, for
                        // example 5 becomes 5000 ms, and 0 dismisses on the next loop pass.
                        dismissHandler.removeMessages(100);
                        dismissHandler.sendEmptyMessageDelayed(100,
                                advertItem.getDuration() * 1000);
                    }
                }
        );
    }
}
