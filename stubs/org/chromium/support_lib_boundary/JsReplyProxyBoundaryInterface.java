package org.chromium.support_lib_boundary;

/** Stand-in for the host WebView's boundary of a reply to the page. */
public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
    void postMessage(String message);
}
