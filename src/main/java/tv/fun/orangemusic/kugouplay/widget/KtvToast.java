/*
 * Shows messages in one shared application-wide toast, centred and long, whose view is inflated
 * again on the main thread for each message.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugouplay.databinding.LayoutKtvToastBinding;

public class KtvToast {

    static private Toast toast = null;
    private static void initToast(){
        if(toast == null){
            toast = new Toast(GlobalApplication.getApplication());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
        }
    }
    public static void showText(final String text){
        // Null or empty text is dropped without cancelling the toast now showing.
        if(TextUtils.isEmpty(text))
            return;
        // Cancels the previous message at once on the caller's thread, before the new one is
        // posted.
        if(toast != null){
            toast.cancel();
        }
        GlobalApplication.getInstance().getMainHandler().post(() -> {
            initToast();
            final LayoutKtvToastBinding binding = LayoutKtvToastBinding.inflate(LayoutInflater.from(GlobalApplication.getApplication()));
            toast.setView(binding.getRoot());
            binding.ktvToastTxt.setText(text);
            toast.show();
        });
    }

    /**
     * An empty or missing string from the resource cache shows nothing.
     */
    public static void showRes(int resId) {
        showText(ResourceCache.getStringById(resId));
    }


}
