/*
 * Forwards work to the executor and images to the processor, both given at construction.
 */
package imaging;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** Hands images to their processing on its executor. */
public class ImageQueue implements ImageConsumer {
    public final AtomicBoolean closed = new AtomicBoolean();
    private final Executor executor;
    private final Consumer<CloseableImage> processor;

    public ImageQueue(Executor executor, Consumer<CloseableImage> processor) {
        this.executor = executor;
        this.processor = processor;
    }

    /** Runs the work on the executor, or onFail when it can't run. */
    @Override
    public void submit(Runnable work, Runnable onFail) {
        // Only rejection is caught, and onFail then runs synchronously on the submitting thread;
        // any other exception from execute propagates. With a direct executor the work runs right
        // here, so its exceptions propagate too.
        try {
            executor.execute(work);
        } catch (RejectedExecutionException e) {
            onFail.run();
        }
    }

    /**
     * Runs the processor on the calling thread, without going through the executor.
     */
    public void process(CloseableImage image) {
        processor.accept(image);
    }
}
