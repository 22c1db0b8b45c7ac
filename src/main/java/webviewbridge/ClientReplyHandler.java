/*
 * Adds nothing to ReplyHandler; it only passes its kind on.
 */
package webviewbridge;

/** The {@link ReplyHandler} of the bridged client's calls. */
public class ClientReplyHandler extends ReplyHandler {
    public ClientReplyHandler(int kind) {
        super(kind);
    }
}
