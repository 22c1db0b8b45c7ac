/*
 * Extends ProxyRegistrar with a flag that drops calls and with an accessor that returns its codec
 * typed as a PayloadCodec.
 */
package bridge;

import channels.Messenger;
import channels.PayloadCodec;
import webview.ProxyRegistrar;

/** The registrar as its senders see it: calls to the other end are dropped while ignoreCalls is set. */
public abstract class BridgeRegistrar extends ProxyRegistrar {
    /**
     * volatile, so a change made on one thread is seen by senders running on others.
     */
    public volatile boolean ignoreCalls;

    protected BridgeRegistrar(Messenger messenger) {
        super(messenger);
    }

    /**
     * Throws ClassCastException when the inherited codec is not a PayloadCodec.
     */
    public PayloadCodec codec() {
        return (PayloadCodec) getCodec();
    }
}
