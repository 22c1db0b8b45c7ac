package support;

/** A listener of errors. */
public interface ErrorListener {
}
