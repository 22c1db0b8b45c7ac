/*
 * Holds what scheduling needs, the backend registry for finding a destination's backend and the
 * store for keeping events, plus one logger shared by all instances.
 */
package scheduling;

import java.util.logging.Logger;

import storeimpl.EventStore;

/** Schedules events on the backend of their destination. */
public class EventScheduler {
    public static final Logger logger = Logger.getLogger(EventScheduler.class.getName());

    public final BackendRegistry backendRegistry;
    public final EventStore store;

    public EventScheduler(BackendRegistry backendRegistry, EventStore store) {
        this.backendRegistry = backendRegistry;
        this.store = store;
    }
}
