/*
 * Work posted to the handler runs on the main thread; showingMenus is a plain ArrayList with no
 * locking.
 */
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A popup that shows submenus beside their parents; the menus shown, first the root. */
public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<MenuInfo> showingMenus = new ArrayList<>();
}
