/*
 * One operation: a conditional replace of a state that reports whether it happened.
 */
package flow;

public interface MutableState {
    /** Sets update if the state is expected; true when it was. */
    boolean updateState(Object expected, Object update);
}
