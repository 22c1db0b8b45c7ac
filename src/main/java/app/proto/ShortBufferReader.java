package app.proto;

import com.google.crypto.tink.shaded.protobuf.i_2;

import java.nio.ByteBuffer;

public abstract class ShortBufferReader {
    public int position;
    public ByteBuffer buffer;
    public int start;
    public int limit;

    public ShortBufferReader() {
        // Make sure the shared instance exists before any reader is used
        if (i_2.b == null) {
            i_2.b = new i_2();
        }
    }

    /**
     * Reads the short at start + index; an index at or past limit gives 0 instead of throwing.
     */
    public final int readShort(int index) {
        if (index < this.limit) {
            return this.buffer.getShort(this.start + index);
        }
        return 0;
    }
}
