/*
 * Reads the context kept in SdkContext; it is null until that is set.
 */
package sdk;

import android.content.Context;

public final class SdkEnvironment {
    private SdkEnvironment() {
    }

    /** The context given to {@link SdkContext}. */
    public static Context context() {
        return SdkContext.getApplicationContext();
    }
}
