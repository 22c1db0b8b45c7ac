/*
 * Fragments sit in a public concurrent map that callers fill directly; findByWho only reads it.
 */
package store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The active fragments, by who. */
public class FragmentRegistry {
    public final Map<String, Object> active = new ConcurrentHashMap<>();

    /** The active fragment of that who, or null. */
    public Object findByWho(String who) {
        return active.get(who);
    }
}
