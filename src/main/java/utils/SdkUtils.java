/*
 * Loads the application's label through the package manager and gives it as a plain string.
 */
package utils;

import android.content.Context;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** The app's name. */
    public static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
