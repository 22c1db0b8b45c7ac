/*
 * Stores a label by path id in a private preferences file through the SdkEnvironment context,
 * which must already be set; apply writes in the background.
 */
package suggestions;

import android.content.Context;

import sdk.SdkEnvironment;

public final class PredictionCache {
    private PredictionCache() {
    }

    /** Keeps the prediction under the view's path id in preferences. */
    public static void save(String pathId, String label) {
        SdkEnvironment.context().getSharedPreferences("suggested_events", Context.MODE_PRIVATE)
                .edit().putString(pathId, label).apply();
    }
}
