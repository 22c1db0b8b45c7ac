/*
 * Adds nothing to MessageChannel and passes its four arguments straight on, narrowing the codec to
 * a PayloadCodec.
 */
package channels;

/** The sending side of a {@link MessageChannel}, under the name its senders use. */
public class ChannelSender extends MessageChannel {
    public ChannelSender(Messenger messenger, String name, PayloadCodec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }
}
