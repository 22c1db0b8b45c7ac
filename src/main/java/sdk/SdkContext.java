/*
 * Holds one process-wide application context, null until first set.
 */
package sdk;

import android.content.Context;

/** The application context that the caller gives the library once, at its start. */
public final class SdkContext {
    private static volatile Context applicationContext;

    private SdkContext() {
    }

    public static void setApplicationContext(Context context) {
        // Keeps the application context, not the one passed in, so no activity is held; volatile
        // makes the new value visible to other threads.
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
