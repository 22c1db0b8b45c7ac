/*
 * close only sets an atomic flag, so a second call changes nothing and other threads see the
 * closed state.
 */
package imaging;

import java.util.concurrent.atomic.AtomicBoolean;

import support.Handle;

/** An image that is closed once used. */
public class CloseableImage implements Handle {
    public final AtomicBoolean closed = new AtomicBoolean();

    @Override
    public void close() {
        closed.set(true);
    }
}
