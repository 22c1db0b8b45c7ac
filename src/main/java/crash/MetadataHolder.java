/*
 * Pairs a user id reference with a MetadataStore; the AtomicMarkableReference lets the id and its
 * boolean mark be read or swapped together atomically.
 */
package crash;

import java.util.concurrent.atomic.AtomicMarkableReference;

import crashstore.MetadataStore;

/** A session's user id and the store its metadata is written to. */
public class MetadataHolder {
    public final AtomicMarkableReference<String> userIdRef;
    public final MetadataStore store;

    public MetadataHolder(AtomicMarkableReference<String> userIdRef, MetadataStore store) {
        this.userIdRef = userIdRef;
        this.store = store;
    }
}
