package androidx.camera.core.impl;

import java.util.LinkedHashMap;

/** Stand-in for the camera library's changeable options bundle. */
public final class U_2 extends W_2 {
    private U_2() {
        super(new LinkedHashMap<>());
    }

    /** An empty bundle. */
    public static U_2 b() {
        return new U_2();
    }

    public void k(c_2 option, Object value) {
        options.put(option, value);
    }
}
