/*
 * Defers closing a handle to whatever runs it; each run calls close again.
 */
package runnables;

import support.Handle;

/** Closes the handle. */
public class CloseHandleTask implements Runnable {
    private final Handle handle;
    public final int kind;

    public CloseHandleTask(Handle handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void run() {
        handle.close();
    }
}
