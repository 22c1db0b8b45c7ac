package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for a protobuf message builder. A message handed out by b() is not changed
 * afterwards: f() copies it first.
 */
public abstract class A_2 {
    /** The message being built. */
    public Object b;
    private boolean built;

    protected A_2(Object message) {
        this.b = message;
    }

    /** Readies the message for a change. */
    public final void f() {
        if (built) {
            b = copy(b);
            built = false;
        }
    }

    /** The built message. */
    public final Object b() {
        built = true;
        return b;
    }

    protected abstract Object copy(Object message);
}
