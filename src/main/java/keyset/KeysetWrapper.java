/*
 * Holds a keyset; because the constructor is private, fromKeyset is the only way to make one.
 */
package keyset;

import proto.Keyset;

/** The handle over a built keyset. */
public final class KeysetWrapper {
    public final Keyset keyset;

    private KeysetWrapper(Keyset keyset) {
        this.keyset = keyset;
    }

    public static KeysetWrapper fromKeyset(Keyset keyset) {
        return new KeysetWrapper(keyset);
    }
}
