/*
 * Wraps the Executor it was given, fixed at construction.
 */
package crashreports;

import java.util.concurrent.Executor;

public class BackgroundWorker {
    public final Executor executor;

    public BackgroundWorker(Executor executor) {
        this.executor = executor;
    }
}
