package org.chromium.support_lib_boundary;

/** Stand-in for the host WebView's boundary of a web message. */
public interface WebMessageBoundaryInterface {
    /**
     * Declares only getData; the library's interface also declares getPorts.
     */
    String getData();
}
