/*
 * Converts dp to pixels using the system display density. dp2px rounds to the nearest pixel, so
 * 2.25 px becomes 2.
 */
package app.util.format;

import android.content.res.Resources;

public class DensityUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }
}
