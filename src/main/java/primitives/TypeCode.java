/*
 * The codes are the JVM descriptor letters, such as J for long and Z for boolean; UNINITIALIZED
 * uses the null character for no type.
 */
package primitives;

/** The primitive types, each with its one-character type code. */
public enum TypeCode {
    UNINITIALIZED('\0'),
    BOOLEAN('Z'),
    BYTE('B'),
    CHAR('C'),
    SHORT('S'),
    INT('I'),
    LONG('J'),
    FLOAT('F'),
    DOUBLE('D'),
    VOID('V');

    public final char code;

    TypeCode(char code) {
        this.code = code;
    }
}
