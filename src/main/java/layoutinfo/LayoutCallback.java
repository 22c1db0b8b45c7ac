/*
 * A single-method callback that receives untyped layout values.
 */
package layoutinfo;

/** Takes each window layout value; the caller hands it in. */
public interface LayoutCallback {
    void accept(Object value);
}
