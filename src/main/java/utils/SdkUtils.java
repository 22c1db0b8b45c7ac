package utils;

import android.content.Context;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** The app's name. */
    public static String textFor(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
