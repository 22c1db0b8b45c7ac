/*
 * Works out the top inset an activity keeps, given a volatile status guard flag that another
 * thread may set.
 */
package delegate;

import android.graphics.Rect;

import view.CompatInsets;

/** An activity's delegate, with the status guard drawn under the status bar. */
public class ActivityDelegate {
    public volatile boolean statusGuardShowing;

    /** The top inset left once the status guard takes its part: all of it while it shows. */
    public int updateStatusGuard(Rect rect, CompatInsets insets) {
        // A given rect is used ahead of the insets, e.g. rect.top 50 returns 50 with no guard
        // showing and 0 while the guard shows.
        int top = rect != null ? rect.top : insets.impl.systemWindowInsets().top;
        return statusGuardShowing ? 0 : top;
    }
}
