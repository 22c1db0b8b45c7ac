/*
 * Has the view apply insets itself and hands back what it leaves, which may differ from the input.
 */
package view;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsDispatcher {
    private InsetsDispatcher() {
    }

    /** Lets the view apply the insets and gives back what it returns. */
    public static WindowInsets dispatch(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
