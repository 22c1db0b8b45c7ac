package logging;

import logcore.LogWriter;

public final class SdkLogger {
    /** The library's log writer. */
    public static final LogWriter companion = new LogWriter();

    private SdkLogger() {
    }
}
