/*
 * Converts dp to pixels using the display density of the context held by ContextProvider.
 */
package com.zaltatro.ultimatetv.util;

import com.zaltatro.ultimatetv.ContextProvider;

public class AppUtil {

    public static int dip2px(int dp) {
        float density = ContextProvider.get().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }
}
