/*
 * Wraps the RefreshScheduler it works with, fixed at construction.
 */
package auth;

public class RetryHandler {
    public final RefreshScheduler scheduler;

    public RetryHandler(RefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
