/*
 * Changes the popup's shown-menu list in place, trimming the menus after the hovered one and then
 * appending the hovered item's submenu.
 */
package menu;

import java.util.List;

import app.core.ObjectAdapter;

/**
 * Runs after a hover settles: closes the menu shown after the hovered one, if any, with every menu
 * shown after it, and opens the hovered item's submenu.
 */
public class HoverRunnable implements Runnable {
    private final ObjectAdapter adapter;
    private final MenuInfo nextInfo;
    private final MenuItemImpl item;
    private final MenuModel menu;
    public final int kind;

    public HoverRunnable(ObjectAdapter adapter, MenuInfo nextInfo, MenuItemImpl item, MenuModel menu, int kind) {
        this.adapter = adapter;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The adapter's target must be a CascadingPopup; the list isn't synchronized, so this must
        // run on the thread that owns it.
        List<MenuInfo> showing = ((CascadingPopup) adapter.target).showingMenus;
        // indexOf uses equals, which MenuInfo doesn't override, so only that exact instance
        // matches. With [root, A, B] and nextInfo A, index 1 clears A and B, leaving [root], and
        // then the submenu is appended.
        int next = showing.indexOf(nextInfo);
        if (next != -1) {
            showing.subList(next, showing.size()).clear();
        }
        if (item.subMenu != null) {
            showing.add(new MenuInfo(item.subMenu));
        }
    }
}
