/*
 * Backends sit in a public concurrent map that callers fill directly, so threads can register and
 * look up without a lock.
 */
package scheduling;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backendimpl.BackendImpl;

/** The transport backends, by name. */
public class BackendRegistry {
    public final Map<String, BackendImpl> backends = new ConcurrentHashMap<>();

    /** The backend registered under that name, or null. */
    public BackendImpl get(String name) {
        return backends.get(name);
    }
}
