package androidx.camera.core.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the camera library's readable options bundle. */
public class W_2 implements T_2 {
    /**
     * Matched by identity, as c_2 keeps Object's equals; the library compares option ids.
     */
    protected final Map<c_2, Object> options;

    protected W_2(Map<c_2, Object> options) {
        this.options = options;
    }

    /** The value set for the option; an unset option throws IllegalArgumentException. */
    @Override
    public Object C(c_2 option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }

    /** An unchangeable copy of the bundle. */
    public static W_2 a(W_2 bundle) {
        return new W_2(Collections.unmodifiableMap(new LinkedHashMap<>(bundle.options)));
    }
}
