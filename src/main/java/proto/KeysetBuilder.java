/*
 * Starts from an empty Keyset and copies it through Keyset.copy; a message of any other type fails
 * the cast.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.A_2;

/** Builds a {@link Keyset}. */
public final class KeysetBuilder extends A_2 {
    public KeysetBuilder() {
        super(new Keyset());
    }

    @Override
    protected Object copy(Object message) {
        return ((Keyset) message).copy();
    }
}
