/*
 * Builds a keyset through a TaggedDispatcher over a fresh KeysetBuilder with id 0, and adds two
 * aes-gcm keys that differ only in output prefix. It then makes the key at index 1 primary by its
 * id, and prints each key's id and status followed by the primary id.
 */
import app.dispatch.TaggedDispatcher;
import proto.KeyEntry;
import proto.KeyTemplate;
import proto.Keyset;
import proto.KeysetBuilder;
import proto.OutputPrefix;

/** Adds two keys to a keyset, makes the second primary and prints the ids. */
public class KeysetExample {
    public static void main(String[] args) throws Exception {
        TaggedDispatcher keys = new TaggedDispatcher(new KeysetBuilder(), 0);
        keys.addKey(new KeyTemplate("aes-gcm", OutputPrefix.STANDARD));
        keys.addKey(new KeyTemplate("aes-gcm", OutputPrefix.RAW));
        // The handle is read again at the next line, after the primary change, so the printout
        // shows the new primary.
        keys.setPrimaryKey(keys.getKeysetHandle().keyset.keyAt(1).keyId());
        Keyset keyset = keys.getKeysetHandle().keyset;
        for (KeyEntry key : keyset.keyList()) {
            System.out.println("key " + key.keyId() + " " + key.status());
        }
        System.out.println("primary " + keyset.primaryKeyId);
    }
}
