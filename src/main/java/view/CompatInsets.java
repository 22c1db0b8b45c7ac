/*
 * Keeps platform insets in an InsetsImpl, made only through wrap; toWindowInsets gives back that
 * same object, not a copy.
 */
package view;

import android.view.View;
import android.view.WindowInsets;

/** Wraps platform window insets. */
public class CompatInsets {
    public final InsetsImpl impl;

    private CompatInsets(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public static CompatInsets wrap(WindowInsets insets, View view) {
        return new CompatInsets(insets);
    }

    public WindowInsets toWindowInsets() {
        return impl.insets;
    }
}
