/*
 * Pairs a type URL with key bytes; the array is kept as passed, not copied.
 */
package proto;

/** Key material of a key type. */
public final class KeyData {
    public final String typeUrl;
    public final byte[] value;

    public KeyData(String typeUrl, byte[] value) {
        this.typeUrl = typeUrl;
        this.value = value;
    }
}
