package androidx.camera.core.impl;

/** Stand-in for the camera library's config builder: the built config and the changeable one. */
public interface p0_2 {
    K_2 H();

    T_2 o();
}
