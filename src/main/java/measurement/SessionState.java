/*
 * Holds the session fields as atomics, so threads can read and change each one without locks; only
 * the timeout is fixed.
 */
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** The current session: its id, last activity, and whether a new one is to start. */
public class SessionState {
    private final long timeoutMillis;
    public final AtomicBoolean sessionStartPending = new AtomicBoolean();
    public final AtomicLong lastActiveTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicReference<String> pendingTag = new AtomicReference<>();

    public SessionState(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /** More than the session timeout since the last activity. */
    public boolean isSessionTimedOut(long now) {
        // The test is strict: with a 1800000 ms timeout and last activity at 1000, now 1801000
        // isn't timed out but 1801001 is. Until lastActiveTime is set it is 0, so any now above
        // the timeout counts.
        return now - lastActiveTime.get() > timeoutMillis;
    }
}
