/*
 * Holds the process-wide QuirkSet, starting empty; the field is volatile, so a newly assigned set
 * is seen by every thread.
 */
package devicequirks;

import java.util.Collections;

import quirks.QuirkSet;

public final class DeviceQuirkRegistry {
    /** The device's quirks; a caller can set them. */
    public static volatile QuirkSet quirks = new QuirkSet(Collections.emptyList());

    private DeviceQuirkRegistry() {
    }
}
