/*
 * Rejects null or empty strings with an IllegalArgumentException that carries the given message;
 * whitespace-only strings pass.
 */
package core;

public final class Checks {
    private Checks() {
    }

    /** Throws with the message for a null or empty value. */
    public static void requireNotEmpty(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
