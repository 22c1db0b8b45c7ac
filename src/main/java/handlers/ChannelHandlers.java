/*
 * Each message is dispatched on the callId fixed when the handler was attached. Id 4 goes to
 * evaluateJavascript, whose reply is sent later from its callback. Every other id goes through
 * call, and its return value, or null, is wrapped in a one-element list. Any exception thrown
 * while decoding the arguments or making the call, including a ClassCastException from an argument
 * of the wrong type, is caught and turned into an error reply instead of reaching the channel.
 */
package handlers;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Map;

import channels.MessageChannel;
import collections.ListHelpers;
import webview.WebViewApi;
import webviewbridge.BridgeError;

/**
 * Sets a WebView channel's handler: the message is the call's argument list, the WebView first;
 * the reply is a list holding the result, or the error's code, message and details.
 */
public final class ChannelHandlers {
    private ChannelHandlers() {
    }

    /**
     * The callId is captured once, and every message on this channel is treated as that call, so
     * one channel serves one WebView method.
     */
    public static void attach(WebViewApi api, int callId, MessageChannel channel) {
        channel.setHandler((message, reply) -> {
            List<Object> args = (List<Object>) message;
            try {
                // This id is kept apart from call because its result arrives asynchronously, and
                // the reply goes out from the callback, not when the handler returns. An exception
                // thrown before the callback runs still lands in the catch below.
                if (callId == 4) {
                    api.evaluateJavascript(webView(args), (String) args.get(1), result -> reply.reply(ListHelpers.listOf(result)));
                } else {
                    reply.reply(ListHelpers.listOf(call(api, callId, args)));
                }
            } catch (Exception e) {
                reply.reply(errorReply(e));
            }
        });
    }

    /**
     * Argument 0 is the WebView, except for id 0, where it is a Number turned into a long, and id
     * 6, which takes only a Boolean. Void methods reply [null], while ids 5, 11 and 19 to 22 reply
     * with a value; for example, id 20 replies [true] when the WebView can go back.
     */
    private static Object call(WebViewApi api, int callId, List<Object> args) {
        switch (callId) {
            case 0:
                api.pigeon_defaultConstructor(((Number) args.get(0)).longValue());
                return null;
            case 1:
                api.goForward(webView(args));
                return null;
            case 2:
                api.reload(webView(args));
                return null;
            case 3:
                api.clearCache(webView(args), (Boolean) args.get(1));
                return null;
            case 5:
                return api.getTitle(webView(args));
            case 6:
                api.setWebContentsDebuggingEnabled((Boolean) args.get(0));
                return null;
            case 7:
                api.setWebViewClient(webView(args), (WebViewClient) args.get(1));
                return null;
            case 8:
                api.addJavaScriptChannel(webView(args), args.get(1), (String) args.get(2));
                return null;
            case 9:
                api.removeJavaScriptChannel(webView(args), (String) args.get(1));
                return null;
            case 10:
                api.setDownloadListener(webView(args), (DownloadListener) args.get(1));
                return null;
            case 11:
                return api.settings(webView(args));
            case 12:
                api.setWebChromeClient(webView(args), (WebChromeClient) args.get(1));
                return null;
            case 13:
                api.setBackgroundColor(webView(args), ((Number) args.get(1)).longValue());
                return null;
            case 14:
                api.destroy(webView(args));
                return null;
            case 15:
                api.loadData(webView(args), (String) args.get(1), (String) args.get(2), (String) args.get(3));
                return null;
            case 16:
                api.loadDataWithBaseUrl(webView(args), (String) args.get(1), (String) args.get(2), (String) args.get(3),
                        (String) args.get(4), (String) args.get(5));
                return null;
            case 17:
                api.loadUrl(webView(args), (String) args.get(1), (Map<String, String>) args.get(2));
                return null;
            case 18:
                api.postUrl(webView(args), (String) args.get(1), (byte[]) args.get(2));
                return null;
            case 19:
                return api.getUrl(webView(args));
            case 20:
                return api.canGoBack(webView(args));
            case 21:
                return api.canGoForward(webView(args));
            case 22:
                api.goBack(webView(args));
                return null;
            default:
                // Caught in attach, so id 99 replies [IllegalArgumentException,
                // java.lang.IllegalArgumentException: No WebView call 99, Cause: null].
                throw new IllegalArgumentException("No WebView call " + callId);
        }
    }

    private static WebView webView(List<Object> args) {
        WebView webView = (WebView) args.get(0);
        // A null first argument fails the call here, and the handler reports it as an error reply.
        if (webView == null) {
            throw new IllegalStateException("No WebView instance for this call");
        }
        return webView;
    }

    /**
     * Error replies always have three elements: code, message and details. A BridgeError supplies
     * its own; any other exception gives its simple class name, its toString and the text of its
     * cause.
     */
    private static List<Object> errorReply(Exception e) {
        if (e instanceof BridgeError) {
            BridgeError error = (BridgeError) e;
            return ListHelpers.listOf(error.code, error.getMessage(), error.details);
        }
        return ListHelpers.listOf(e.getClass().getSimpleName(), e.toString(), "Cause: " + e.getCause());
    }
}
