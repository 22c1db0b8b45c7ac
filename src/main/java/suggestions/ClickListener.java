/*
 * Only keeps the name of the screen it listens on.
 */
package suggestions;

/** Listens to clicks on a screen's views. */
public class ClickListener {
    public final String screenName;

    public ClickListener(String screenName) {
        this.screenName = screenName;
    }
}
