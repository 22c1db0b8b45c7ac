/*
 * Covers settings persistence and crash metadata: saving bridge settings to shared preferences,
 * reading a cached settings file, writing per-session metadata files, and uploading cached reports
 * once settings arrive. The init block points SdkContext at a wrapper that captures the
 * SharedPreferences the code opens, so tests can read back exactly what was written. JUnit builds
 * a new instance per test, so each test installs the wrapper again and starts with prefs null.
 */
package app

import android.content.ContextWrapper
import android.content.SharedPreferences
import app.core.ObjectAdapter
import app.dispatch.TaggedDispatcher
import app.events.WebViewSupport
import callbacks.DispatchTask
import crash.MetadataHolder
import crashreports.*
import crashsettings.AppSettings
import crashstore.MetadataStore
import crashtasks.CrashHolder
import files.FileStore
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import sdk.SdkContext

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private var prefs: SharedPreferences? = null

    init {
        SdkContext.setApplicationContext(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            // Returning itself keeps code that asks for the application context on this wrapper,
            // so its preferences calls are still captured.
            override fun getApplicationContext() = this
            // Remembers the last preferences file opened so tests can read it back through prefs.
            override fun getSharedPreferences(name: String, mode: Int) = super.getSharedPreferences(name, mode).also { prefs = it }
        })
    }

    @Test fun savesFullSettingsAndMasksKey() {
        WebViewSupport.saveCloudBridgeSettings(hashMapOf("dataset_id" to "d1", "url" to "https://x", "access_key" to "secret"))
        assertEquals("secret", prefs!!.getString("access_key", null))
        val log = ShadowLog.getLogsForTag("x1.f").single().msg
        // The log shows the dataset id but masks the access key as ****.
        assertTrue(log.contains("d1") && log.contains("****") && !log.contains("secret"))
    }

    @Test fun incompleteSettingsSaveNothing() {
        WebViewSupport.saveCloudBridgeSettings(hashMapOf("dataset_id" to "d1", "url" to "https://x"))
        // Without access_key nothing is stored or logged, yet prefs is non-null, so the
        // preferences were still opened.
        assertTrue(prefs!!.all.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("x1.f").isEmpty())
    }

    /**
     * Kotlin runs initializers in declaration order, so these come after the init block has set
     * SdkContext.
     */
    private val root = RuntimeEnvironment.getApplication().filesDir
    private val store = FileStore(root)

    @Test fun readsCachedSettings() {
        val adapter = ObjectAdapter(store)
        // The adapter's target is the cache file: a missing file gives null, valid JSON is parsed,
        // and malformed JSON gives null rather than throwing.
        assertNull(adapter.readCachedSettings())
        val file = adapter.target as File
        file.writeText("""{"a":1}""")
        assertEquals(1, adapter.readCachedSettings()!!.getInt("a"))
        file.writeText("{bad")
        assertNull(adapter.readCachedSettings())
    }

    @Test fun writesSessionMetadata() {
        val meta = MetadataStore(store)
        // Kind 7 writes the user id, the custom keys and the rollouts for session s1 into separate
        // files in the store.
        DispatchTask(MetadataHolder(AtomicMarkableReference("u1", false), meta), "s1", mapOf("k" to "v"), listOf(mapOf("id" to "r")), 7).run()
        assertTrue(store.sessionFile("s1", "user-data").readText().contains("u1"))
        assertEquals("""{"k":"v"}""", store.sessionFile("s1", "keys").readText())
        assertTrue(store.sessionFile("s1", "rollouts-state").readText().contains("\"id\":\"r\""))
        DispatchTask(MetadataHolder(AtomicMarkableReference(null, false), meta), "s2", mapOf<String, String>(), listOf<Any>(), 7).run()
        // A null user id writes no user-data file at all.
        assertFalse(store.sessionFile("s2", "user-data").exists())
    }

    @Test fun uploadsCachedReportsOnSettings() {
        val sent = mutableListOf<Any>()
        val ran = mutableListOf<Runnable>()
        // The worker's executor only queues runnables, so the upload step can be run by hand
        // later.
        val controller = CrashController(ReportUploader { sent.add(it) }, BackgroundWorker(Executor { ran.add(it) }))
        controller.reportUploader.cache.add("r1")
        val dispatcher = TaggedDispatcher(CrashHolder(controller), 3)
        // Null settings log a warning and leave the report task incomplete, with nothing queued.
        dispatcher.then(null)
        assertTrue(ShadowLog.getLogs().any { it.type == android.util.Log.WARN && it.msg.contains("null app settings") })
        assertTrue(ran.isEmpty() && !controller.reportActionTask.task.isComplete)
        // Real settings complete the report task at once but only queue the upload; nothing has
        // been sent yet.
        dispatcher.then(AppSettings())
        assertTrue(sent.isEmpty() && controller.reportActionTask.task.isSuccessful)
        // Running the queued work sends r1 and empties the cache.
        ran.single().run()
        assertEquals(listOf<Any>("r1"), sent)
        assertTrue(controller.reportUploader.cache.isEmpty())
    }
}
