/*
 * Uses CompletableFuture.copy: a failure of the input reaches the copy as a CompletionException
 * holding the original cause.
 */
package futureutils;

import java.util.concurrent.CompletableFuture;

public final class FutureWrappers {
    private FutureWrappers() {
    }

    /** A future that completes as the given one does; completing it leaves the given one alone. */
    public static <V> CompletableFuture<V> wrap(CompletableFuture<V> future) {
        return future.copy();
    }
}
