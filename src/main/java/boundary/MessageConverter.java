/*
 * Turns a web message boundary's data into a MessagePayload and maps missing data to null rather
 * than to a payload that holds null.
 */
package boundary;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;

import webmessage.MessagePayload;

public final class MessageConverter {
    private MessageConverter() {
    }

    /** The message's data as a payload, or null when it has none. */
    public static MessagePayload toPayload(WebMessageBoundaryInterface message) {
        String data = message.getData();
        return data == null ? null : new MessagePayload(data);
    }
}
