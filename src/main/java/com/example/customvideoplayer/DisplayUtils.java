/*
 * Converts dp using the system display density, and tells whether the device can enter
 * picture-in-picture.
 */
package com.example.customvideoplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

public class DisplayUtils {

    public static int dpToPx(int dp) {
        // The cast truncates: 3 dp at density 2.625 gives 7.875, returned as 7.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isAutoPipEnabled(Context context) {
        return Build.VERSION.SDK_INT >= 26
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }
}
