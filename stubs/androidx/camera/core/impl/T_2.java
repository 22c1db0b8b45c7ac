package androidx.camera.core.impl;

/** Stand-in for the camera library's config type: options read by their key. */
public interface T_2 {
    Object C(c_2 option);
}
