/*
 * Holds a message's string data, set once and read back unchanged.
 */
package webmessage;

/** The data of a web message. */
public class MessagePayload {
    private final String data;

    public MessagePayload(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
