/*
 * Forwards error logging unchanged to Logger.error, keeping the tag, message and throwable.
 */
package log;

import common.Logger;

public final class LogUtil {
    private LogUtil() {
    }

    /** {@link Logger#error}. */
    public static void error(String tag, String message, Throwable t) {
        Logger.error(tag, message, t);
    }
}
