/*
 * Holds a mutable entry list and the primary key's id, both changed in place by the static
 * helpers.
 */
package proto;

import java.util.ArrayList;
import java.util.List;

/** Key entries and the id of the primary key. */
public final class Keyset {
    public final List<KeyEntry> keys = new ArrayList<>();
    public int primaryKeyId;

    public static void addKey(Keyset keyset, KeyEntry entry) {
        keyset.keys.add(entry);
    }

    public static void setPrimaryKeyId(Keyset keyset, int keyId) {
        keyset.primaryKeyId = keyId;
    }

    public List<KeyEntry> keyList() {
        return keys;
    }

    public int keyCount() {
        return keys.size();
    }

    public KeyEntry keyAt(int index) {
        return keys.get(index);
    }

    /**
     * The new list shares the entry objects but not the list itself, so adding to one keyset
     * leaves the other as it was.
     */
    Keyset copy() {
        Keyset copy = new Keyset();
        copy.keys.addAll(keys);
        copy.primaryKeyId = primaryKeyId;
        return copy;
    }
}
