package androidx.fragment.app;

import java.util.ArrayDeque;

import store.FragmentRegistry;

/** Stand-in for the fragment manager: pending permission requests and the active fragments. */
public class W_2 {
    /** Pending permission requests, oldest first. */
    public final ArrayDeque<S_2> E = new ArrayDeque<>();
    public final FragmentRegistry c = new FragmentRegistry();
    /** How often the options menu was asked to be prepared. */
    public int menuPreparations;

    /** Prepares the options menu; the stand-in only records that it was asked. */
    public void t() {
        menuPreparations++;
    }
}
