/*
 * Keeps reports in a concurrent queue and sends them on a given executor through the Consumer
 * passed to its constructor.
 */
package crashreports;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Sends cached reports through the sender that the caller hands in, since the report server
 * can't be had; a report leaves the cache once sent.
 */
public class ReportUploader {
    public final Queue<Object> cache = new ConcurrentLinkedQueue<>();
    private final Consumer<Object> sender;

    public ReportUploader(Consumer<Object> sender) {
        this.sender = sender;
    }

    /** Sends each cached report (only the given one, when not null) on the executor. */
    public void upload(Executor executor, Object report) {
        executor.execute(() -> {
            // ConcurrentLinkedQueue iteration is weakly consistent, so removing during the loop is
            // allowed, and reports added meanwhile may or may not be seen.
            for (Object cached : cache) {
                // Compares by identity: when a report is given, only that exact object is sent,
                // and if it is not cached nothing is sent.
                if (report != null && report != cached) {
                    continue;
                }
                try {
                    sender.accept(cached);
                    // Removal follows only a send that returned normally, so a report whose send
                    // threw stays cached for a later upload.
                    cache.remove(cached);
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop goes on to the next report; Errors
                    // are not caught and end the run.
                    Log.w("ReportUploader", "Could not send report", e);
                }
            }
        });
    }
}
