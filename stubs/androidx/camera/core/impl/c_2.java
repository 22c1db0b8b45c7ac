package androidx.camera.core.impl;

/** Stand-in for the camera library's config option: a name and the class of its value. */
public final class c_2 {
    public final String name;
    public final Class<?> valueClass;

    public c_2(String name, Class<?> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    @Override
    public String toString() {
        return name;
    }
}
