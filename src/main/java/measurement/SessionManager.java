/*
 * Counts sessions with an atomic counter that each onNewSession raises by one, so concurrent calls
 * are all counted.
 */
package measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** Keeps the bookkeeping of sessions. */
public class SessionManager {
    public final AtomicInteger sessionCount = new AtomicInteger();

    /** Begins a new session's bookkeeping. */
    public void onNewSession() {
        sessionCount.incrementAndGet();
    }
}
