/*
 * Builds a failure Outcome holding the given throwable for the bridge's reply handlers.
 */
package results;

import outcome.Outcome;

public final class Results {
    private Results() {
    }

    public static Outcome failure(Throwable error) {
        return new Outcome(error);
    }
}
