/*
 * Adds a backend's fixed metadata to event payloads by returning a new payload.
 */
package backendimpl;

import java.util.HashMap;
import java.util.Map;

import core.EventPayload;

/** A transport backend, with the metadata it adds to each event. */
public class BackendImpl {
    private final Map<String, String> metadata;

    public BackendImpl(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    /** The payload with the backend's metadata added. */
    public EventPayload decorate(EventPayload payload) {
        Map<String, String> decorated = new HashMap<>(payload.metadata);
        // putAll runs after the copy, so backend entries override payload entries with the same
        // key, e.g. payload {a:1} and backend {a:2} give {a:2}; the incoming payload's map is not
        // changed.
        decorated.putAll(metadata);
        return new EventPayload(payload.name, decorated);
    }
}
