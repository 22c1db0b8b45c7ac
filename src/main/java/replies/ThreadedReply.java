/*
 * Only holds the sink that receives the reply's result, fixed at construction.
 */
package replies;

import channels.ResultSink;

/** A reply whose result is delivered to its target. */
public class ThreadedReply {
    public final ResultSink target;

    public ThreadedReply(ResultSink target) {
        this.target = target;
    }
}
