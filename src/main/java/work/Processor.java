/*
 * A single-method interface, so Kotlin lambdas can implement it directly.
 */
package work;

import input.InputPacket;

/** Processes an input for a request; the caller hands it in. */
public interface Processor {
    void process(InputPacket packet, ProcessingRequest request);
}
