/*
 * Records the pixel width and height of an activity's default display in static fields that other
 * code can read; both stay 0 until getWindowSize has run.
 */
package com.fentetro.hotchefuser.Utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowsUtils {
    public static int width=0;
    public static int height=0;
    private static  DisplayMetrics outMetrics = null;

    public static void getWindowSize(Activity context) {
        outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width=outMetrics.widthPixels;
        height=outMetrics.heightPixels;
    }
}
