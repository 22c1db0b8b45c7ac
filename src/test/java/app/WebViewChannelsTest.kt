/*
 * Runs the WebView channels over an in-memory Messenger that only keeps each channel's handler in
 * h, so tests call handlers directly. Registrar r backs the API and o plays the calling end.
 * Objects cross as identifiers that each side resolves in its own registry.
 */
package app

import android.webkit.WebView
import app.events.WebViewSupport
import channels.Messenger
import codecs.FallbackCodec
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkContext
import webview.WebViewApiImpl
import webviewbridge.WebViewRegistrar

@RunWith(RobolectricTestRunner::class)
class WebViewChannelsTest {
    val h = HashMap<String, Messenger.BinaryHandler>()
    val m = object : Messenger {
        override fun setMessageHandler(c: String, x: Messenger.BinaryHandler?) { if (x == null) h.remove(c) else h[c] = x }
        override fun send(c: String, b: ByteArray, r: Messenger.BinaryReply?) {}
    }
    val r = WebViewRegistrar(m)
    val o = WebViewRegistrar(m)
    fun call(n: String, vararg a: Any?): List<*> {
        var out: Any? = null
        // single() throws unless exactly one channel ends with n, so a leading dot keeps a suffix
        // from matching a longer name. The reply comes back through the callback and is decoded
        // with o's codec.
        h[h.keys.single { it.endsWith(n) }]!!.onMessage(o.codec.encode(a.toList())) { out = o.codec.decode(it) }
        return out as List<*>
    }

    @Test fun channels() {
        SdkContext.setApplicationContext(RuntimeEnvironment.getApplication())
        WebViewSupport.setUpMessageHandlers(m, WebViewApiImpl(r))
        assertEquals(23, h.size)
        val w = Any().also { o.addInstance(it, 1) }
        // w is already under identifier 1 in o, so once this builds a WebView under 1 in r,
        // passing w reaches it.
        assertEquals(listOf(null), call("defaultConstructor", 1L))
        assertTrue(r.getInstance(1) is WebView)
        call(".loadUrl", w, "https://a/", mapOf("k" to "v"))
        assertEquals(listOf("https://a/"), call(".getUrl", w))
        // An object r never registered fails the call, and the error reply starts with the
        // exception's simple class name.
        assertEquals("IllegalStateException", call(".reload", Any())[0])
        WebViewSupport.setUpMessageHandlers(m, null)
        assertTrue(h.isEmpty())
    }

    @Test fun codec() {
        val c = r.codec
        val v = listOf(null, true, false, 7, 8L, 1.5, "s", listOf(1), mapOf("k" to 2))
        assertEquals(v, c.decode(c.encode(v)))
        assertArrayEquals(byteArrayOf(1, 2), c.decode(c.encode(byteArrayOf(1, 2))) as ByteArray)
        val x = Any()
        val y = Any()
        assertSame(x, c.decode(c.encode(x)))
        o.addInstance(y, r.idOf(x))
        // y sits under x's identifier in o, so o decodes r's encoding of x as y.
        assertSame(y, o.codec.decode(c.encode(x)))
        assertThrows(IllegalArgumentException::class.java) { FallbackCodec(1).encode(x) }
    }
}
