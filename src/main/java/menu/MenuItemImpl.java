/*
 * A null subMenu means the item opens no submenu.
 */
package menu;

/** A menu item, with the submenu it opens, if any. */
public class MenuItemImpl {
    public final MenuModel subMenu;

    public MenuItemImpl(MenuModel subMenu) {
        this.subMenu = subMenu;
    }
}
