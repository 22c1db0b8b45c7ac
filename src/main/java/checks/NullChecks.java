/*
 * A static null check for parameters; the class cannot be instantiated because its constructor is
 * private.
 */
package checks;

public final class NullChecks {
    private NullChecks() {
    }

    /** Throws NullPointerException naming the parameter when the value is null. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
