/*
 * Exposes a volatile flag, so reads see other threads' writes.
 */
package widget;

/** Presents a menu's overflow. */
public class OverflowPresenter {
    public volatile boolean overflowShowing;

    public boolean isOverflowShowing() {
        return overflowShowing;
    }
}
