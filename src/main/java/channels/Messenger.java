/*
 * Declares the byte-level transport that MessageChannel wraps: it registers a binary handler per
 * channel name and sends bytes with an optional reply callback.
 */
package channels;

/**
 * The binary transport to the other end, handed in by the embedding program: one handler per
 * channel name, and a send that takes a reply.
 */
public interface Messenger {
    /** A null handler clears the channel. */
    void setMessageHandler(String channel, BinaryHandler handler);

    /**
     * MessageChannel passes a null reply here when its caller wants no answer.
     */
    void send(String channel, byte[] message, BinaryReply reply);

    interface BinaryHandler {
        void onMessage(byte[] message, BinaryReply reply);
    }

    interface BinaryReply {
        /** A null reply means the other end did not answer. */
        void reply(byte[] reply);
    }
}
