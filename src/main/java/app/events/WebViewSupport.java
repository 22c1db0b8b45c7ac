/*
 * Collects static helpers that share no state: bounds checking and range comparison for byte
 * arrays, a capacity growth rule, sentinel replacement against a Descriptor, saving three cloud
 * bridge settings to private SharedPreferences, and binding a fixed list of WebView message
 * channels to an api object or clearing them. Each helper works only from its arguments, plus the
 * SDK context for the preferences, so they can be called in any order.
 */
package app.events;

import android.content.Context;
import android.content.SharedPreferences;

import channels.Codec;
import channels.MessageChannel;
import channels.Messenger;

import checks.NullChecks;

import codecs.FallbackCodec;

import descriptors.Descriptor;

import handlers.ChannelHandlers;

import java.util.HashMap;

import logcore.LogWriter;

import registry.CodecRegistrar;

import sdk.LogCategory;
import sdk.SdkContext;

import webview.WebViewApi;
import webview.WebViewApiImpl;

public abstract class WebViewSupport {
    public static boolean enabled = false;

    /**
     * Returns true when the byteCount bytes of a from aOffset match those of b from bOffset,
     * stopping at the first difference; a byteCount of zero or less returns true without reading.
     * Offsets are not checked here, so a range reaching past either array throws
     * ArrayIndexOutOfBoundsException once indexing gets there. Example: a={1,2,3}, aOffset=1,
     * b={2,3}, bOffset=0, byteCount=2 compares 2 with 2 and 3 with 3 and returns true.
     */
    public static final boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        NullChecks.checkParameter(a, "a");
        NullChecks.checkParameter(b, "b");
        for (int index = 0; index < byteCount; index++) {
            if (a[index + aOffset] != b[index + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException naming all three values unless offset and byteCount
     * are non-negative and the range from offset of length byteCount fits inside size. OR-ing
     * offset with byteCount is negative when either is negative, so one test covers both, and
     * comparing size - offset with byteCount avoids the long overflow a sum could hit. Example:
     * size=10 and offset=4 leave 6, so byteCount=7 throws while 6 passes.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /** Grows the capacity by half plus one, or to the next power of two if that is still too small. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        // A negative minCapacity is treated as a required size that has already overflowed int,
        // which no array could hold.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Example: oldCapacity 10 becomes 10 + 5 + 1 = 16, enough for minCapacity 12.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            // Subtracting 1 keeps an exact power of two from doubling: minCapacity 32 gives
            // highestOneBit(31)=16, shifted to 32, while 40 gives highestOneBit(39)=32, shifted to
            // 64.
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Either path can pass 2^31 and wrap negative, for example oldCapacity 1500000000 or a
        // shift of 2^30, and such results are clamped to Integer.MAX_VALUE.
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    /** Replaces the sentinel value -1234567890 with the descriptor's own value. */
    public static final int valueOrDefault(Descriptor descriptor, int value) {
        // Null is reported under the name <this>; fallbackValue() is called only for the sentinel,
        // so any other value, 0 and negatives included, comes back unchanged.
        NullChecks.checkParameter(descriptor, "<this>");
        if (value == -1234567890) {
            return descriptor.fallbackValue();
        }
        return value;
    }

    /**
     * Copies the dataset id, URL and access key out of setting, looked up by CloudBridgeSettingKey
     * names, into a private preferences file under those same names, storing each value's
     * toString(). If the preferences object is null or any of the three values is missing, it
     * returns before editing, so an incomplete set is never written and earlier saved values
     * remain. A null setting map throws NullPointerException at the first get.
     */
    public static void saveCloudBridgeSettings(HashMap setting) {

        SharedPreferences cbnPrefs = SdkContext
                .getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE);

        if (cbnPrefs == null) return;

        Object datasetId = setting.get(CloudBridgeSettingKey.DATASETID.getName());
        Object datasetUrl = setting.get(CloudBridgeSettingKey.URL.getName());
        Object datasetAccessKey = setting.get(CloudBridgeSettingKey.ACCESSKEY.getName());

        if (datasetId == null || datasetUrl == null || datasetAccessKey == null) return;

        // The three puts share one editor, so apply() publishes them together; apply() updates the
        // in-memory preferences at once and writes to disk in the background without reporting a
        // failed write.
        SharedPreferences.Editor cbnPreferenceEditor = cbnPrefs.edit();

        cbnPreferenceEditor.putString(CloudBridgeSettingKey.DATASETID.getName(), datasetId.toString());
        cbnPreferenceEditor.putString(CloudBridgeSettingKey.URL.getName(), datasetUrl.toString());
        cbnPreferenceEditor.putString(CloudBridgeSettingKey.ACCESSKEY.getName(), datasetAccessKey.toString());
        cbnPreferenceEditor.apply();

        // The access key is a secret and is not written to the log
        LogWriter.log(
                LogCategory.APP_EVENTS,
                "x1.f",
                " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                datasetId,
                datasetUrl,
                "****");
    }

    /** Registers the WebView message channels; without an api every handler is cleared. */
    public static void setUpMessageHandlers(Messenger binaryMessenger, WebViewApi api) {
        NullChecks.checkParameter(binaryMessenger, "binaryMessenger");
        CodecRegistrar registrar;
        Codec codec;
        // Short-circuiting keeps the cast from running when api is null; a non-null api must be a
        // WebViewApiImpl or the cast throws ClassCastException. Its registrar's codec is used when
        // the registrar is set, otherwise a new FallbackCodec(1), and that one codec instance is
        // shared by every channel below.
        if (api != null && (registrar = ((WebViewApiImpl) api).registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new FallbackCodec(1);
        }
        // Each block builds a channel on binaryMessenger under a fixed name even when api is null;
        // with an api, ChannelHandlers.attach binds it together with an integer, otherwise its
        // handler is set to null. Across the 23 channels each integer from 0 to 22 appears exactly
        // once, and the numbers follow neither block order nor names, so each number is tied to
        // its channel rather than its position.
        MessageChannel defaultConstructorChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_defaultConstructor", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 0, defaultConstructorChannel);
        } else {
            defaultConstructorChannel.setHandler(null);
        }
        MessageChannel settingsChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.settings", codec, null);
        if (api != null) {
            // settings takes 11 out of sequence; the run from 12 resumes at setWebChromeClient
            // further down.
            ChannelHandlers.attach(api, 11, settingsChannel);
        } else {
            settingsChannel.setHandler(null);
        }
        MessageChannel loadDataChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.loadData", codec, null);
        if (api != null) {
            // loadData through goBack take 15 to 22 in block order, though they are registered
            // before the channels numbered 1 to 14.
            ChannelHandlers.attach(api, 15, loadDataChannel);
        } else {
            loadDataChannel.setHandler(null);
        }
        MessageChannel loadDataWithBaseUrlChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.loadDataWithBaseUrl", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 16, loadDataWithBaseUrlChannel);
        } else {
            loadDataWithBaseUrlChannel.setHandler(null);
        }
        MessageChannel loadUrlChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.loadUrl", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 17, loadUrlChannel);
        } else {
            loadUrlChannel.setHandler(null);
        }
        MessageChannel postUrlChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.postUrl", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 18, postUrlChannel);
        } else {
            postUrlChannel.setHandler(null);
        }
        MessageChannel getUrlChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.getUrl", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 19, getUrlChannel);
        } else {
            getUrlChannel.setHandler(null);
        }
        MessageChannel canGoBackChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.canGoBack", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 20, canGoBackChannel);
        } else {
            canGoBackChannel.setHandler(null);
        }
        MessageChannel canGoForwardChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.canGoForward", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 21, canGoForwardChannel);
        } else {
            canGoForwardChannel.setHandler(null);
        }
        MessageChannel goBackChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.goBack", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 22, goBackChannel);
        } else {
            goBackChannel.setHandler(null);
        }
        MessageChannel goForwardChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.goForward", codec, null);
        if (api != null) {
            // goForward restarts at 1, and the numbers then rise by one per block through
            // setDownloadListener at 10.
            ChannelHandlers.attach(api, 1, goForwardChannel);
        } else {
            goForwardChannel.setHandler(null);
        }
        MessageChannel reloadChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.reload", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 2, reloadChannel);
        } else {
            reloadChannel.setHandler(null);
        }
        MessageChannel clearCacheChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.clearCache", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 3, clearCacheChannel);
        } else {
            clearCacheChannel.setHandler(null);
        }
        MessageChannel evaluateJavascriptChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.evaluateJavascript", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 4, evaluateJavascriptChannel);
        } else {
            evaluateJavascriptChannel.setHandler(null);
        }
        MessageChannel getTitleChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.getTitle", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 5, getTitleChannel);
        } else {
            getTitleChannel.setHandler(null);
        }
        MessageChannel setWebContentsDebuggingEnabledChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setWebContentsDebuggingEnabled", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 6, setWebContentsDebuggingEnabledChannel);
        } else {
            setWebContentsDebuggingEnabledChannel.setHandler(null);
        }
        MessageChannel setWebViewClientChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setWebViewClient", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 7, setWebViewClientChannel);
        } else {
            setWebViewClientChannel.setHandler(null);
        }
        MessageChannel addJavaScriptChannelChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.addJavaScriptChannel", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 8, addJavaScriptChannelChannel);
        } else {
            addJavaScriptChannelChannel.setHandler(null);
        }
        MessageChannel removeJavaScriptChannelChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.removeJavaScriptChannel", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 9, removeJavaScriptChannelChannel);
        } else {
            removeJavaScriptChannelChannel.setHandler(null);
        }
        MessageChannel setDownloadListenerChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setDownloadListener", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 10, setDownloadListenerChannel);
        } else {
            setDownloadListenerChannel.setHandler(null);
        }
        MessageChannel setWebChromeClientChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setWebChromeClient", codec, null);
        if (api != null) {
            // setWebChromeClient continues at 12 after the earlier settings channel's 11, followed
            // by setBackgroundColor at 13.
            ChannelHandlers.attach(api, 12, setWebChromeClientChannel);
        } else {
            setWebChromeClientChannel.setHandler(null);
        }
        MessageChannel setBackgroundColorChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setBackgroundColor", codec, null);
        if (api != null) {
            ChannelHandlers.attach(api, 13, setBackgroundColorChannel);
        } else {
            setBackgroundColorChannel.setHandler(null);
        }
        MessageChannel destroyChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.destroy", codec, null);
        if (api != null) {
            // destroy is registered last with 14, the final number before the loadData run at 15.
            ChannelHandlers.attach(api, 14, destroyChannel);
        } else {
            destroyChannel.setHandler(null);
        }
    }
}
