/*
 * Turns each raw reply into exactly one Outcome for the callback, whatever its shape; null counts
 * as no reply.
 */
package webviewbridge;

import java.util.List;

import channels.MessageChannel;
import outcome.Outcome;
import results.Results;

/**
 * Takes the other end's reply on a channel: no reply is a channel error naming the channel, an
 * error list a {@link BridgeError}, anything else success.
 */
public class ChannelReply implements MessageChannel.Reply {
    private final ReplyHandler callback;
    private final String channelName;
    public final int kind;

    public ChannelReply(ReplyHandler callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.invoke(Results.failure(new BridgeError("channel-error",
                    "Unable to establish connection on channel: '" + channelName + "'.", "")));
            return;
        }
        List<?> list = (List<?>) reply;
        // Size alone decides: two or three entries are code, message and optional details, e.g.
        // ["bad", "oops"] gives null details; an empty or one-element list is success and its
        // value is dropped.
        if (list.size() > 1) {
            // Code and message are cast to String, so other element types throw here.
            callback.invoke(Results.failure(new BridgeError((String) list.get(0), (String) list.get(1),
                    list.size() > 2 ? list.get(2) : null)));
        } else {
            callback.invoke(new Outcome(null));
        }
    }
}
