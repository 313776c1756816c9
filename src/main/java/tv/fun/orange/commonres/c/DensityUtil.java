/*
 * Converts sp to pixels with scaled density, rounding: 14 sp at 1.5 gives 21.
 */
package tv.fun.orange.commonres.c;

import android.content.Context;

public class DensityUtil {
    public static int spToPx(Context context, int sp) {
        final float metricsDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * metricsDensity + 0.5f);
    }
}
