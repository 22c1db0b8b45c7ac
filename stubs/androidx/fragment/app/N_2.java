package androidx.fragment.app;

import view.MenuItemProvider;

/** Stand-in for the fragment manager's menu provider. */
public class N_2 implements MenuItemProvider {
    public final W_2 a;

    public N_2(W_2 fragmentManager) {
        this.a = fragmentManager;
    }
}
