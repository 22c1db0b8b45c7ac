/*
 * Lists a capture session's states, from UNINITIALIZED through RELEASED.
 */
package camera;

/** The states a capture session passes. */
public enum SessionState {
    UNINITIALIZED,
    INITIALIZED,
    GET_SURFACE,
    OPENING,
    OPENED,
    CLOSED,
    RELEASING,
    RELEASED
}
