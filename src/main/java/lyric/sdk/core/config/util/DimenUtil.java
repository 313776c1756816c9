/*
 * Converts design sizes into pixels for the current display, either by screen density or by screen
 * width relative to the 1920 px design.
 */
package lyric.sdk.core.config.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Map;

public class DimenUtil {
    /**
     * Screen width the lyric layouts were designed for.
     */
    public static final float DESIGN_WIDTH = 1920f;

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Scales a size given for a 1920 px wide screen to this screen's width.
     */
    public static int scaleFor(Context context, float size) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The longer side is used, so the result is the same in either orientation; 96 on a
        // 1280x720 screen gives 64.
        int width = Math.max(dm.widthPixels, dm.heightPixels);
        return (int) (size * width / DESIGN_WIDTH + 0.5f);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
