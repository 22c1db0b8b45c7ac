/*
 * Each public method passes its event name and handler, then the client, view and the event's
 * objects in that order, to send, which packs them into a list and posts it on that event's
 * channel with the registrar's messenger and codec. The other end's reply reaches the handler
 * through ChannelReply.
 */
package webviewbridge;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import channels.ChannelSender;
import collections.ListHelpers;
import results.Results;

/**
 * A WebViewClient's sending side toward the other end: each event goes on the WebViewClient
 * channel of its own name, objects as their instance ids.
 */
public class WebViewClientApi {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    public final WebViewRegistrar registrar;

    public WebViewClientApi(WebViewRegistrar registrar) {
        this.registrar = registrar;
    }

    public void onFormResubmission(Object client, WebView webView, Message dontResend, Message resend,
            ReplyHandler callback) {
        send("onFormResubmission", callback, client, webView, dontResend, resend);
    }

    public void onReceivedSslError(Object client, WebView webView, SslErrorHandler handler, SslError error,
            ReplyHandler callback) {
        send("onReceivedSslError", callback, client, webView, handler, error);
    }

    public void onReceivedHttpError(Object client, WebView webView, WebResourceRequest request,
            WebResourceResponse response, ReplyHandler callback) {
        send("onReceivedHttpError", callback, client, webView, request, response);
    }

    private void send(String method, ReplyHandler callback, Object... args) {
        if (registrar.ignoreCalls) {
            // Fails at once on the caller's thread and sends nothing.
            callback.invoke(Results.failure(new BridgeError("ignore-calls-error", "Calls to Dart are being ignored.", "")));
            return;
        }
        // Each event has its own channel, e.g. onReceivedSslError goes on the prefix followed by
        // that name.
        String channelName = PREFIX + method;
        // A fresh sender per call; the list keeps argument order, so the other end reads the
        // client first.
        new ChannelSender(registrar.messenger, channelName, registrar.codec(), null)
                .send(ListHelpers.listOf(args), new ChannelReply(callback, channelName, 0));
    }
}
