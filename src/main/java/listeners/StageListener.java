/*
 * A no-argument callback for when a stage is ready.
 */
package listeners;

public interface StageListener {
    void onReady();
}
