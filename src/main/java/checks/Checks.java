/*
 * requireNonNull throws a NullPointerException with no message on null and otherwise returns the
 * value unchanged.
 */
package checks;

public final class Checks {
    private Checks() {
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
