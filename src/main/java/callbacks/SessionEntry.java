/*
 * Wraps the Session that a CameraHost releases.
 */
package callbacks;

import camera.Session;

/** A camera host's entry for one session. */
public class SessionEntry {
    public final Session session;

    public SessionEntry(Session session) {
        this.session = session;
    }
}
