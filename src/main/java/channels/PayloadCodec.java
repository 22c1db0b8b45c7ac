package channels;

/** The {@link Codec}, under the name its senders use. */
public abstract class PayloadCodec extends Codec {
}
