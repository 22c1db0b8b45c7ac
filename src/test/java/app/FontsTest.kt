/*
 * Runs typeface creation and font selection through a kind-11 TaggedDispatcher and a kind-0
 * ObjectAdapter under Robolectric. Each creation test ends with noTemp, which requires that no
 * .font-prefixed file is left in the cache directory after either success or failure.
 */
package app

import android.graphics.Typeface
import android.net.Uri
import app.core.ObjectAdapter
import app.dispatch.TaggedDispatcher
import fontprovider.ProvidedFont
import fontresources.*
import fonts.TypefaceRegistry
import java.io.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class FontsTest {
    val c = RuntimeEnvironment.getApplication()
    // Its payload is a map, read by family(), from native typeface handles to the families they
    // were built from.
    val d = TaggedDispatcher(11)
    // A built-in drawable id serves as the resource id for the resource-backed fonts.
    val star = android.R.drawable.star_on
    fun pf(w: Int, i: Boolean, u: Uri? = null) = ProvidedFont(u, w, i)
    fun noTemp() = assertTrue(c.cacheDir.list()!!.none { it.startsWith(".font") })

    @Test fun family() {
        val f = FontFamily(arrayOf(FontFileEntry("a", 400, false, star)))
        val t = d.createTypefaceFromFamily(c, f, c.resources, 1)!!
        // Reads Typeface's private native_instance field by reflection; this handle is the key
        // under which the family is recorded.
        val h = Typeface::class.java.getDeclaredField("native_instance").apply { isAccessible = true }.getLong(t)
        assertSame(f, (d.payload as Map<*, *>)[h])
        // The typeface also lands in TypefaceRegistry.typefaceCache under the uid computed from
        // the same resources, resource id and file name.
        assertSame(t, TypefaceRegistry.typefaceCache[TypefaceRegistry.createResourceUid(c.resources, star, "a", 0, 1)])
        // An empty family yields null and records nothing, so the map keeps its single entry.
        assertNull(d.createTypefaceFromFamily(c, FontFamily(arrayOf()), c.resources, 0))
        assertEquals(1, (d.payload as Map<*, *>).size)
        noTemp()
    }

    @Test fun uris() {
        val ok = Uri.fromFile(File(c.cacheDir, "f").apply { writeBytes(byteArrayOf(1)) })
        val bad = Uri.parse("file:///none/x")
        // With style 1 the 700-weight entry is chosen in both arrays; here its file is readable,
        // so a typeface results even though the other entry's file is missing.
        assertNotNull(d.createTypefaceFromUris(c, arrayOf(pf(400, true, bad), pf(700, false, ok)), 1))
        // Here the chosen 700-weight file is missing, and the readable 400-weight entry is not
        // tried instead, so the result is null.
        assertNull(d.createTypefaceFromUris(c, arrayOf(pf(700, false, bad), pf(400, false, ok)), 1))
        assertNull(d.createTypefaceFromUris(c, arrayOf(), 0))
        noTemp()
    }

    @Test fun streamAndResource() {
        assertNotNull(d.createTypefaceFromStream(c, "x".byteInputStream()))
        // An unconnected PipedInputStream throws IOException on read, and that yields null.
        assertNull(d.createTypefaceFromStream(c, PipedInputStream()))
        assertNotNull(d.createTypefaceFromResources(c, c.resources, star, "a", 0))
        noTemp()
    }

    @Test fun bestMatch() {
        val a = pf(700, true); val b = pf(400, false)
        // Style 3 picks the 700 italic over the 600 and 700 regular entries, style 2 picks the 400
        // regular over the 700 italic, and style 0 picks the 300 italic over the 500 italic.
        assertSame(a, d.selectBestFont(3, arrayOf(pf(600, false), a, pf(700, false))))
        assertSame(b, d.selectBestFont(2, arrayOf(a, b)))
        val e = pf(300, true)
        assertSame(e, d.selectBestFont(0, arrayOf(e, pf(500, true))))
    }

    @Test fun weightAndItalic() {
        // Kind 0 reads the weight and the italic flag straight from a ProvidedFont.
        val o = ObjectAdapter(this, 0)
        assertEquals(700, o.getWeight(pf(700, true)))
        assertTrue(o.isItalic(pf(700, true)))
        assertFalse(o.isItalic(pf(700, false)))
    }
}
