/*
 * Submits work with a fallback that runs when the work can't be scheduled.
 */
package imaging;

public interface ImageConsumer {
    void submit(Runnable work, Runnable onFail);
}
