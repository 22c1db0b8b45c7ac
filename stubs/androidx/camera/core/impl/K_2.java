package androidx.camera.core.impl;

/** Stand-in for the camera library's built use-case config over a fixed bundle. */
public final class K_2 {
    public final W_2 bundle;

    public K_2(W_2 bundle) {
        this.bundle = bundle;
    }
}
