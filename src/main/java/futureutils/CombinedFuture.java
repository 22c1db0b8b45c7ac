/*
 * A CompletableFuture of all the inputs' values in input order, built on the given executor once
 * allOf over the inputs is done.
 */
package futureutils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * The values of all input futures, once every one is done. When all must succeed, one failure
 * fails it; otherwise a failed input gives null.
 */
public class CombinedFuture extends CompletableFuture<List<Object>> {
    public CombinedFuture(List<? extends CompletableFuture<?>> futures, boolean allMustSucceed, Executor executor) {
        // allOf completes only after every input, so each join below returns without blocking; an
        // empty input list gives an empty list at once.
        CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).whenCompleteAsync((ignored, error) -> {
            // In lenient mode the error is ignored: a failed or cancelled input shows up as null
            // at its index, so three inputs with the second failed give [v1, null, v3].
            if (error != null && allMustSucceed) {
                completeExceptionally(error);
                return;
            }
            List<Object> values = new ArrayList<>();
            for (CompletableFuture<?> future : futures) {
                values.add(future.isCompletedExceptionally() ? null : future.join());
            }
            complete(values);
        }, executor);
    }

    /** Runs the listener on the executor once every input is done. */
    public void addListener(Runnable listener, Executor executor) {
        // Runs on success and on failure alike.
        whenCompleteAsync((values, error) -> listener.run(), executor);
    }
}
