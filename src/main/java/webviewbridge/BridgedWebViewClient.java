/*
 * Adds nothing to CompatWebViewClient; the api passes straight through.
 */
package webviewbridge;

/** A WebViewClient whose events go to the other end through its api. */
public class BridgedWebViewClient extends CompatWebViewClient {
    public BridgedWebViewClient(WebViewClientApi api) {
        super(api);
    }
}
