/*
 * Wraps a JS reply boundary and hands each postMessage string to it unchanged.
 */
package boundary;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Replies to the page through the host's reply boundary. */
public class ReplyProxy {
    private final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void postMessage(String message) {
        boundary.postMessage(message);
    }
}
