/*
 * A unique Object, compared by identity, that can't collide with any real value.
 */
package flowinternal;

public final class Markers {
    /** Stored in place of null. */
    public static final Object NULL = new Object();

    private Markers() {
    }
}
