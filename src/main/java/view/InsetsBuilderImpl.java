/*
 * The steps each insets builder offers: set system window edges, then build.
 */
package view;

import graphics.EdgeInsets;

/** Builds changed insets. */
public abstract class InsetsBuilderImpl {
    public abstract void setSystemWindowInsets(EdgeInsets insets);

    public abstract CompatInsets build();
}
