/*
 * Caches one c_2 option per capture request key name in a static concurrent map, so repeated
 * lookups return the same instance.
 */
package captureoptions;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.c_2;

import java.util.concurrent.ConcurrentHashMap;

public final class CaptureOptions {
    private static final ConcurrentHashMap<String, c_2> OPTIONS = new ConcurrentHashMap<>();

    private CaptureOptions() {
    }

    /** The option of a capture request key: the same option for the same key name. */
    public static c_2 optionFor(CaptureRequest.Key<?> key) {
        // computeIfAbsent builds the option at most once per name even under concurrent calls,
        // e.g. two Key objects with the same getName share one option.
        return OPTIONS.computeIfAbsent(key.getName(), name -> new c_2("camera2.captureRequest.option." + name, Object.class));
    }
}
