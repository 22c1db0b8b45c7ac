package androidx.fragment.app;

/** Stand-in for a pending permission request: the who of the fragment that asked. */
public class S_2 {
    public final String a;

    public S_2(String who) {
        this.a = who;
    }
}
