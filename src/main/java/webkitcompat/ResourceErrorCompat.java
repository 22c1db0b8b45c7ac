/*
 * An immutable pair of a resource error's code and description, both set in the constructor.
 */
package webkitcompat;

/** A WebView resource error: its code and description. */
public class ResourceErrorCompat {
    public final int errorCode;
    public final CharSequence description;

    public ResourceErrorCompat(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
