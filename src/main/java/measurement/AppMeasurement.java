/*
 * Ties together the three measurement parts given at construction with a SessionManager it creates
 * itself, one per instance. The static checks all route to checkPart, which rejects a null part
 * with IllegalStateException.
 */
package measurement;

/** Measurement of the app: its session state, diagnostics and event logger. */
public class AppMeasurement {
    /**
     * Volatile, so a change made on one thread is seen by threads reading isEnabled.
     */
    public volatile boolean enabled = true;
    public final SessionState sessionState;
    public final Diagnostics diagnostics;
    public final EventLogger eventLogger;
    private final SessionManager sessionManager = new SessionManager();

    public AppMeasurement(SessionState sessionState, Diagnostics diagnostics, EventLogger eventLogger) {
        this.sessionState = sessionState;
        this.diagnostics = diagnostics;
        this.eventLogger = eventLogger;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SessionManager sessionManager() {
        return sessionManager;
    }

    public static void checkSessionState(SessionState part) {
        checkPart(part);
    }

    public static void checkDiagnostics(Diagnostics part) {
        checkPart(part);
    }

    public static void checkEventLogger(EventLogger part) {
        checkPart(part);
    }

    private static void checkPart(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
