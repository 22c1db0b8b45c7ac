/*
 * Hands the given messenger to the base registrar and adds nothing else.
 */
package webviewbridge;

import bridge.BridgeRegistrar;
import channels.Messenger;

/** The one registrar of a messenger, serving both directions. */
public class WebViewRegistrar extends BridgeRegistrar {
    public WebViewRegistrar(Messenger messenger) {
        super(messenger);
    }
}
