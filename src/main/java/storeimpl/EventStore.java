/*
 * Keeps payloads in memory grouped by backend name and runs submitted work on the executor it was
 * given. Each name's list is made once by the concurrent map, and copy-on-write lists let readers
 * iterate while others append.
 */
package storeimpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import core.Destination;
import core.EventPayload;

/** Keeps the events persisted in it, by backend name; its work runs on its executor. */
public class EventStore {
    private final Executor executor;
    public final Map<String, List<EventPayload>> events = new ConcurrentHashMap<>();

    public EventStore(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable work) {
        executor.execute(work);
    }

    public void persist(Destination destination, EventPayload payload) {
        events.computeIfAbsent(destination.backendName, name -> new CopyOnWriteArrayList<>()).add(payload);
    }
}
