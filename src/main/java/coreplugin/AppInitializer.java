/*
 * Holds a Context for app initialization, plus a static concurrent map of auth domains that all
 * instances share.
 */
package coreplugin;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppInitializer {
    /** The auth domain of each app, by app name. */
    public static final Map<String, String> authDomains = new ConcurrentHashMap<>();

    public final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }
}
