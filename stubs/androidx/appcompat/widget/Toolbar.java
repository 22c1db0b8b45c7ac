package androidx.appcompat.widget;

import menu.MenuCallback;

/** Stand-in for the toolbar widget: only the parts its menu callbacks read. */
public class Toolbar {
    /** Told of menu selections and mode changes; may be null. */
    public MenuCallback C0;
    public final MenuView a = new MenuView();
    public final MenuHost u0 = new MenuHost();
}
