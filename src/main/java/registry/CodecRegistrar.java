/*
 * Maps objects to long ids both ways so they can cross a message channel by id: the codec sends
 * standard values unchanged and others as the byte 'R' plus their id. addInstance stores an id
 * chosen elsewhere, while idOf hands out local ids from the start value up, e.g. 65536 then 65537.
 * Every map access holds the registrar's lock.
 */
package registry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import channels.Codec;
import channels.Messenger;
import codecs.FallbackCodec;

/**
 * Holds the messenger and the instances both ends know, each under a long id. Its codec writes
 * such an instance as its id, registering an object it has not seen, and reads an id back as the
 * instance (null when no instance has that id).
 */
public abstract class CodecRegistrar {
    /** Ids given on this side start here, apart from those the other end gives. */
    private static final long FIRST_LOCAL_ID = 65536;

    public final Messenger messenger;
    /**
     * Both maps change only together, in addInstance, so an id finds its instance and the instance
     * finds its id.
     */
    private final Map<Long, Object> instances = new HashMap<>();
    /**
     * Keyed by identity, so two equal but distinct objects get separate ids.
     */
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextId = FIRST_LOCAL_ID;
    private final FallbackCodec codec = new FallbackCodec(0) {
        @Override
        protected void writeValue(DataOutputStream out, Object value) throws IOException {
            if (isStandard(value)) {
                super.writeValue(out, value);
            } else {
                // Writing registers an unseen object, so a later read of that id on this side
                // gives the same object back.
                out.writeByte('R');
                out.writeLong(idOf(value));
            }
        }

        @Override
        protected Object readValueOfType(byte type, DataInputStream in) throws IOException {
            return type == 'R' ? getInstance(in.readLong()) : super.readValueOfType(type, in);
        }
    };

    protected CodecRegistrar(Messenger messenger) {
        this.messenger = messenger;
    }

    public Codec getCodec() {
        return codec;
    }

    public synchronized void addInstance(Object instance, long id) {
        instances.put(id, instance);
        ids.put(instance, id);
    }

    public synchronized Object getInstance(long id) {
        return instances.get(id);
    }

    /** The instance's id, registering it under a new one when it has none. */
    public synchronized long idOf(Object instance) {
        Long id = ids.get(instance);
        if (id == null) {
            id = nextId++;
            addInstance(instance, id);
        }
        return id;
    }

    /**
     * Other collections, such as a Set, are not standard and travel by id.
     */
    private static boolean isStandard(Object value) {
        return value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                || value instanceof byte[] || value instanceof java.util.List || value instanceof Map;
    }
}
