/*
 * Keeps a platform insets value and wraps the latest one on build.
 */
package view;

import android.view.WindowInsets;

import graphics.EdgeInsets;

/** Builds insets before API 29, by replacing the system window insets. */
public class InsetsBuilderBase extends InsetsBuilderImpl {
    private WindowInsets insets;

    public InsetsBuilderBase(CompatInsets insets) {
        this.insets = insets.toWindowInsets();
    }

    @Override
    public void setSystemWindowInsets(EdgeInsets edges) {
        // Replacing returns a new object, so the field is reassigned and the last call wins.
        insets = insets.replaceSystemWindowInsets(edges.left, edges.top, edges.right, edges.bottom);
    }

    @Override
    public CompatInsets build() {
        return CompatInsets.wrap(insets, null);
    }
}
