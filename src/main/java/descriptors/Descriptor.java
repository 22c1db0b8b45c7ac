/*
 * Holds one immutable int, set once by the constructor and returned unchanged by fallbackValue().
 */
package descriptors;

/** Describes a value; fallbackValue is what stands in for an unset one. */
public class Descriptor {
    private final int fallbackValue;

    public Descriptor(int fallbackValue) {
        this.fallbackValue = fallbackValue;
    }

    public int fallbackValue() {
        return fallbackValue;
    }
}
