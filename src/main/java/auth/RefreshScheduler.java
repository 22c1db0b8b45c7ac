/*
 * Holds the handler and refresh task for a token refresh, together with a retry delay and next
 * refresh time that can change.
 */
package auth;

import android.os.Handler;

import common.Logger;

/** Schedules a token's refresh on its handler. */
public class RefreshScheduler {
    public static final Logger logger = new Logger("TokenRefresh");

    /**
     * Plain, unsynchronized fields that start at zero.
     */
    public long retryDelaySeconds;
    public long nextRefreshTime;
    public final Handler handler;
    public final Runnable refreshTask;

    public RefreshScheduler(Handler handler, Runnable refreshTask) {
        this.handler = handler;
        this.refreshTask = refreshTask;
    }
}
