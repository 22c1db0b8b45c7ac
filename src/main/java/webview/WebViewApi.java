/*
 * Each operation but two takes its target WebView first: the constructor takes the id to register
 * a new view under, and the debugging switch takes none.
 */
package webview;

import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/** The WebView calls that the other end makes, one per channel. */
public interface WebViewApi {
    /** Makes a WebView and registers it under the given id. */
    void pigeon_defaultConstructor(long instanceId);

    /**
     * Gives the view's own settings object, so later changes to it affect that view.
     */
    WebSettings settings(WebView webView);

    void loadData(WebView webView, String data, String mimeType, String encoding);

    void loadDataWithBaseUrl(WebView webView, String baseUrl, String data, String mimeType, String encoding,
            String historyUrl);

    /**
     * headers are sent as extra request headers.
     */
    void loadUrl(WebView webView, String url, Map<String, String> headers);

    /**
     * data is the POST body.
     */
    void postUrl(WebView webView, String url, byte[] data);

    String getUrl(WebView webView);

    boolean canGoBack(WebView webView);

    boolean canGoForward(WebView webView);

    void goBack(WebView webView);

    void goForward(WebView webView);

    void reload(WebView webView);

    void clearCache(WebView webView, boolean includeDiskFiles);

    /**
     * callback receives the script's result as a string.
     */
    void evaluateJavascript(WebView webView, String javascriptString, ValueCallback<String> callback);

    String getTitle(WebView webView);

    /**
     * No WebView argument: the switch covers every WebView in the process.
     */
    void setWebContentsDebuggingEnabled(boolean enabled);

    void setWebViewClient(WebView webView, WebViewClient client);

    /**
     * Exposes channel to page script under channelName; removeJavaScriptChannel takes that same
     * name.
     */
    void addJavaScriptChannel(WebView webView, Object channel, String channelName);

    void removeJavaScriptChannel(WebView webView, String channelName);

    void setDownloadListener(WebView webView, DownloadListener listener);

    void setWebChromeClient(WebView webView, WebChromeClient client);

    void setBackgroundColor(WebView webView, long color);

    void destroy(WebView webView);
}
