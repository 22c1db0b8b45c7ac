/*
 * Reuses the API 29 builder and its build, but sets system bar insets by type instead of through
 * the system window setter.
 */
package view;

import android.graphics.Insets;
import android.view.WindowInsets;

import graphics.EdgeInsets;

/** Builds insets from API 30, setting them by type. */
public class InsetsBuilderApi30 extends InsetsBuilderApi29 {
    public InsetsBuilderApi30(CompatInsets insets) {
        super(insets);
    }

    @Override
    public void setSystemWindowInsets(EdgeInsets edges) {
        builder.setInsets(WindowInsets.Type.systemBars(), Insets.of(edges.left, edges.top, edges.right, edges.bottom));
    }
}
