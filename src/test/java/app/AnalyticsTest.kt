/*
 * Drives analytics code through TaggedDispatcher and DispatchTask entry points under Robolectric,
 * then checks what lands in the logger, preferences and store they write to. The session test runs
 * on a worker thread via offMain and follows one SessionState through a start, updates while
 * disabled, re-enabling and a foreground check. The suggestions test writes a small model file
 * before each click task. The scheduling test routes payloads to a known and an unknown backend.
 */
package app

import android.os.Bundle
import app.dispatch.TaggedDispatcher
import backendimpl.BackendImpl
import callbacks.DispatchTask
import core.*
import events.EventReporter
import java.io.File
import listeners.ScheduleCallback
import measurement.*
import models.ModelTask
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import safety.CrashGuard
import scheduling.*
import sdk.SdkContext
import storeimpl.EventStore
import suggestions.ClickListener

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test fun sessions() {
        // Session ids follow the start time divided by 1000: 5250 gives 5, and 8500 later gives 8.
        val st = SessionState(1000); val l = EventLogger()
        val m = AppMeasurement(st, Diagnostics(), l); val d = TaggedDispatcher(SessionTracker(m), 0)
        fun b(i: Int) = l.events[i].value as Bundle
        fun n() = m.sessionManager().sessionCount.get()
        offMain {
            st.pendingTag.set("r"); d.startNewSession(5250)
            val u = l.userProperties.single(); assertEquals(listOf(5250L, "auto", "_sid", 5L), listOf(u.time, u.origin, u.name, u.value))
            assertEquals(listOf("_s", "_ssr"), l.events.map { it.name })
            assertEquals(5L, b(0).getLong("_sid")); assertEquals("r", b(1).getString("_ffr"))
            m.enabled = false
            // While measurement is disabled, an update 750 ms after the start leaves nothing
            // pending, but one at 8000 marks a session pending without logging events or counting
            // a session.
            d.updateSession(6000, false); assertFalse(st.sessionStartPending.get())
            d.updateSession(8000, false); assertTrue(st.sessionStartPending.get())
            assertEquals(1, n()); assertEquals(2, l.events.size)
            // Re-enabling and updating at 8500 starts the pending session: the id moves to 8 and
            // the flag clears, yet the session count stays at 1.
            m.enabled = true; d.updateSession(8500, false)
            assertEquals(8L, st.sessionId.get()); assertFalse(st.sessionStartPending.get())
            assertEquals(1, n())
            // With lastActiveTime reset to 0, the 8500 update and the foreground check together
            // take the event count from two to six, and nothing is left pending.
            st.lastActiveTime.set(0); d.checkAppForeground()
            assertFalse(st.sessionStartPending.get()); assertEquals(6, l.events.size)
        }
    }

    @Test fun suggestions() {
        val c = RuntimeEnvironment.getApplication(); SdkContext.setApplicationContext(c)
        // The model lives under filesDir/models, named after ModelTask.MTML_APP_EVENT_PREDICTION;
        // deleting it first covers the no-model path, which stores nothing.
        val f = File(c.filesDir, "models/${ModelTask.MTML_APP_EVENT_PREDICTION}.txt"); f.parentFile!!.mkdirs()
        val p = c.getSharedPreferences("suggested_events", 0); val r = EventReporter.reported; r.clear()
        fun go(id: String) = DispatchTask(JSONObject("{\"text\":\"Buy now\"}"), "Buy", ClickListener("Main"), id, 5).run()
        // Each model line is a label followed by sixteen numbers; in both layouts used below, the
        // first label, whose line holds the ones, is the one stored.
        fun w(a: String, z: String) = f.writeText(a + " 1".repeat(16) + "\n" + z + " 0".repeat(16))
        f.delete(); go("a"); assertNull(p.getString("a", null))
        w("buy", "other"); go("b"); assertEquals("buy", p.getString("b", null))
        assertEquals("buy", r.single().getString("event")); assertEquals("Buy", r[0].getString("button_text"))
        // A prediction of other is stored but not reported, so the report list stays at one entry.
        w("other", "buy"); go("c"); assertEquals("other", p.getString("c", null)); assertEquals(1, r.size)
        // After CrashGuard handles an Error for ClickListener, the task neither stores nor reports
        // anything.
        CrashGuard.handle(ClickListener::class.java, Error()); go("d"); assertNull(p.getString("d", null)); assertEquals(1, r.size)
    }

    @Test fun scheduling() {
        // Backend b carries metadata k=v, which the scheduler merges into each stored event's own
        // metadata.
        val reg = BackendRegistry(); reg.backends["b"] = BackendImpl(mapOf("k" to "v"))
        // The store runs every submitted Runnable inline, so writes are visible as soon as run
        // returns.
        val st = EventStore { it.run() }; val s = EventScheduler(reg, st); val got = mutableListOf<Exception?>()
        fun go(n: String, p: EventPayload) = DispatchTask(s, Destination(n), ScheduleCallback { got += it }, p, 6).run()
        go("b", EventPayload("e", mapOf("a" to "1"))); go("x", EventPayload("e", mapOf())); go("b", EventPayload("f", null))
        val e = st.events["b"]!!.single(); assertEquals("e", e.name); assertEquals(mapOf("a" to "1", "k" to "v"), e.metadata)
        // The callback fires once per dispatch: null on success, IllegalArgumentException naming
        // 'x' for the unknown backend, and NullPointerException for null metadata; neither failure
        // stores anything.
        assertNull(got[0]); assertTrue(got[1] is IllegalArgumentException && got[1]!!.message!!.contains("'x'"))
        assertTrue(got[2] is NullPointerException); assertEquals(3, got.size); assertNull(st.events["x"])
    }
}
