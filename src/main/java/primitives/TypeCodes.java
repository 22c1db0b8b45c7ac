/*
 * Scans the TypeCode values for a matching code, so J gives LONG and X gives UNINITIALIZED, which
 * only ever comes back as the fallback.
 */
package primitives;

public final class TypeCodes {
    private TypeCodes() {
    }

    /** The type of a one-character code; UNINITIALIZED for an unknown one. */
    public static TypeCode fromCode(char code) {
        for (TypeCode type : TypeCode.values()) {
            if (type != TypeCode.UNINITIALIZED && type.code == code) {
                return type;
            }
        }
        return TypeCode.UNINITIALIZED;
    }
}
