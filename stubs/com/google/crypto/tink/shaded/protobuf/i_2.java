package com.google.crypto.tink.shaded.protobuf;

/** Stand-in for the protobuf runtime's shared registry; readers make sure it exists. */
public final class i_2 {
    /** The shared instance, made by the first reader. */
    public static i_2 b;
}
