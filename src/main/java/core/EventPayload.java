/*
 * Pairs an event name with a string metadata map, which the constructor stores as given without
 * copying.
 */
package core;

import java.util.Map;

/** An event: its name and metadata. */
public class EventPayload {
    public final String name;
    public final Map<String, String> metadata;

    public EventPayload(String name, Map<String, String> metadata) {
        this.name = name;
        this.metadata = metadata;
    }
}
