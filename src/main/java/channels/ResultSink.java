/*
 * Reports an error as a code, a message and an untyped details object.
 */
package channels;

/** Takes a call's result; the caller hands it in. */
public interface ResultSink {
    void error(String code, String message, Object details);
}
