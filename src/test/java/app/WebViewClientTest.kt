/*
 * Checks that the WebView clients forward each event code to the other end and act on its replies.
 * The Messenger records every decoded message in sent and replies with answer encoded by g's
 * codec, or with null when answer is null. run sends codes below 15 through CompatWebViewClient
 * and the rest through BridgedWebViewClient; failures show only as throwables in Robolectric's
 * log.
 */
package app

import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.webkit.*
import app.core.ObjectAdapter
import boundary.ReplyProxy
import callbacks.DispatchTask
import channels.Messenger
import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import webkitcompat.ResourceErrorCompat
import webmessage.MessageListener
import webviewbridge.*

@RunWith(RobolectricTestRunner::class)
class WebViewClientTest {
    val sent = ArrayList<Pair<String, Any?>>()
    var answer: Any? = listOf(null)
    val m: Messenger = object : Messenger {
        override fun setMessageHandler(c: String, x: Messenger.BinaryHandler?) {}
        override fun send(c: String, b: ByteArray, r: Messenger.BinaryReply?) {
            sent += c to g.codec.decode(b)
            r!!.reply(answer?.let { g.codec.encode(it) })
        }
    }
    val g = WebViewRegistrar(m)
    val api = WebViewClientApi(g)
    val w = WebView(RuntimeEnvironment.getApplication())
    val q = mock(WebResourceRequest::class.java)
    val s = listOf(mock(SslErrorHandler::class.java), mock(SslError::class.java), "onReceivedSslError")
    val f = listOf(Message(), Message(), "onFormResubmission")
    val p = listOf(q, WebResourceResponse("t", "u", null), "onReceivedHttpError")
    // Each code maps to its two event arguments and the method name its channel ends with; 11 and
    // 17, 12 and 18, and 14 and 16 share a triple.
    val ev = mapOf(11 to f, 12 to s, 13 to listOf(q, ResourceErrorCompat(1, "x"), "onReceivedRequestErrorCompat"), 14 to p,
        15 to listOf(q, mock(WebResourceError::class.java), "onReceivedRequestError"), 16 to p, 17 to f, 18 to s)
    fun run(k: Int): Any {
        val c = if (k < 15) CompatWebViewClient(api) else BridgedWebViewClient(api)
        DispatchTask(c, w, ev[k]!![0], ev[k]!![1], k).run()
        return c
    }
    fun errs() = ShadowLog.getLogs().mapNotNull { it.throwable }

    @Test fun eventsReachOtherEnd() {
        for (k in 11..18) {
            val c = run(k)
            val e = ev[k]!!
            assertTrue(sent.last().first.endsWith(".${e[2]}"))
            // The message is the client, the WebView and then both event arguments, in that order.
            assertEquals(listOf(c, w, e[0], e[1]), sent.last().second)
        }
        assertEquals(8, sent.size)
        assertTrue(errs().isEmpty())
    }

    @Test fun errorRepliesAndIgnoredCalls() {
        answer = listOf("c", "boom", "d")
        run(11)
        val t = errs().single() as BridgeError
        // A three-element reply is raised as a BridgeError taking code, message and details from
        // its elements in order.
        assertEquals(listOf("c", "boom", "d"), listOf(t.code, t.message, t.details))
        answer = null
        run(15)
        // A call that gets no reply at all is logged as an error naming the channel.
        assertTrue(errs().last().message!!.contains(sent.last().first))
        g.ignoreCalls = true
        for (k in 11..18) run(k)
        // With ignoreCalls set nothing more is sent, yet each of the 8 runs logs a throwable: 2
        // earlier plus 8 makes 10.
        assertEquals(2, sent.size)
        assertEquals(10, errs().size)
    }

    @Test fun webMessages() {
        val got = ArrayList<List<Any?>>()
        val posted = ArrayList<Any?>()
        var peer: Any? = null
        // Any call other than postMessage is getOrCreatePeer: its creator runs only the first
        // time, so every message shares one peer.
        val reply = InvocationHandler { _, x, a ->
            if (x.name == "postMessage") posted += a[0] else peer = peer ?: (a[0] as Callable<*>).call()
            peer
        }
        fun msg(d: String?) = InvocationHandler { _, _, _ -> d }
        val u = Uri.parse("https://o/")
        val ad = ObjectAdapter(MessageListener { v, d, o, b, rp -> got += listOf(v, d.data, o, b, rp) }, 0)
        ad.onPostMessage(w, msg("hi"), u, true, reply)
        // A message with null data never reaches the listener, so got holds only the hi and yo
        // calls.
        ad.onPostMessage(w, msg(null), u, true, reply)
        ad.onPostMessage(w, msg("yo"), u, false, reply)
        assertEquals(listOf(w, "hi", u, true, peer), got[0])
        assertEquals(listOf(w, "yo", u, false, peer), got[1])
        assertEquals(2, got.size)
        (peer as ReplyProxy).postMessage("r")
        assertEquals(listOf("r"), posted)
        assertArrayEquals(arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), ad.supportedFeatures)
    }
}
