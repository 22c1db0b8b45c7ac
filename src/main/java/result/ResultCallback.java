/*
 * A single callback that receives a result as an untyped object.
 */
package result;

public interface ResultCallback {
    void onResult(Object result);
}
