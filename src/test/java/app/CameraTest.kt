/*
 * Exercises camera plumbing through ObjectAdapter, TaggedDispatcher and DispatchTask, each
 * choosing its behaviour by an integer kind. Each test builds sessions, pipelines, image queues,
 * hosts or callbacks, runs one entry point, then checks the resulting state, the forwarded calls
 * or the log output. logs reads Robolectric's captured log, so a test can count how often one
 * throwable was logged and at what priority.
 */
package app

import android.hardware.camera2.*
import android.util.Log
import androidx.camera.core.impl.*
import app.core.ObjectAdapter
import app.dispatch.TaggedDispatcher
import callbacks.*
import camera.*
import camera.SessionState.*
import capture.CaptureCallbackWrapper
import captureoptions.CaptureOptions
import completion.ResultSetter
import devicequirks.*
import devicequirks.DeviceQuirkRegistry.quirks
import holders.Holder
import imaging.*
import input.InputPacket
import listeners.StageListener
import options.TargetOptions.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pipeline.*
import quirks.QuirkSet
import usecase.StreamUseCase
import work.*
import workarounds.Workaround
import java.util.UUID
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    // Returns the priorities of entries logged with exactly this throwable instance, in logging
    // order; the identity comparison keeps other exceptions out.
    fun logs(t: Throwable) = ShadowLog.getLogs().filter { it.throwable === t }.map { it.type }

    @Test fun config() {
        // Kind 8 builds a default configuration whose target class is StreamUseCase and whose
        // target name is that class's canonical name, a hyphen and a random UUID.
        val a = ObjectAdapter(8, 0); val u = StreamUseCase::class.java
        val name = a.o().C(TARGET_NAME) as String
        assertEquals(u, a.o().C(TARGET_CLASS))
        // UUID.fromString throws if the suffix is not a well-formed UUID, which makes this line
        // the assertion.
        UUID.fromString(name.removePrefix(u.canonicalName + "-"))
        assertEquals(name, a.H().bundle.C(TARGET_NAME))
        val b = U_2.b()
        b.k(TARGET_CLASS, u); b.k(TARGET_NAME, "n")
        // ObjectAdapter keeps the configuration instance it is given rather than a copy.
        assertSame(b, ObjectAdapter(b).o()); assertEquals("n", b.C(TARGET_NAME))
        b.k(TARGET_CLASS, String::class.java)
        // Once the target class is String, building an ObjectAdapter from that configuration
        // throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ObjectAdapter(b) }
    }
    @Test fun quirkLookups() {
        val d = object : DeviceQuirk {}; val s = object : SessionQuirk {}; val w = object : Workaround {}
        val q = QuirkSet(listOf(w, s, d)); val old = quirks
        // Kinds 6 and 7 read the global DeviceQuirkRegistry.quirks, so the test swaps in q and
        // puts the old set back before checking lookups from an explicit set.
        quirks = q
        // Lookup goes by quirk type, not list position: kind 6 finds the DeviceQuirk and kind 7
        // the SessionQuirk, although they come last in the list.
        assertSame(d, ObjectAdapter(6, 0).target); assertSame(s, ObjectAdapter(7, 0).target)
        quirks = old
        assertSame(w, ObjectAdapter(q, 10).target)
        // Kind 3 yields a nested ObjectAdapter of kind 10, already resolved to the Workaround.
        val o = ObjectAdapter(q, 3).target as ObjectAdapter
        assertEquals(10, o.kind); assertSame(w, o.target)
    }
    @Test fun openFailure() {
        // fail sets the session state, reports t through onFailure, requires the opener to be
        // stopped in every case, and returns the state afterwards.
        fun fail(st: SessionState, t: Throwable) = Session(SessionOpener()).also {
            it.state = st; ObjectAdapter(it, 0).onFailure(t); assertTrue(it.openerHolder.opener.stopped)
        }.state
        val e = Exception(); val c = CancellationException()
        // An ordinary failure while OPENING closes the session; a CancellationException leaves it
        // OPENING, and an OPENED session stays OPENED.
        assertEquals(CLOSED, fail(OPENING, e)); assertEquals(OPENING, fail(OPENING, c))
        assertEquals(OPENED, fail(OPENED, e))
        // Exception e fails twice yet is logged only once, at ERROR; the cancellation is not
        // logged at all.
        assertEquals(listOf(Log.ERROR), logs(e)); assertTrue(logs(c).isEmpty())
    }
    @Test fun sessionFailed() {
        val t = Exception()
        // With kind 5 and a plain Any target, onSessionFailed throws NullPointerException; kind 1
        // with the same kind of target returns normally.
        assertThrows(NullPointerException::class.java) { TaggedDispatcher(Any(), 5).onSessionFailed(t) }
        TaggedDispatcher(Any(), 1).onSessionFailed(t)
        // Together the two calls leave one ERROR entry followed by one WARN entry for t.
        assertEquals(listOf(Log.ERROR, Log.WARN), logs(t))
    }
    @Test fun captureOption() {
        val d = TaggedDispatcher(1); val k = CaptureRequest.CONTROL_AE_MODE
        // The camera2 key is stored under the option key that CaptureOptions.optionFor derives
        // from it, so reads must use that derived key.
        d.setCaptureOption(k, 2)
        assertEquals(2, d.getConfig()!!.C(CaptureOptions.optionFor(k)))
    }
    @Test fun surfaces() {
        val p = Pipeline(); val st = Stage(); val seen = mutableListOf<Stage?>()
        // The listener records p.stage at the moment it is notified; pending starts non-null so
        // that its clearing can be seen.
        p.listeners.add(StageListener { seen.add(p.stage) }); p.pending = 1
        val d = TaggedDispatcher(p, 0)
        d.releaseSurfaces(st); d.releaseSurfaces(Stage())
        // The two releases with different stages produce a single notification, during which
        // p.stage was st, and pending ends up null.
        assertEquals(listOf(st), seen); assertNull(p.pending)
    }
    @Test fun imageQueue() {
        val got = mutableListOf<CloseableImage>()
        // The executor runs work inline and the consumer collects delivered images, so delivery is
        // visible right after onSuccess.
        val q = ImageQueue({ it.run() }, { got.add(it) })
        val d = TaggedDispatcher(Holder(q), 10)
        val (a, b) = List(2) { CloseableImage() }
        // Once the queue is marked closed, a new image is closed instead of delivered; the image a
        // that was already delivered stays open, left to its consumer.
        d.onSuccess(a); q.closed.set(true); d.onSuccess(b)
        assertEquals(listOf(a), got); assertEquals(listOf(false, true), listOf(a, b).map { it.closed.get() })
    }
    @Test fun release() {
        val f = CompletableFuture<Void>()
        // releaseSession calls the real implementation but returns f, which the test completes by
        // hand to decide when the release finishes.
        val h = object : CameraHost() { override fun releaseSession(e: SessionEntry) = f.also { super.releaseSession(e) } }
        val e = SessionEntry(Session(SessionOpener())); h.releasingSessions.add(e)
        val g = G_2(); var n = 0
        // Kind 0 removes the entry from releasingSessions straight away but runs the Runnable only
        // once the returned future completes.
        DispatchTask(h, e, g, Runnable { n++ }, 0).run()
        assertTrue(h.releasingSessions.isEmpty() && g.e.isDone)
        assertEquals(0, n); f.complete(null); assertEquals(1, n)
    }
    @Test fun callbacks() {
        // Mockito's verify then confirms that the wrapper forwards each call to the wrapped
        // callback with the same arguments.
        val b: CameraCaptureSession.CaptureCallback = mock(); val w = CaptureCallbackWrapper(b)
        val s: CameraCaptureSession = mock(); val r: CaptureRequest = mock()
        val t: TotalCaptureResult = mock(); val f: CaptureFailure = mock()
        // Kinds 1 and 2 with a TotalCaptureResult reach onCaptureCompleted and onCaptureProgressed
        // once each; kind 3 with a CaptureFailure reaches onCaptureFailed.
        DispatchTask(w, s, r, t, 1).run(); DispatchTask(w, s, r, t, 2).run(); DispatchTask(w, s, r, f, 3).run()
        verify(b).onCaptureCompleted(s, r, t); verify(b).onCaptureProgressed(s, r, t); verify(b).onCaptureFailed(s, r, f)
    }
    @Test fun node() {
        val x = RuntimeException(); var fail = false; val pk = InputPacket(); val rq = ProcessingRequest(); var got: Any? = null
        // The processor records its arguments and throws x once fail is set.
        val n = ProcessingNode { p, r -> got = p to r; if (fail) throw x }
        val s = List(2) { ResultSetter() }
        // Kind 4 hands the packet and request to the node's processor, then completes the
        // ResultSetter: with null when the processor returns, exceptionally when it throws.
        DispatchTask(n, pk, rq, s[0], 4).run(); fail = true; DispatchTask(n, pk, rq, s[1], 4).run()
        // getNow(s) returns s only while the future is incomplete, so null shows it was completed
        // with a null value.
        assertEquals(pk to rq, got); assertNull(s[0].future.getNow(s))
        // The processor's exception surfaces as the cause of the ExecutionException thrown by get.
        assertSame(x, assertThrows(ExecutionException::class.java) { s[1].future.get() }.cause)
    }
}
