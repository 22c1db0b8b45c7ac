/*
 * Hands out one shared executor whose execute runs the task synchronously, so task exceptions
 * reach the caller of execute.
 */
package executors;

import java.util.concurrent.Executor;

public final class ExecutorSource {
    private static final Executor DIRECT = Runnable::run;

    private ExecutorSource() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor executor() {
        return DIRECT;
    }
}
