/*
 * Each message arrives with its view, payload, source origin, a main-frame flag and a reply proxy.
 */
package webmessage;

import android.net.Uri;
import android.webkit.WebView;

import boundary.ReplyProxy;

/** Receives the page's web messages; the caller hands it in. */
public interface MessageListener {
    void onPostMessage(WebView view, MessagePayload message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
