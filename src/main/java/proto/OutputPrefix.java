/*
 * The four prefix kinds a key template can name, one unknown.
 */
package proto;

/** How a key's output is prefixed. */
public enum OutputPrefix {
    UNKNOWN_PREFIX,
    STANDARD,
    LEGACY,
    RAW
}
