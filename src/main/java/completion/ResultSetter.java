/*
 * Wraps a CompletableFuture; only the first set or setException takes effect, and
 * CompletableFuture ignores later calls.
 */
package completion;

import java.util.concurrent.CompletableFuture;

/** Completes its future. */
public class ResultSetter {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable t) {
        future.completeExceptionally(t);
    }
}
