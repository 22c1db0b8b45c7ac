/*
 * Releases camera sessions by setting their state under the session lock; it also keeps a
 * concurrent set of entries that are being released.
 */
package callbacks;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import camera.SessionState;

/** A camera's sessions that are being released. */
public class CameraHost {
    public final Set<SessionEntry> releasingSessions = ConcurrentHashMap.newKeySet();

    /** Releases the entry's session; the future is done once it is released. */
    public CompletableFuture<Void> releaseSession(SessionEntry entry) {
        // Writes the state under the same lock that Session.closeSession holds, so a close and a
        // release never interleave their writes.
        synchronized (entry.session.lock) {
            entry.session.state = SessionState.RELEASED;
        }
        // The release finishes before the method returns, so the future it hands back is already
        // complete.
        return CompletableFuture.completedFuture(null);
    }
}
