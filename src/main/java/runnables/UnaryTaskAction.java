package runnables;

import support.Handle;

/** Closes the handle. */
public class UnaryTaskAction implements Runnable {
    private final Handle handle;
    public final int kind;

    public UnaryTaskAction(Handle handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public void run() {
        handle.close();
    }
}
