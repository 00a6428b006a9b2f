/*
 * Reads the running device's SDK level once, when this class is first loaded.
 */
package util;

import android.os.Build;

/** Facts about the platform the app runs on. */
public final class Platform {

    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
