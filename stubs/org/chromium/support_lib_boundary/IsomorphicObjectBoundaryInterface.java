package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

/** Stand-in for the host WebView's boundary of an object with one peer on this side. */
public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerCreator);
}
