/*
 * Captures the scheduler, destination and payload when built, so the store write can wait until
 * something calls run. The kind value is carried publicly, but run never reads it.
 */
package work;

import core.Destination;
import core.EventPayload;
import scheduling.EventScheduler;

/** Persists the payload for the destination in the scheduler's store. */
public class WorkTask implements Runnable {
    private final EventScheduler scheduler;
    private final Destination destination;
    private final EventPayload payload;
    public final int kind;

    public WorkTask(EventScheduler scheduler, Destination destination, EventPayload payload, int kind) {
        this.scheduler = scheduler;
        this.destination = destination;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The store is looked up on the scheduler at run time, not captured at construction.
        scheduler.store.persist(destination, payload);
    }
}
