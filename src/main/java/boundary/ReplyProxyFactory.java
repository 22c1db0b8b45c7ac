/*
 * A Callable that wraps its boundary object in a new ReplyProxy on each call and stores an int
 * kind beside it.
 */
package boundary;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Makes the {@link ReplyProxy} of a reply boundary. */
public class ReplyProxyFactory implements Callable<Object> {
    private final IsomorphicObjectBoundaryInterface boundary;
    public final int kind;

    public ReplyProxyFactory(IsomorphicObjectBoundaryInterface boundary, int kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The cast throws ClassCastException when the boundary does not also implement
        // JsReplyProxyBoundaryInterface.
        return new ReplyProxy((JsReplyProxyBoundaryInterface) boundary);
    }
}
