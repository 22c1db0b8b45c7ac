/*
 * Builds app instances and records each one in a static concurrent map under its name, which every
 * caller shares.
 */
package appsetup;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An initialized app, kept by name. */
public class AppInstance {
    public static final Map<String, AppInstance> apps = new ConcurrentHashMap<>();

    public final Context context;
    public final AppOptions options;
    public final String name;

    private AppInstance(Context context, AppOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    /** Makes and keeps the named app. */
    public static AppInstance initialize(Context context, AppOptions options, String name) {
        AppInstance app = new AppInstance(context, options, name);
        // put replaces any earlier entry, so the last initialize for a name is the one kept, while
        // earlier callers still hold their own instance.
        apps.put(name, app);
        return app;
    }
}
