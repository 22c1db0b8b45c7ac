package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

import view.MenuItemProvider;

/** Stand-in for the toolbar's menu host: the providers that add items to its menu. */
public class MenuHost {
    public final CopyOnWriteArrayList<MenuItemProvider> menuProviders = new CopyOnWriteArrayList<>();
}
