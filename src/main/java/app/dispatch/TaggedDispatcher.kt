/*
 * Serves many unrelated callbacks from one class: the private constructor stores an integer kind
 * and an untyped payload, and each method casts payload to the one type it works with. The callers
 * must therefore pair each method with the constructor that stored the matching object. The
 * constructors and methods fall into several groups: font loading, key and keyset building, a
 * compare-and-set progress state, measurement session tracking, token refresh backoff and task
 * callbacks. Font loading picks a candidate through findBestMatch, goes through temporary files
 * and records loaded families by native handle. The key methods synchronize on this instance, so a
 * new key id is checked and inserted without another key method on the same instance running in
 * between.
 */
package app.dispatch

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.camera.core.impl.T_2
import androidx.camera.core.impl.U_2
import auth.RefreshScheduler
import auth.RetryHandler
import auth.Token
import camera.ConfigProvider
import camera.ProcessorHook
import captureoptions.CaptureOptions
import checks.Checks
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.shaded.protobuf.A_2
import common.ConsumerHandler
import common.Logger
import components.Component
import crashreports.CrashController
import crashsettings.AppSettings
import crashtasks.CrashHolder
import crypto.CredentialResolver
import errors.AuthException
import familyadapters.ResourceFontAdapter
import flow.AtomicState
import flow.MutableState
import flowinternal.Markers
import fontprovider.ProvidedFont
import fontresources.FontFamily
import fontresources.FontFileEntry
import fonts.FontMatcher
import fonts.TypefaceRegistry
import holders.Holder
import hooks.Hook
import ids.IdGenerator
import imaging.CloseableImage
import imaging.ImageQueue
import insets.InsetsApi29
import insets.InsetsApi30
import insets.InsetsBase
import keyset.KeyUtil
import keyset.KeysetWrapper
import kotlin.jvm.internal.ClassReference
import layout.Registration
import layoutinfo.LayoutCallback
import measurement.AppMeasurement
import measurement.Config
import measurement.CredentialStore
import measurement.SessionTracker
import pipeline.Pipeline
import pipeline.Stage
import listeners.StageListener
import proto.KeyData
import proto.KeyEntry
import proto.KeyStatus
import proto.KeyTemplate
import proto.Keyset
import proto.KeysetBuilder
import proto.OutputPrefix
import provideradapters.ProvidedFontAdapter
import runnables.CloseHandleTask
import runnables.ProcessImageTask
import status.Done
import status.Idle
import status.Pending
import status.Running
import status.State
import support.ErrorListener
import support.Handle
import support.TypefaceFiles
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Proxy
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.NoSuchPaddingException

/**
 * The kind tag selects the behavior of onSessionFailed and onSuccess and the payload chosen by the
 * Int-only constructor. The kind is fixed by whichever secondary constructor the caller uses.
 */
class TaggedDispatcher private constructor(
    @JvmField var kind: Int,
    @JvmField var payload: Any?,
) : ConfigProvider, ProcessorHook, ErrorListener, Hook, CredentialResolver, OnFailureListener, OnSuccessListener<Any?>, SuccessContinuation<Any?, Any?> {

    /**
     * With kind 5 the failure is logged at error level and the method never returns normally.
     * Every other kind only logs a warning and returns.
     */
    override fun onSessionFailed(throwable: Throwable) {
        when (kind) {
            5 -> {
                Logger.error(
                    "ProcessingCaptureSession",
                    "open session failed ",
                    throwable
                )
                com.google.android.gms.internal.measurement.a_2.n(payload)
                throw NullPointerException()
            }

            else -> {
                Logger.warn(
                    "SurfaceProcessorNode",
                    "Downstream node failed to provide Surface.",
                    throwable
                )
                return
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun resolveCredential(id: String): Any? {
        // payload must be the CredentialStore set by the kind 25 constructor.
        return (payload as CredentialStore).fetch(id, null)
    }

    /**
     * createKeyFrom draws an id that the keyset does not yet hold. Because this method and every
     * key method it reaches are synchronized on this, no other key call on the instance can take
     * that id before the entry is appended.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun addKey(keyTemplate: KeyTemplate) {
        val entry = createKeyFrom(keyTemplate)
        val builder: A_2 = payload as KeysetBuilder
        builder.f()
        Keyset.addKey(builder.b as Keyset, entry)
    }

    /**
     * Needs the kind 11 payload, a ConcurrentHashMap from native handle to family. The typeface is
     * loaded through TypefaceRegistry.impl, not through this instance's own loaders. A null result
     * means no entry matched or loading failed.
     */
    fun createTypefaceFromFamily(context: Context, family: FontFamily, resources: Resources, style: Int): Typeface? {
        val matcher = ResourceFontAdapter(this, 11)
        // findBestMatch returns null only when family.entries is empty, because its first
        // candidate is always accepted.
        val entry = findBestMatch(family.entries, style, matcher) as FontFileEntry?
        if (entry == null) {
            return null
        }
        val impl = TypefaceRegistry.impl
        val resourceId = entry.resourceId
        val fileName = entry.fileName
        val typeface = impl.createTypefaceFromResources(context, resources, resourceId, fileName, style)
        if (typeface != null) {
            // The cache key combines resources, resource id, file name, 0 and style, so one font
            // file loaded for two styles is cached twice.
            val key = TypefaceRegistry.createResourceUid(resources, resourceId, fileName, 0, style)
            TypefaceRegistry.typefaceCache.put(key, typeface)
        }
        // The typeface's native handle keys the family lookup map.
        val nativeHandle: Long
        if (typeface != null) {
            nativeHandle = try {
                // Reflection reads a private Typeface field. Either failure is logged and mapped
                // to 0, which skips recording the family.
                val declaredField = Typeface::class.java.getDeclaredField("native_instance")
                declaredField.isAccessible = true
                (declaredField.get(typeface) as Number).toLong()
            } catch (e: NoSuchFieldException) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e)
                0L
            } catch (e: IllegalAccessException) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e)
                0L
            }
        } else {
            nativeHandle = 0L
        }
        // A handle of 0 means no typeface was made or its handle could not be read, so the map
        // receives no entry.
        if (nativeHandle != 0L) {
            (payload as ConcurrentHashMap<Long, FontFamily>).put(nativeHandle, family)
        }
        return typeface
    }

    /**
     * Returns null for an empty array or an IOException. The stream is always closed in finally,
     * even when openInputStream threw and stream is still null.
     */
    fun createTypefaceFromUris(
        context: Context,
        fonts: Array<ProvidedFont>,
        style: Int
    ): Typeface? {
        val length = fonts.size
        var stream: InputStream? = null
        if (length < 1) {
            return null
        }
        // Because length is at least 1, findBestMatch yields a candidate here.
        val font = selectBestFont(style, fonts)
        try {
            stream = context.contentResolver.openInputStream(font!!.uri)
            return createTypefaceFromStream(context, stream)
        } catch (e: IOException) {
            return null
        } finally {
            TypefaceFiles.closeQuietly(stream)
        }
    }

    /**
     * Typeface.createFromFile reads from a path, so the stream is first copied to a temporary
     * file. That file is deleted on every exit, including success, since the typeface is already
     * loaded by then. Returns null when no temp file is available, the copy fails or
     * createFromFile throws a RuntimeException.
     */
    fun createTypefaceFromStream(context: Context, inputStream: InputStream?): Typeface? {
        val file = TypefaceFiles.getTempFile(context) ?: return null
        try {
            if (!TypefaceFiles.copyStreamToFile(file, inputStream)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Same temp-file path as createTypefaceFromStream, with the resource copied in instead of a
     * stream.
     */
    fun createTypefaceFromResources(
        context: Context,
        resources: Resources,
        resourceId: Int,
        name: String,
        style: Int
    ): Typeface? {
        val file = TypefaceFiles.getTempFile(context) ?: return null
        try {
            if (!TypefaceFiles.copyResourceToFile(file, resources, resourceId)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * The id is drawn before the prefix check, so an UNKNOWN_PREFIX call still consumes a
     * generator value before it throws. New entries are always ENABLED, which setPrimaryKey
     * requires.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun createKey(keyData: KeyData, outputPrefixType: OutputPrefix): KeyEntry {
        val keyId = generateNewKeyId()
        if (outputPrefixType == OutputPrefix.UNKNOWN_PREFIX) {
            throw GeneralSecurityException("unknown output prefix type")
        }
        val builder: A_2 = KeyEntry.newBuilder()
        // builder.f() is called before each write to builder.b, the same pattern used in addKey
        // and setPrimaryKey.
        builder.f()
        KeyEntry.setKeyData(builder.b as KeyEntry, keyData)
        builder.f()
        KeyEntry.setKeyId(builder.b as KeyEntry, keyId)
        val status = KeyStatus.ENABLED
        builder.f()
        KeyEntry.setStatus(builder.b as KeyEntry, status)
        builder.f()
        KeyEntry.setOutputPrefixType(builder.b as KeyEntry, outputPrefixType)
        return builder.b() as KeyEntry
    }

    /**
     * Needs the kind 18 payload, a ClassLoader. A dynamic proxy implementing
     * java.util.function.Consumer from that loader forwards calls to a ConsumerHandler wrapping
     * listener. The proxy is then registered on obj by reflection.
     */
    fun addWindowLayoutListener(
        obj: Any,
        consumerClass: ClassReference,
        activity: Activity,
        listener: LayoutCallback
    ): Registration {
        val handler = ConsumerHandler(consumerClass, listener)
        val proxy: Any = Proxy.newProxyInstance(payload as ClassLoader?, arrayOf(getConsumerClass()), handler)
        val objClass = obj.javaClass
        val consumerType = getConsumerClass()
        objClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerType).invoke(obj, activity, proxy)
        val method = obj.javaClass.getMethod("removeWindowLayoutInfoListener", getConsumerClass())
        // The Registration keeps the remove method, the target and the same proxy, so that exact
        // proxy instance can be unregistered later.
        return Registration(method, obj, proxy)
    }

    /**
     * Returns null only for an empty array.
     */
    fun selectBestFont(style: Int, fonts: Array<ProvidedFont>): ProvidedFont? {
        return findBestMatch(fonts, style, ProvidedFontAdapter(this, 11)) as ProvidedFont?
    }

    /**
     * Needs the kind 13 payload. The stored Markers.NULL sentinel, compared by identity, is
     * reported as null.
     */
    fun getCurrentState(): State? {
        val flow = payload as AtomicState
        val nullMarker = Markers.NULL
        val current = AtomicState.STATE_UPDATER.get(flow)
        return (if (current === nullMarker) null else current) as State?
    }

    /**
     * Built from the builder's current keyset while holding the lock, so no key can be added or
     * made primary part way through.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getKeysetHandle(): KeysetWrapper? {
        return KeysetWrapper.fromKeyset((payload as KeysetBuilder).b() as Keyset)
    }

    /**
     * Linear scan over the current keys; an empty keyset returns false.
     */
    @Synchronized
    fun containsKeyId(keyId: Int): Boolean {
        val keyset = (payload as KeysetBuilder).b as Keyset
        for (item in Collections.unmodifiableList(keyset.keyList())) {
            val entry = item as KeyEntry
            if (entry.keyId() == keyId) {
                return true
            }
        }
        return false
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun createKeyFrom(keyTemplate: KeyTemplate): KeyEntry {
        return createKey(KeyUtil.keyDataFrom(keyTemplate), keyTemplate.outputPrefixType())
    }

    /**
     * Draws ids until one is absent from the keyset, so a repeated generator value only causes
     * another draw. Locks are reentrant, so calling the synchronized containsKeyId from here does
     * not block.
     */
    @Synchronized
    fun generateNewKeyId(): Int {
        var keyId: Int
        do {
            keyId = IdGenerator.nextId()
        } while (containsKeyId(keyId))
        return keyId
    }

    /**
     * A null payload, as left by kind 19, yields null rather than a cast failure.
     */
    override fun getConfig(): T_2? {
        return payload as U_2?
    }

    /**
     * Only AuthException triggers a reschedule; any other exception is ignored. Example: a delay
     * of 240 becomes 480, so nextRefreshTime is now plus 480000 ms and the refresh task is posted
     * with that same delay.
     */
    override fun onFailure(exc: Exception) {
        if (exc is AuthException) {
            val logger = RefreshScheduler.logger
            logger.log("Failure to refresh token; scheduling refresh after failure")
            val scheduler = (payload as RetryHandler).scheduler
            val delaySeconds = scheduler.retryDelaySeconds.toInt()
            // Doubles the delay up to 960 seconds; any other value restarts at 30.
            scheduler.retryDelaySeconds =
                if (delaySeconds != 30 && delaySeconds != 60 && delaySeconds != 120 && delaySeconds != 240 && delaySeconds != 480) {
                    if (delaySeconds != 960) 30L else 960L
                } else {
                    2L * scheduler.retryDelaySeconds
                }
            val currentTimeMillis = System.currentTimeMillis()
            // nextRefreshTime and the postDelayed delay come from the same retryDelaySeconds, so
            // the logged time matches when the task is due.
            scheduler.nextRefreshTime = scheduler.retryDelaySeconds * 1000L + currentTimeMillis
            logger.log("Scheduling refresh for " + scheduler.nextRefreshTime)
            scheduler.handler.postDelayed(scheduler.refreshTask, scheduler.retryDelaySeconds * 1000L)
        }
    }

    /**
     * Kind 5 only checks that the result is a Void. Any kind other than 5 or 10 treats the result
     * as a token string.
     */
    override fun onSuccess(obj: Any?) {
        when (kind) {
            5 -> {
                obj as Void?
                return
            }

            10 -> {
                val handle = obj as Handle
                val queue = (payload as Holder).target as ImageQueue
                // A closed queue no longer accepts work, so the handle is closed here instead of
                // being left open.
                if (queue.closed.get()) {
                    (handle as CloseableImage).close()
                } else {
                    // The close task is submitted alongside processing so the handle is closed
                    // through the queue after use.
                    queue.submit(ProcessImageTask(20, queue, handle), CloseHandleTask(handle, 14))
                }
                return
            }

            else -> {
                val str = obj as String
                (payload as TaskCompletionSource<Token>).setResult(Token(str, null, null))
                return
            }
        }
    }

    /**
     * The kind picks the payload. Kind 11 gets an empty font map, 13 an AtomicState starting at
     * Idle, and 19 keeps null. Kind 12 gets an insets object by SDK level, for example InsetsApi29
     * on API 29. Every other kind gets U_2.b().
     */
    constructor(kind: Int) : this(kind, null as Any?) {
        when (kind) {
            11 -> {
                payload = ConcurrentHashMap<Long, FontFamily>()
            }

            12 -> {
                val sdkInt = Build.VERSION.SDK_INT
                payload =
                    if (sdkInt >= Build.VERSION_CODES.R) {
                        InsetsApi30()
                    } else {
                        if (sdkInt >= Build.VERSION_CODES.Q) {
                            InsetsApi29()
                        } else {
                            InsetsBase()
                        }
                    }
            }

            13 -> {
                payload = AtomicState(Idle)
            }

            19 -> {
            }

            else -> {
                payload = U_2.b()
            }
        }
    }

    /**
     * Kind 20 with the activity as payload.
     */
    constructor(activity: SignInHubActivity) : this(20, activity as Any?)

    /**
     * Needs the Pipeline payload. The stage is set before listeners run, so each onReady sees the
     * new stage. The list is cleared afterwards, so each listener fires only once.
     */
    fun releaseSurfaces(stage: Stage) {
        val pipeline = payload as Pipeline
        pipeline.stage = stage
        for (listener in pipeline.listeners as LinkedList<StageListener>) {
            listener.onReady()
        }
        (payload as Pipeline).listeners.clear()
        (payload as Pipeline).pending = null
    }

    /**
     * The camera2 key is translated to its option before being written into the U_2 payload.
     */
    fun setCaptureOption(key: CaptureRequest.Key<*>, value: Any?) {
        val option = CaptureOptions.optionFor(key)
        (payload as U_2).k(option, value)
    }

    /**
     * Scans entries by index for the first one with this id. Ids are unique when created through
     * generateNewKeyId. A found but non-ENABLED key throws, and an id that is never found throws
     * "key not found".
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun setPrimaryKey(keyId: Int) {
        var index = 0
        while (index < ((payload as KeysetBuilder).b as Keyset).keyCount()) {
            val entry = ((payload as KeysetBuilder).b as Keyset).keyAt(index)
            if (entry.keyId() == keyId) {
                if (entry.status() != KeyStatus.ENABLED) {
                    throw GeneralSecurityException("cannot set key as primary because it's not enabled: $keyId")
                }
                val builder: A_2 = payload as KeysetBuilder
                builder.f()
                Keyset.setPrimaryKeyId(builder.b as Keyset, keyId)
                return
            }
            index++
        }
        throw GeneralSecurityException("key not found: $keyId")
    }

    /**
     * A compare-and-set loop that retries whenever another thread changed the state between the
     * read and the write. Pending and Idle are always replaced, Done is never replaced, and
     * Running is replaced only by higher progress. Example: Running at 40 ignores a new state at
     * 30 but takes one at 50.
     */
    fun updateState(newState: State) {
        val flow = payload as MutableState
        var atomic: AtomicState
        var update: Any?
        var expected: Any?
        do {
            atomic = flow as AtomicState
            update = Markers.NULL
            expected = AtomicState.STATE_UPDATER.get(atomic)
            // The raw value may be the Markers.NULL sentinel, which the when below sees as null.
            if (expected === update) {
                expected = null
            }
            val current = expected as State?
            val next: State = when (current) {
                is Pending, Idle -> newState
                is Running -> if (newState.progress > current.progress) newState else current
                is Done -> current
                else -> throw NoWhenBranchMatchedException()
            }
            // A null expected value is turned back into the sentinel, so the compare-and-set
            // matches the object actually stored.
            if (expected == null) {
                expected = update
            }
            update = next
        } while (!atomic.updateState(expected, update))
    }

    constructor(component: Component) : this(28, component as Any?)

    /**
     * Delegates through the (obj, kind) constructor, giving kind 25 with the store as payload.
     */
    constructor(credentialStore: CredentialStore) : this(credentialStore, 25)

    /**
     * Kind 22; a null config is rejected through Checks.requireNonNull.
     */
    constructor(config: Config) : this(22, config as Any?) {
        Checks.requireNonNull(config)
    }

    constructor(taskSource: TaskCompletionSource<Token>) : this(
        27,
        taskSource as Any?
    )

    constructor(loader: ClassLoader) : this(18, loader as Any?)

    /**
     * Takes its arguments in the reverse order of the primary constructor.
     */
    constructor(obj: Any?, kind: Int) : this(kind, obj)

    /**
     * Throws ClassNotFoundException when the payload loader cannot see
     * java.util.function.Consumer.
     */
    @Throws(ClassNotFoundException::class)
    fun getConsumerClass(): Class<*> {
        return (payload as ClassLoader).loadClass("java.util.function.Consumer")
    }

    /**
     * Null settings only log a warning. Otherwise the controller is prepared, cached reports are
     * uploaded on the background executor and reportActionTask is completed. trySetResult does not
     * throw if that task is already complete. The returned task is always already completed with
     * null.
     */
    override fun then(obj: Any?): Task<Any?> {
        if ((obj as AppSettings?) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
        } else {
            CrashController.prepare((payload as CrashHolder).controller)
            val controller = (payload as CrashHolder).controller
            controller.reportUploader.upload(controller.backgroundWorker.executor, null)
            (payload as CrashHolder).controller.reportActionTask.trySetResult(null)
        }
        return Tasks.forResult(null)
    }

    /**
     * Does nothing unless the session has timed out. Then it marks a start as pending and checks
     * this process's importance, starting a session at the current time only when the app is in
     * the foreground.
     */
    fun checkAppForeground() {
        val tracker = payload as SessionTracker
        tracker.checkOnWorkerThread()
        val measurement = tracker.host
        val sessionState = measurement.sessionState
        AppMeasurement.checkSessionState(sessionState)
        if (sessionState.isSessionTimedOut(System.currentTimeMillis())) {
            val pendingState = measurement.sessionState
            AppMeasurement.checkSessionState(pendingState)
            pendingState.sessionStartPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // When the app is not in the foreground, the pending flag set above stays set for a
            // later updateSession.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val diagnostics = measurement.diagnostics
                AppMeasurement.checkDiagnostics(diagnostics)
                diagnostics.verbose.log("Detected application was in foreground")
                startNewSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * A timeout marks a start as pending and notifies the session manager. The last active time is
     * always updated. A pending start, whether set here or left by checkAppForeground, then begins
     * a session at timeMillis.
     */
    fun updateSession(timeMillis: Long, flag: Boolean) {
        val tracker = payload as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.ensureInitialized()
        val measurement = tracker.host
        val sessionState = measurement.sessionState
        AppMeasurement.checkSessionState(sessionState)
        val timedOut = sessionState.isSessionTimedOut(timeMillis)
        val currentState = measurement.sessionState
        if (timedOut) {
            AppMeasurement.checkSessionState(currentState)
            currentState.sessionStartPending.set(true)
            tracker.host.sessionManager().onNewSession()
        }
        AppMeasurement.checkSessionState(currentState)
        currentState.lastActiveTime.set(timeMillis)
        if (currentState.sessionStartPending.get()) {
            startNewSession(timeMillis)
        }
    }

    /**
     * When the host is disabled nothing changes, and any pending flag stays set.
     */
    fun startNewSession(timeMillis: Long) {
        val tracker = payload as SessionTracker
        tracker.checkOnWorkerThread()
        if (tracker.host.isEnabled()) {
            val measurement = tracker.host
            val sessionState = measurement.sessionState
            AppMeasurement.checkSessionState(sessionState)
            sessionState.lastActiveTime.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val diagnostics = measurement.diagnostics
            AppMeasurement.checkDiagnostics(diagnostics)
            diagnostics.verbose.logValue(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, for example 12345678 ms gives
            // 12345.
            val sid = timeMillis / 1000L
            val host = tracker.host
            val eventLogger = host.eventLogger
            AppMeasurement.checkEventLogger(eventLogger)
            eventLogger.setUserProperty(timeMillis, sid, "auto", "_sid")
            val currentState = measurement.sessionState
            AppMeasurement.checkSessionState(currentState)
            currentState.sessionId.set(sid)
            // Cleared only after the new id is stored, so a pending start is consumed by exactly
            // one session.
            currentState.sessionStartPending.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sid)
            val sessionLogger = host.eventLogger
            AppMeasurement.checkEventLogger(sessionLogger)
            sessionLogger.logEvent("auto", "_s", bundle, timeMillis)
            val tag = currentState.pendingTag.get()
            // TextUtils.isEmpty is true for both null and empty, so _ssr is logged only when a tag
            // is set.
            if (!TextUtils.isEmpty(tag)) {
                val tagBundle = Bundle()
                tagBundle.putString("_ffr", tag)
                AppMeasurement.checkEventLogger(sessionLogger)
                sessionLogger.logEvent("auto", "_ssr", tagBundle, timeMillis)
            }
        }
    }

    companion object {
        // Scores each candidate by weight distance (400 regular, 700 bold) and italic mismatch; lowest wins.
        @JvmStatic
        fun findBestMatch(
            typefaces: Array<out Any?>,
            style: Int,
            matcher: FontMatcher
        ): Any? {
            // Bit 0 of style selects bold (700) over regular (400), and bit 1 selects italic. For
            // example, style 3 asks for weight 700, italic.
            val weight = if ((style and Typeface.BOLD) == 0) 400 else 700
            val italic = (style and Typeface.ITALIC) != 0
            var bestScore = Int.MAX_VALUE
            var best: Any? = null
            for (candidate in typefaces) {
                val stylePenalty: Int
                // The weight gap is doubled, so any gap of at least 1 outweighs the italic penalty
                // of 1. With style 1, an italic 700 scores 1 and beats an upright 600, which
                // scores 200.
                val weightPenalty: Int = Math.abs(matcher.weightOf(candidate) - weight) * 2
                if (matcher.isItalicOf(candidate) == italic) {
                    stylePenalty = 0
                } else {
                    stylePenalty = 1
                }
                val score = weightPenalty + stylePenalty
                // The strict comparison keeps the earlier candidate on ties. The null check
                // accepts the first candidate whatever its score.
                if (best == null || bestScore > score) {
                    bestScore = score
                    best = candidate
                }
            }
            return best
        }
    }
}
