/*
 * Holds a volatile stopped flag that stop sets and that no code here clears.
 */
package camera;

/** Opens a session; stop() stops an open under way. */
public class SessionOpener {
    public volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
