/*
 * Logs through android.util.Log: instances write verbose lines under the tag fixed at
 * construction, while the static error and warn take a tag on each call.
 */
package common;

import android.util.Log;

/** Writes to the platform log: statically under a given tag, or as a channel under its own. */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String text) {
        Log.v(tag, text);
    }

    public void logValue(Object value, String text) {
        // Appends the value after a colon, e.g. logValue(3, "count") writes "count: 3".
        Log.v(tag, text + ": " + value);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
