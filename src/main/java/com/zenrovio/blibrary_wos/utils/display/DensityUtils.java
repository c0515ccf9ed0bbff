/*
 * Converts dp values to screen pixels using the display density; the int forms round to the
 * nearest pixel and all share dp2px.
 */
package com.zenrovio.blibrary_wos.utils.display;

import android.content.Context;

public class DensityUtils {

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up for positive values: 3dp at density 1.5 is
        // 4.5, which gives 5.
        return (int) (dp2pxFloat(context, dp) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dp2px(context, dp);
    }
}
