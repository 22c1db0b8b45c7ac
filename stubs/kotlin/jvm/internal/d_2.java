package kotlin.jvm.internal;

/** Stand-in for the Kotlin runtime's class reference: the Java class it names. */
public final class d_2 {
    public final Class<?> jClass;

    public d_2(Class<?> jClass) {
        this.jClass = jClass;
    }
}
