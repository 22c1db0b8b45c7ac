/*
 * Hands one image to its queue when run.
 */
package runnables;

import imaging.CloseableImage;
import imaging.ImageQueue;

/** Hands the image to the queue's processing. */
public class ProcessImageTask implements Runnable {
    public final int kind;
    private final ImageQueue queue;
    private final CloseableImage image;

    public ProcessImageTask(int kind, ImageQueue queue, Object image) {
        this.kind = kind;
        this.queue = queue;
        // Casting here makes a wrong image type fail at construction, not in run.
        this.image = (CloseableImage) image;
    }

    @Override
    public void run() {
        queue.process(image);
    }
}
