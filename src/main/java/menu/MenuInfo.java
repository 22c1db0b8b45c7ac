/*
 * Wraps one menu; compared by identity, since equals isn't overridden.
 */
package menu;

/** A menu that a cascading popup shows. */
public class MenuInfo {
    public final MenuModel menu;

    public MenuInfo(MenuModel menu) {
        this.menu = menu;
    }
}
