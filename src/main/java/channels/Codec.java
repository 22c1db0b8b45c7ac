/*
 * Serializes a tree of values into a byte array and back, writing each value as a one-byte tag
 * followed by its contents through DataOutputStream. encode and decode are the entry points, and
 * both recurse through writeValue and readValueOfType, which subclasses may override to add tags.
 * Lists and maps carry an int count, and strings and byte arrays an int byte length, all
 * big-endian.
 */
package channels;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Encodes values to the messenger's bytes and back: null, booleans, integers, doubles, strings,
 * byte arrays, lists and maps, each as a tag byte and its contents.
 */
public abstract class Codec {
    /**
     * A ByteArrayOutputStream does not throw IOException, but the signature requires the catch.
     * Unsupported values throw IllegalArgumentException from writeValue, and the partial bytes are
     * then discarded.
     */
    public final byte[] encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeValue(new DataOutputStream(bytes), value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Reads one value from the start of the array and ignores any trailing bytes. An empty or
     * short array raises EOFException, which is rethrown wrapped in UncheckedIOException.
     */
    public final Object decode(byte[] message) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
            return readValueOfType(in.readByte(), in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte('N');
        } else if (value instanceof Boolean) {
            out.writeByte((Boolean) value ? 'T' : 'F');
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.writeByte('I');
            out.writeInt(((Number) value).intValue());
        } else if (value instanceof Long) {
            out.writeByte('J');
            out.writeLong((Long) value);
        } else if (value instanceof Double || value instanceof Float) {
            out.writeByte('D');
            out.writeDouble(((Number) value).doubleValue());
        } else if (value instanceof String) {
            out.writeByte('S');
            // The length prefix counts UTF-8 bytes rather than chars, e.g. "é" is written with
            // length 2.
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.writeByte('B');
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            out.writeByte('L');
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.writeByte('M');
            out.writeInt(((Map<?, ?>) value).size());
            // Entries are written in the map's own iteration order, and decode rebuilds them in
            // that order in a LinkedHashMap.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Other types, such as Set or char[], reach this branch; bytes written earlier for
            // enclosing lists or maps stay in the stream, but encode throws before it returns
            // them.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    /**
     * The caller has already read the tag byte, so in is positioned at the contents.
     */
    protected Object readValueOfType(byte type, DataInputStream in) throws IOException {
        switch (type) {
            case 'N':
                return null;
            case 'T':
                return true;
            case 'F':
                return false;
            case 'I':
                return in.readInt();
            case 'J':
                return in.readLong();
            case 'D':
                return in.readDouble();
            case 'S':
                return new String(readBytes(in), StandardCharsets.UTF_8);
            case 'B':
                return readBytes(in);
            case 'L': {
                int size = in.readInt();
                // A size read from corrupt input can be negative, and new ArrayList then throws
                // IllegalArgumentException, which decode does not wrap.
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValueOfType(in.readByte(), in));
                }
                return list;
            }
            case 'M': {
                int size = in.readInt();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the key is read before the value,
                    // matching writeValue; a repeated key keeps the later value.
                    map.put(readValueOfType(in.readByte(), in), readValueOfType(in.readByte(), in));
                }
                return map;
            }
            default:
                // type prints as a signed byte number, e.g. tag 'X' shows as 88.
                throw new IllegalArgumentException("Message corrupted: type " + type);
        }
    }

    /**
     * The length prefix tells readBytes how many bytes to take back.
     */
    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        // A negative length throws NegativeArraySizeException, which is not an IOException and so
        // escapes decode unwrapped.
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
