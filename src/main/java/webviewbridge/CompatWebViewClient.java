/*
 * A platform WebViewClient that keeps its api in a public field and overrides no callbacks.
 */
package webviewbridge;

import android.webkit.WebViewClient;

/** A WebViewClient whose events go to the other end through its api. */
public class CompatWebViewClient extends WebViewClient {
    public final WebViewClientApi api;

    public CompatWebViewClient(WebViewClientApi api) {
        this.api = api;
    }
}
