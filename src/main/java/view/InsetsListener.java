/*
 * Gets a view and its insets and returns the insets that result.
 */
package view;

import android.view.View;

public interface InsetsListener {
    CompatInsets applyWindowInsets(View view, CompatInsets insets);
}
