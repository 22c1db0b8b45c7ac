/*
 * Callback that receives the throwable when a session fails.
 */
package camera;

public interface ProcessorHook {
    void onSessionFailed(Throwable throwable);
}
