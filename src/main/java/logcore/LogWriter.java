/*
 * Writes debug-level platform log lines of the form category: message, formatted with Locale.US so
 * numbers look the same on every device.
 */
package logcore;

import android.util.Log;

import java.util.Locale;

import sdk.LogCategory;

public class LogWriter {
    /** Formats the message and writes it to the platform log under the tag. */
    public static void log(LogCategory category, String tag, String format, Object... args) {
        Log.d(tag, category + ": " + String.format(Locale.US, format, args));
    }
}
