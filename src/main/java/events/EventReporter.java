/*
 * Builds one Bundle per report, with the keys event, button_text and features, and appends it to a
 * copy-on-write list that readers can iterate while reports are being added from other threads.
 */
package events;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the predicted events, where a caller reads them back; the events server can't be had. */
public final class EventReporter {
    public static final List<Bundle> reported = new CopyOnWriteArrayList<>();

    private EventReporter() {
    }

    public static void report(String label, String buttonText, float[] features) {
        Bundle event = new Bundle();
        event.putString("event", label);
        event.putString("button_text", buttonText);
        event.putFloatArray("features", features);
        reported.add(event);
    }
}
