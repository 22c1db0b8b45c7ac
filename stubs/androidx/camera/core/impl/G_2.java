package androidx.camera.core.impl;

import java.util.concurrent.CompletableFuture;

/** Stand-in for the camera library's deferrable surface: closing it ends its termination future. */
public class G_2 {
    public final CompletableFuture<Void> e = new CompletableFuture<>();

    public void a() {
        e.complete(null);
    }
}
