/*
 * A mutable keyset entry whose fields are set through static setters that take the entry
 * explicitly; newBuilder wraps a fresh entry in an anonymous A_2 subclass that defines how entries
 * are copied.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.A_2;

/** A key in a keyset: its data, id, status and output prefix. */
public final class KeyEntry {
    public KeyData keyData;
    public int keyId;
    /**
     * A new entry has null keyData, keyId 0 and unknown status and prefix until the setters run.
     */
    public KeyStatus status = KeyStatus.UNKNOWN_STATUS;
    public OutputPrefix outputPrefixType = OutputPrefix.UNKNOWN_PREFIX;

    /** A builder over a new entry. */
    public static A_2 newBuilder() {
        return new A_2(new KeyEntry()) {
            @Override
            protected Object copy(Object message) {
                KeyEntry from = (KeyEntry) message;
                KeyEntry copy = new KeyEntry();
                copy.keyData = from.keyData;
                copy.keyId = from.keyId;
                copy.status = from.status;
                copy.outputPrefixType = from.outputPrefixType;
                return copy;
            }
        };
    }

    public static void setKeyData(KeyEntry entry, KeyData keyData) {
        entry.keyData = keyData;
    }

    public static void setKeyId(KeyEntry entry, int keyId) {
        entry.keyId = keyId;
    }

    public static void setStatus(KeyEntry entry, KeyStatus status) {
        entry.status = status;
    }

    public static void setOutputPrefixType(KeyEntry entry, OutputPrefix outputPrefixType) {
        entry.outputPrefixType = outputPrefixType;
    }

    public int keyId() {
        return keyId;
    }

    public KeyStatus status() {
        return status;
    }
}
