/*
 * A failure is recognized only by the value being a Throwable, so a null value counts as success.
 */
package outcome;

/** The outcome of a call to the other end: a value, or the Throwable it failed with. */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    public boolean isFailure() {
        return value instanceof Throwable;
    }
}
