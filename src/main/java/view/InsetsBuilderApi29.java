/*
 * Starts a platform builder from existing insets, so anything not set keeps its value, and wraps
 * the built result as a new CompatInsets.
 */
package view;

import android.graphics.Insets;
import android.view.WindowInsets;

import graphics.EdgeInsets;

/** Builds insets from API 29, with the platform's builder. */
public class InsetsBuilderApi29 extends InsetsBuilderImpl {
    /**
     * Protected so the API 30 subclass sets insets on the same builder.
     */
    protected final WindowInsets.Builder builder;

    public InsetsBuilderApi29(CompatInsets insets) {
        this.builder = new WindowInsets.Builder(insets.toWindowInsets());
    }

    @Override
    public void setSystemWindowInsets(EdgeInsets edges) {
        builder.setSystemWindowInsets(Insets.of(edges.left, edges.top, edges.right, edges.bottom));
    }

    @Override
    public CompatInsets build() {
        return CompatInsets.wrap(builder.build(), null);
    }
}
