/*
 * Holds platform insets in a field the package can read, and reads their four system window edges
 * into an EdgeInsets.
 */
package view;

import android.view.WindowInsets;

import graphics.EdgeInsets;

public class InsetsImpl {
    final WindowInsets insets;

    InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public EdgeInsets systemWindowInsets() {
        return EdgeInsets.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
