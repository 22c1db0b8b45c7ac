/*
 * Outcomes reach invoke from ChannelReply or from a send that is ignored.
 */
package webviewbridge;

import android.util.Log;

import outcome.Outcome;

/** Takes the outcome of a call to the other end: a failure is logged, a success needs nothing. */
public class ReplyHandler {
    public final int kind;

    public ReplyHandler(int kind) {
        this.kind = kind;
    }

    public void invoke(Outcome outcome) {
        if (outcome.isFailure()) {
            // The cast assumes a failure holds a Throwable, as Results.failure builds it.
            Log.e("WebViewBridge", "Call to the other end failed", (Throwable) outcome.value);
        }
    }
}
