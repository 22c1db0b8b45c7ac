/*
 * Holds one reference that changes only through compare-and-set; the constructor maps null to
 * Markers.NULL.
 */
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flowinternal.Markers;

/** A state slot, changed by compare-and-set; null is stored as {@link Markers#NULL}. */
public class AtomicState implements MutableState {
    /**
     * The updater finds the field by the name "state", so renaming the field breaks it, and the
     * field must stay volatile.
     */
    public static final AtomicReferenceFieldUpdater<AtomicState, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(AtomicState.class, Object.class, "state");

    private volatile Object state;

    public AtomicState(Object initial) {
        this.state = initial == null ? Markers.NULL : initial;
    }

    @Override
    public boolean updateState(Object expected, Object update) {
        // Compares by reference, not equals; neither argument is mapped, so callers pass
        // Markers.NULL for null themselves.
        return STATE_UPDATER.compareAndSet(this, expected, update);
    }
}
