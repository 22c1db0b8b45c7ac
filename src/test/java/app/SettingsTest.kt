package app

import android.content.ContextWrapper
import android.content.SharedPreferences
import app.events.WebViewSupport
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
            override fun getApplicationContext() = this
            override fun getSharedPreferences(name: String, mode: Int) = super.getSharedPreferences(name, mode).also { prefs = it }
        })
    }

    @Test fun savesFullSettingsAndMasksKey() {
        WebViewSupport.saveCloudBridgeSettings(hashMapOf("dataset_id" to "d1", "url" to "https://x", "access_key" to "secret"))
        assertEquals("secret", prefs!!.getString("access_key", null))
        val log = ShadowLog.getLogsForTag("x1.f").single().msg
        assertTrue(log.contains("d1") && log.contains("****") && !log.contains("secret"))
    }

    @Test fun incompleteSettingsSaveNothing() {
        WebViewSupport.saveCloudBridgeSettings(hashMapOf("dataset_id" to "d1", "url" to "https://x"))
        assertTrue(prefs!!.all.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("x1.f").isEmpty())
    }
}
