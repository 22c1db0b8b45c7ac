/*
 * Holds a backend name, fixed at construction and not checked.
 */
package core;

/** Where events go: the name of their backend. */
public class Destination {
    public final String backendName;

    public Destination(String backendName) {
        this.backendName = backendName;
    }
}
