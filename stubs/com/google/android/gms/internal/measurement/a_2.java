package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement library's precondition helper. */
public final class a_2 {
    private a_2() {
    }

    /** Throws NullPointerException for a null value. */
    public static void n(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
