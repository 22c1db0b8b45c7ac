/*
 * Output is volatile, so every thread sees the latest attached output or null.
 */
package streams;

import channels.EventOutput;

/** Forwards events to its output, while one is attached. */
public class EventForwarder {
    public volatile EventOutput output;
}
