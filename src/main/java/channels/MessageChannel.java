/*
 * Binds a channel name on a Messenger. Incoming bytes are decoded for the Handler and its replies
 * are encoded, while outgoing messages are encoded and their reply bytes decoded back; taskQueue
 * is accepted but not kept.
 */
package channels;

/** A named channel on the messenger whose messages and replies the codec encodes. */
public class MessageChannel {
    private final Messenger messenger;
    private final String name;
    private final Codec codec;

    public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** A null handler clears the channel. */
    public void setHandler(Handler handler) {
        // Each message gets a fresh Reply that encodes the handler's value before it is passed to
        // the binary reply.
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMessage(codec.decode(message), value -> reply.reply(codec.encode(value))));
    }

    public void send(Object message, Reply reply) {
        // A null binary reply, which means no answer, reaches the Reply as null rather than being
        // decoded; with no Reply the Messenger gets a null callback.
        messenger.send(name, codec.encode(message),
                reply == null ? null : bytes -> reply.reply(bytes == null ? null : codec.decode(bytes)));
    }

    public interface Handler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object reply);
    }
}
