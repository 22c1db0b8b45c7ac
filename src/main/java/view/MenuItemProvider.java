package view;

/** Provides items to a menu. */
public interface MenuItemProvider {
}
