/*
 * Checks menu, popup, inset, permission and window-layout adapters, each reached through
 * ObjectAdapter or TaggedDispatcher with a kind. Each test installs collaborators, fires one
 * callback and inspects what was forwarded or changed. Timed popup behaviour is stepped by
 * advancing Robolectric's main looper with idle.
 */
package app

import android.app.Activity
import android.graphics.Insets
import android.view.*
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.*
import app.core.ObjectAdapter
import app.dispatch.TaggedDispatcher
import delegate.ActivityDelegate
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import kotlin.jvm.internal.ClassReference
import layoutinfo.LayoutCallback
import menu.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.robolectric.*
import org.robolectric.shadows.*
import view.CompatInsets
import widget.OverflowPresenter

@RunWith(RobolectricTestRunner::class)
class MenusTest {
    val m = MenuModel()
    /**
     * Advances the main looper's clock by ms and runs whatever became due, so delayed popup work
     * can be stepped a millisecond at a time.
     */
    fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test fun toolbar() {
        val t = Toolbar(); val o = ObjectAdapter(t, 1); val i = mock(MenuItem::class.java)
        // With no menu callback assigned yet, selection is not handled and returns false.
        assertFalse(o.onMenuItemSelected(m, i))
        val seen = ArrayList<Any>()
        t.C0 = object : MenuCallback {
            override fun onMenuItemSelected(a: MenuModel, b: MenuItem) = seen.add(b)
            override fun onMenuModeChange(a: MenuModel) { seen += a }
        }
        // Once a MenuCallback is assigned, selection is forwarded to it and its result, true from
        // ArrayList.add, is returned.
        assertTrue(o.onMenuItemSelected(m, i))
        val f = W_2(); t.u0.menuProviders += N_2(f)
        t.a.presenter = OverflowPresenter().apply { overflowShowing = true }
        // While the overflow is showing, a mode change counts no menu preparation; once it is
        // hidden, the change counts exactly one.
        o.onMenuModeChange(m); assertEquals(0, f.menuPreparations)
        t.a.presenter.overflowShowing = false
        o.onMenuModeChange(m); assertEquals(1, f.menuPreparations)
        // The mode change reaches the callback both times, whatever the overflow state.
        assertEquals(listOf(i, m, m), seen)
    }

    @Test fun hover() {
        val p = CascadingPopup(); val o = ObjectAdapter(p, 2); val sub = MenuModel(); val n = MenuModel(); val leaf = MenuModel()
        // Three menus are showing with m at the bottom; the hovered item of m owns sub.
        p.showingMenus += listOf(MenuInfo(m), MenuInfo(n), MenuInfo(leaf))
        val i = MenuItemImpl(sub); val ms = { p.showingMenus.map { it.menu } }
        // Entering and then leaving cancels the pending open, so 200 ms later the menus are
        // unchanged.
        o.onItemHoverEnter(m, i); o.onItemHoverExit(m, null); idle(200)
        // Hovering from a menu that is not showing is ignored.
        o.onItemHoverEnter(MenuModel(), i); idle(200)
        // The submenu opens exactly 200 ms after entry: at 199 ms the stack is unchanged, and one
        // more millisecond replaces n and leaf with sub.
        o.onItemHoverEnter(m, i); idle(199)
        assertEquals(listOf(m, n, leaf), ms())
        idle(1); assertEquals(listOf(m, sub), ms())
    }

    @Test fun insets() {
        val d = ActivityDelegate(); val o = ObjectAdapter(d, 3)
        var got: WindowInsets? = null; var eat = false
        val v = object : View(RuntimeEnvironment.getApplication()) {
            // The view records the insets it receives and, when eat is set, consumes the system
            // window insets in what it returns.
            override fun onApplyWindowInsets(w: WindowInsets): WindowInsets { got = w; return if (eat) w.consumeSystemWindowInsets() else w }
        }
        val i = CompatInsets.wrap(WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 50, 2, 3)).build(), v)
        // With no status guard showing, the listener returns the very same insets object.
        assertSame(i, o.applyWindowInsets(v, i))
        d.statusGuardShowing = true
        // With the guard showing, only the top inset, 50, is zeroed, and the view receives exactly
        // these adjusted insets.
        val r = o.applyWindowInsets(v, i)
        val e = r.impl.systemWindowInsets()
        assertEquals(listOf(1, 0, 2, 3), listOf(e.left, e.top, e.right, e.bottom))
        assertSame(r.toWindowInsets(), got)
        eat = true
        // The listener returns what the view returned, so consuming the insets in the view zeroes
        // the bottom as well.
        assertEquals(0, o.applyWindowInsets(v, i).impl.systemWindowInsets().bottom)
    }

    @Test fun permissions() {
        val f = W_2(); val o = ObjectAdapter(f, 4); f.c.active["k"] = this
        f.E += listOf(S_2("k"), S_2("u"))
        val g = mapOf("p" to true, "q" to false); val l = { ShadowLog.getLogsForTag("FragmentManager").map { it.msg } }
        // The first result logs nothing, since k has an active entry.
        o.onResult(g); assertTrue(l().isEmpty())
        // Results are matched in turn to the k and u requests: the second logs an unknown Fragment
        // u, and the third, with no request left, logs that no permissions were requested.
        o.onResult(g); o.onResult(g)
        assertTrue(l().size == 2 && l()[0].endsWith("unknown Fragment u") && l()[1] == "No permissions were requested for $o")
    }

    /**
     * Comp records each consumer passed to its add method, and its remove asserts that this very
     * instance was registered.
     */
    class Comp {
        val l = ArrayList<Any>()
        fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any>) { l += c }
        fun removeWindowLayoutInfoListener(c: Consumer<Any>) { assertTrue(l.remove(c)) }
    }

    @Test fun windowLayout() {
        val d = TaggedDispatcher(javaClass.classLoader)
        assertSame(Consumer::class.java, d.getConsumerClass())
        val c = Comp(); val got = ArrayList<Any>()
        // Registering adds one consumer to Comp, and values it accepts reach the LayoutCallback.
        val r = d.addWindowLayoutListener(c, ClassReference(String::class.java), Activity(), LayoutCallback { got += it })
        (c.l.single() as Consumer<Any>).accept("v")
        assertEquals(listOf("v"), got)
        // unregister hands the same consumer back to Comp's remove, leaving no listener behind.
        r.unregister(); assertTrue(c.l.isEmpty())
    }

    @Test fun insetsForm() = assertTrue(TaggedDispatcher(12).payload is insets.InsetsApi30)
}
