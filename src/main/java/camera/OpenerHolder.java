/*
 * Holds a session's SessionOpener, fixed at construction.
 */
package camera;

public class OpenerHolder {
    public final SessionOpener opener;

    public OpenerHolder(SessionOpener opener) {
        this.opener = opener;
    }
}
