/*
 * Adds nothing to CodecRegistrar; it passes the messenger on and stays abstract.
 */
package webview;

import channels.Messenger;
import registry.CodecRegistrar;

/** The registrar of the WebView proxies. */
public abstract class ProxyRegistrar extends CodecRegistrar {
    protected ProxyRegistrar(Messenger messenger) {
        super(messenger);
    }
}
