/*
 * Receives hover entering and leaving a menu's item, each with the owning menu.
 */
package widget;

import android.view.MenuItem;

import menu.MenuItemImpl;
import menu.MenuModel;

public interface MenuHoverListener {
    void onItemHoverExit(MenuModel menu, MenuItem menuItem);

    void onItemHoverEnter(MenuModel menu, MenuItemImpl menuItem);
}
