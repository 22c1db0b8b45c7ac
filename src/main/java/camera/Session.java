/*
 * A capture session whose state changes while its lock object is held, and which wraps its opener
 * in an OpenerHolder.
 */
package camera;

/** A capture session: its state, changed under lock, and the holder of its opener. */
public class Session {
    public final Object lock = new Object();
    /**
     * Starts as UNINITIALIZED; volatile lets unlocked reads see the latest state, while the writes
     * in this code hold lock.
     */
    public volatile SessionState state = SessionState.UNINITIALIZED;
    public final OpenerHolder openerHolder;

    public Session(SessionOpener opener) {
        this.openerHolder = new OpenerHolder(opener);
    }

    /** Moves the session to its closed state. */
    public void closeSession() {
        synchronized (lock) {
            state = SessionState.CLOSED;
        }
    }
}
