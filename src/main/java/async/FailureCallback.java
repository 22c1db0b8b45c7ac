/*
 * Callback that receives the throwable of a failed operation.
 */
package async;

public interface FailureCallback {
    void onFailure(Throwable t);
}
