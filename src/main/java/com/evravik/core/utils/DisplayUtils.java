/*
 * Converts dp sizes with the context's screen density.
 */
package com.evravik.core.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Density-independent pixels to screen pixels, rounded: 10dp on a 1.5 density screen gives 15.
     */
    public static int dipToPx(Context context, int dip) {
        // Halves round up: 1dp at density 2.5 gives 3.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
