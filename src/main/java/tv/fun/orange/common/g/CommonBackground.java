/*
 * Supplies a shared background drawable, trying in turn a live cached bitmap, the bundled app_bg
 * resource on devices where DevicesStrategy.isYidongDevice() holds, a bitmap from
 * loadBackgroundBitmap, and app_bg again as the last fallback. One instance is created lazily
 * through a holder class. The shared background URL is kept in SharedPrefs under common_bg_url,
 * where HomeBackgroundLoader writes it after parsing its JSON response and reads it back to load
 * the image.
 */
package tv.fun.orange.common.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.BitmapUtils;
import tv.fun.orange.common.utils.DevicesStrategy;

public class CommonBackground {
    /**
     * Weak references let the garbage collector reclaim these bitmaps, so each read checks both
     * get() for null and isRecycled() before reuse.
     */
    private WeakReference<Bitmap> drawableBitmapRef = null;
    private WeakReference<Bitmap> bitmapRef = null;
    public static final String COMMON_BG_URL_KEY = "common_bg_url";
    public static boolean bgLoaded;
    private CommonBackground() {
    }

    public static CommonBackground getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Passes no callback, so a cache miss queues no background work and the caller gets app_bg.
     */
    public static Drawable getBackgroundDrawable(Context c) {
        return CommonBackground.getInstance().getBackgroundDrawable(c, null);
    }

    /**
     * 获取共用背景图
     */
    public Bitmap getBackgroundBitmap() {
        //TODO 加载共用背景图
        return null;
    }

    /**
     * The order matters: a live cached bitmap wins even on isYidongDevice devices, and the device
     * check comes before any load is attempted.
     */
    public Drawable getBackgroundDrawable(final Context c, final BitmapUtils.BitmapCallback callback) {
        if (drawableBitmapRef != null && drawableBitmapRef.get() != null && !drawableBitmapRef
                .get().isRecycled()) {
            return new BitmapDrawable(drawableBitmapRef.get());
        }
        if (DevicesStrategy.isYidongDevice()) {
            return c.getResources().getDrawable(
                    R.drawable.app_bg);
        }
        // On a cache miss this is null at once, so app_bg is returned now and any bitmap found
        // later reaches the caller only through the callback.
        Bitmap bmp = loadBackgroundBitmap(callback);
        if (bmp != null) {
            return new BitmapDrawable(c.getResources(), bmp);
        }
        return c.getResources().getDrawable(
                R.drawable.app_bg);
    }

    /**
     * 未拷贝的bitmap，请勿随意recycle
     */
    public Bitmap loadBackgroundBitmap(final BitmapUtils.BitmapCallback callback) {
        // The cached bitmap is handed out shared, so one caller recycling it breaks every other
        // holder, and the isRecycled() check then forces a reload path.
        if (bitmapRef != null && bitmapRef.get() != null && !bitmapRef
                .get().isRecycled()) {
            return bitmapRef.get();
        }
        if (callback != null) {
            // The work is posted through GlobalApplication, and the callback fires only when
            // getBackgroundBitmap returns a non-null bitmap, so a miss produces no callback at
            // all.
            GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
                @Override
                public void run() {
                    Bitmap temp = getBackgroundBitmap();
                    if (temp != null) {
                        callback.onBitmapLoaded(temp);
                    }
                }
            });
        }
        return null;
    }


    /**
     * A null value is what clearCommonBgUrl uses to reset the stored URL.
     */
    public static void setCommonBgUrl(String bgUrl) {
        SharedPrefs.getInstance().setString(COMMON_BG_URL_KEY, bgUrl);
    }

    public static String getCommonBgUrl() {
        return SharedPrefs.getInstance().getString(COMMON_BG_URL_KEY);
    }

    public static void clearCommonBgUrl() {
        CommonBackground.setCommonBgUrl(null);
    }



    /**
     * The JVM initialises this holder class only on the first getInstance call, so the instance is
     * created lazily and once, without explicit locking.
     */
    private static class SingletonHolder {
        static CommonBackground instance = new CommonBackground();
    }


}
