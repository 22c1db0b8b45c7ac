/*
 * Something that can be closed without a checked exception.
 */
package support;

public interface Handle {
    void close();
}
