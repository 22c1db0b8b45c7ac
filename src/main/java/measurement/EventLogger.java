/*
 * Appends each user property and event, in call order, as an Entry on its own copy-on-write list,
 * so readers can iterate while others add.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the user properties and events it is given for upload; the upload server can't be had. */
public class EventLogger {
    public final List<Entry> userProperties = new CopyOnWriteArrayList<>();
    public final List<Entry> events = new CopyOnWriteArrayList<>();

    public void setUserProperty(long time, Object value, String origin, String name) {
        userProperties.add(new Entry(time, origin, name, value));
    }

    /**
     * The argument order differs from setUserProperty: time comes last here and first there, so
     * check the order when calling either one.
     */
    public void logEvent(String origin, String name, Bundle params, long time) {
        events.add(new Entry(time, origin, name, params));
    }

    /**
     * value holds the property's value or the event's Bundle.
     */
    public static final class Entry {
        public final long time;
        public final String origin;
        public final String name;
        public final Object value;

        public Entry(long time, String origin, String name, Object value) {
            this.time = time;
            this.origin = origin;
            this.name = name;
            this.value = value;
        }
    }
}
