/*
 * Uses Codec's standard tags unchanged and only adds a stored int kind.
 */
package codecs;

import channels.PayloadCodec;

/** The codec of the standard values, used when there is no registrar. */
public class FallbackCodec extends PayloadCodec {
    public final int kind;

    public FallbackCodec(int kind) {
        this.kind = kind;
    }
}
