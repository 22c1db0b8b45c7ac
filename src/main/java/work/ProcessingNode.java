/*
 * Keeps one final processor, set at construction and never replaced.
 */
package work;

/** A node that hands each input to its processor. */
public class ProcessingNode {
    public final Processor processor;

    public ProcessingNode(Processor processor) {
        this.processor = processor;
    }
}
