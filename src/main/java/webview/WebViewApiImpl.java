/*
 * Carries out each WebViewApi call by calling the matching WebView method with the same arguments,
 * adding no checks or thread changes. Only the default constructor uses the registrar.
 */
package webview;

import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import sdk.SdkContext;

/** Does each call on a real WebView taken from the registrar's instances. */
public class WebViewApiImpl implements WebViewApi {
    public final ProxyRegistrar registrar;

    public WebViewApiImpl(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void pigeon_defaultConstructor(long instanceId) {
        // Builds the view on the SdkContext application context, which must be set first, and
        // stores it under the other end's id, replacing any instance already there.
        registrar.addInstance(new WebView(SdkContext.getApplicationContext()), instanceId);
    }

    @Override
    public WebSettings settings(WebView webView) {
        // Returns the view's live settings, not a copy.
        return webView.getSettings();
    }

    @Override
    public void loadData(WebView webView, String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseUrl(WebView webView, String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        // Argument order follows loadDataWithBaseURL: base URL first, history URL last.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(WebView webView, String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    @Override
    public void postUrl(WebView webView, String url, byte[] data) {
        // data is the raw POST body.
        webView.postUrl(url, data);
    }

    @Override
    public String getUrl(WebView webView) {
        // Null when the view has loaded nothing.
        return webView.getUrl();
    }

    @Override
    public boolean canGoBack(WebView webView) {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward(WebView webView) {
        return webView.canGoForward();
    }

    @Override
    public void goBack(WebView webView) {
        webView.goBack();
    }

    @Override
    public void goForward(WebView webView) {
        webView.goForward();
    }

    @Override
    public void reload(WebView webView) {
        webView.reload();
    }

    @Override
    public void clearCache(WebView webView, boolean includeDiskFiles) {
        // The platform cache is per application, so this clears it for every WebView; true also
        // removes files on disk.
        webView.clearCache(includeDiskFiles);
    }

    @Override
    public void evaluateJavascript(WebView webView, String javascriptString, ValueCallback<String> callback) {
        // The callback gets the script's result as a JSON-encoded string, on the main thread.
        webView.evaluateJavascript(javascriptString, callback);
    }

    @Override
    public String getTitle(WebView webView) {
        return webView.getTitle();
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // Static: it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    @Override
    public void addJavaScriptChannel(WebView webView, Object channel, String channelName) {
        // Only the channel object's methods marked as JavaScript interfaces become callable from
        // page script.
        webView.addJavascriptInterface(channel, channelName);
    }

    @Override
    public void removeJavaScriptChannel(WebView webView, String channelName) {
        webView.removeJavascriptInterface(channelName);
    }

    @Override
    public void setDownloadListener(WebView webView, DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    @Override
    public void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    @Override
    public void setBackgroundColor(WebView webView, long color) {
        // The cast keeps the low 32 bits, so an ARGB value like 0xFF00FF00 sent as a long becomes
        // the same color int; higher bits are dropped.
        webView.setBackgroundColor((int) color);
    }

    @Override
    public void destroy(WebView webView) {
        webView.destroy();
    }
}
