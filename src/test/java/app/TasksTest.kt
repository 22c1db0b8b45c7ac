/*
 * Tests task and callback adapters built on the Tasks API: credential attachment on sign-in, text
 * and token results, token-refresh backoff, a forward-only state holder, reply forwarding and app
 * initialization. offMain, which other test files also use, runs a block on a fresh thread and
 * rethrows its failure on the test thread. Backoff timing is driven by the shadow clock of the
 * main Looper.
 */
package app

import android.os.Handler
import android.os.Looper.getMainLooper
import app.core.ObjectAdapter
import app.dispatch.TaggedDispatcher
import auth.*
import authapi.*
import callbacks.DispatchTask
import channels.*
import com.google.android.gms.tasks.*
import coreplugin.*
import errors.AuthException
import flow.AtomicState
import java.time.Duration.ofSeconds
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import replies.ThreadedReply
import status.*
import streams.EventForwarder

/**
 * Declared internal so other test classes in this module, such as AnalyticsTest, can call it.
 */
internal fun offMain(f: () -> Unit) {
    var e: Throwable? = null
    // join waits for the thread and makes its writes, including e, visible here; catching
    // Throwable keeps an assertion error from ending only the worker thread.
    Thread { try { f() } catch (x: Throwable) { e = x } }.apply { start(); join() }
    // Rethrowing on the calling thread lets JUnit report the failure.
    e?.let { throw it }
}

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    @Test fun credential() {
        val t = Tasks.forResult<Any>(1)
        // Without a credential, the task passes through unchanged.
        assertSame(t, ObjectAdapter(CredentialHolder(null), 0).then(t))
        val c = Credential(); val a = ObjectAdapter(CredentialHolder(c), 0)
        val u = UserImpl(); val i = AdditionalInfo()
        // With a credential, a successful result is rebuilt with the same user and info plus that
        // credential.
        val r = (a.then(Tasks.forResult(SignInResultImpl(u, i, null))) as Task<*>).result as SignInResultImpl
        assertTrue(r.user === u && r.userInfo === i && r.credential === c)
        val e = CredentialException("x")
        // A CredentialException passes through as the same instance, with the credential attached
        // to it.
        assertSame(e, (a.then(Tasks.forException<Any>(e)) as Task<*>).exception)
        assertSame(c, e.credential)
    }

    @Test fun textAndToken() {
        val s = TaskCompletionSource<Any>()
        // Kind 5 ignores this success, while the one-argument adapter completes the task with the
        // text wrapped in a TextResult.
        ObjectAdapter(s, 5).onSuccess("t"); assertFalse(s.task.isComplete)
        ObjectAdapter(s).onSuccess("t"); assertEquals("t", (s.task.result as TextResult).text)
        assertEquals(true, ObjectAdapter(s).then("x" as Any).result)
        val k = TaskCompletionSource<Token>()
        // Likewise, kind 5 leaves the token task incomplete on null, while the one-argument
        // dispatcher completes it with a Token holding v.
        TaggedDispatcher(k, 5).onSuccess(null); assertFalse(k.task.isComplete)
        TaggedDispatcher(k).onSuccess("v"); assertEquals("v", k.task.result.value)
    }

    @Test fun backoff() {
        var n = 0
        val s = RefreshScheduler(Handler(getMainLooper())) { n++ }
        val d = TaggedDispatcher(RetryHandler(s), 0); val l = Shadows.shadowOf(getMainLooper())
        s.retryDelaySeconds = 30
        // Starting from 30 s, an AuthException doubles the delay to 60 and schedules a refresh
        // about a minute ahead.
        d.onFailure(AuthException("x")); assertEquals(60L, s.retryDelaySeconds)
        assertTrue(s.nextRefreshTime - System.currentTimeMillis() in 50000..60000)
        // The refresh has not run after 59 s and runs exactly once at 60 s.
        l.idleFor(ofSeconds(59)); assertEquals(0, n)
        l.idleFor(ofSeconds(1)); assertEquals(1, n)
        // Other exceptions schedule nothing and leave the delay unchanged, even 5000 s later.
        d.onFailure(Exception()); l.idleFor(ofSeconds(5000)); assertEquals(1, n); assertEquals(60L, s.retryDelaySeconds)
        // Each further AuthException doubles the delay, 120 up to 960, where it stops growing.
        for (x in longArrayOf(120, 240, 480, 960, 960)) { d.onFailure(AuthException("x")); assertEquals(x, s.retryDelaySeconds) }
        // A delay of 7 does not double to 14; the result is raised to 30.
        s.retryDelaySeconds = 7; d.onFailure(AuthException("x")); assertEquals(30L, s.retryDelaySeconds)
    }

    @Test fun state() {
        val d = TaggedDispatcher(13)
        assertSame(Idle, d.getCurrentState())
        // Running states only move forward: Running(5) after Running(10) is dropped, and
        // Running(20) replaces it.
        val r = Running(10); d.updateState(r); d.updateState(Running(5)); assertSame(r, d.getCurrentState())
        val q = Running(20); d.updateState(q); assertSame(q, d.getCurrentState())
        // Done is final, so a later Running(50) is ignored.
        val f = Done(); d.updateState(f); d.updateState(Running(50)); assertSame(f, d.getCurrentState())
        // A holder seeded with null reports null rather than Idle.
        assertNull(TaggedDispatcher(AtomicState(null), 13).getCurrentState())
    }

    @Test fun errors() {
        val got = mutableListOf<Any?>(); val k = { c: String?, m: String?, x: Any? -> got.addAll(listOf(c, m, x)); Unit }
        // Kind 8 passes the code, message and details straight to the reply callback.
        DispatchTask(ThreadedReply(k), "c", "m", 1, 8).run()
        val f = EventForwarder()
        // With no output set, kind 9 drops the event.
        DispatchTask(f, "a", "b", 2, 9).run()
        f.output = EventOutput(k)
        // Once an output exists, events pass through with their nulls intact.
        DispatchTask(f, "e", null, null, 9).run()
        assertEquals(listOf("c", "m", 1, "e", null, null), got)
    }

    @Test fun appStart() {
        val c = RuntimeEnvironment.getApplication()
        // Every public field of AppSettings is set to its own name by reflection, so each copied
        // value can be traced back to its source field.
        val s = AppSettings(); s.javaClass.fields.forEach { it.set(s, it.name) }
        val (ok, bad) = List(2) { TaskCompletionSource<AppDetails>() }
        offMain {
            // Both tasks are complete when run returns, because their results are read right after
            // offMain without waiting.
            DispatchTask(AppInitializer(c), s, "n", ok, 10).run()
            DispatchTask(AppInitializer(c), AppSettings().apply { applicationId = "i" }, "m", bad, 10).run()
        }
        val r = ok.task.result; assertEquals("n", r.name)
        // Each options field equals its own name, so it was copied from the settings field of the
        // same name.
        assertTrue(r.options.javaClass.fields.all { it.get(r.options) == it.name })
        // The auth domain is also recorded under the app name.
        assertEquals("authDomain", AppInitializer.authDomains["n"])
        assertEquals("ApiKey must be set.", bad.task.exception!!.message)
    }
}
