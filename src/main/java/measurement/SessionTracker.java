/*
 * Guards session work for its host: one check rejects the main thread, and the other rejects a
 * host missing any of its three parts.
 */
package measurement;

import android.os.Looper;

/** Tracks the sessions of its host, on a worker thread. */
public class SessionTracker {
    public final AppMeasurement host;

    public SessionTracker(AppMeasurement host) {
        this.host = host;
    }

    public void checkOnWorkerThread() {
        // A thread without a looper has a null myLooper and passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void ensureInitialized() {
        if (host.sessionState == null || host.diagnostics == null || host.eventLogger == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
