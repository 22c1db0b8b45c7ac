/*
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
package errors;

/** A failure of authentication. */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
