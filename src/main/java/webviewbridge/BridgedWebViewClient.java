package webviewbridge;

import android.webkit.WebViewClient;

/** A WebViewClient whose events go to the other end through its api. */
public class BridgedWebViewClient extends WebViewClient {
    public final WebViewClientApi api;

    public BridgedWebViewClient(WebViewClientApi api) {
        this.api = api;
    }
}
