package callbacks

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.camera.core.impl.G_2

import appsetup.AppInstance
import appsetup.AppOptions

import backendimpl.BackendImpl

import bridge.BridgeRegistrar

import capture.CaptureCallbackWrapper

import channels.ChannelSender
import channels.EventOutput
import channels.Messenger
import channels.PayloadCodec
import channels.ResultSink

import collections.ListHelpers

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import completion.ResultSetter

import core.Checks
import core.Destination
import core.EventPayload

import coreplugin.AppDetails
import coreplugin.AppInitializer
import coreplugin.AppSettings

import crash.MetadataHolder

import crashstore.MetadataStore
import crashstore.UserRecord

import events.EventReporter

import executors.ExecutorSource

import futureutils.CombinedFuture
import futureutils.FutureWrappers

import input.InputPacket

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import ioutil.Closer

import listeners.ScheduleCallback

import models.ModelTask
import models.Predictor

import outcome.Outcome

import replies.ThreadedReply

import results.Results

import safety.CrashGuard

import scheduling.EventScheduler

import sdk.SdkEnvironment

import storeimpl.EventStore

import streams.EventForwarder

import suggestions.ClickListener
import suggestions.FeatureExtractor
import suggestions.PredictionCache

import utils.SdkUtils

import webkitcompat.ResourceErrorCompat

import webviewbridge.BridgeError
import webviewbridge.BridgedWebViewClient
import webviewbridge.ChannelReply
import webviewbridge.ClientReplyHandler
import webviewbridge.CompatWebViewClient
import webviewbridge.ReplyHandler
import webviewbridge.WebViewRegistrar

import work.ProcessingNode
import work.ProcessingRequest
import work.WorkTask

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

import org.json.JSONObject

/**
 * Runs one of several deferred callbacks; [kind] selects which one and the
 * other four values are its arguments.
 */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) :
    Runnable {
    override fun run() {
        when(kind){

            0 -> {
                // The four constructor values are destructured in order. A wrong type for the kind
                // fails its cast with ClassCastException.
                val (p0, p1, listener, callback) = listOf(first, second, third, fourth)
                callback as Runnable
                p0 as CameraHost
                p1 as SessionEntry
                // The entry leaves releasingSessions before its release starts, whatever the
                // release later does.
                p0.releasingSessions.remove(p1)
                val released = p0.releaseSession(p1)
                listener as G_2
                listener.a()
                val pending = FutureWrappers.wrap(listener.e)
                // The callback runs on the executor only after both the session release and the
                // listener's wrapped future have finished.
                CombinedFuture(
                    arrayListOf(released, pending), false, ExecutorSource.executor()
                ).addListener(callback, ExecutorSource.executor())
            }

            1 -> {
                val (p0, p1, p2, p3) = listOf(first, second, third, fourth)
                p0 as CaptureCallbackWrapper
                p0.callback.onCaptureCompleted(
                    p1 as CameraCaptureSession, p2 as CaptureRequest, p3 as TotalCaptureResult
                )
            }

            2 -> {
                val (p0, p1, p2, p3) = listOf(first, second, third, fourth)
                p0 as CaptureCallbackWrapper
                p0.callback.onCaptureProgressed(
                    p1 as CameraCaptureSession, p2 as CaptureRequest, p3 as CaptureResult
                )
            }

            3 -> {
                val (p0, p1, p2, p3) = listOf(first, second, third, fourth)
                p0 as CaptureCallbackWrapper
                p0.callback.onCaptureFailed(
                    p1 as CameraCaptureSession, p2 as CaptureRequest, p3 as CaptureFailure
                )
            }

            4 -> {

                val (p0, p1, p2, p3) = listOf(first, second, third, fourth)
                p0 as ProcessingNode
                p1 as InputPacket
                p2 as ProcessingRequest
                p3 as ResultSetter
                // set(null) is reached only if process returns normally. A RuntimeException goes
                // to the setter. Any other Throwable escapes run.
                try {
                    p0.processor.process(p1, p2)
                    p3.set(null)
                } catch (e: RuntimeException) {
                    p3.setException(e)
                }

            }

            5 -> {
                val (p0, p1, p2, p3) = listOf(first, second, third, fourth)
                p0 as JSONObject
                p1 as String
                p2 as ClickListener
                p3 as String
                // The whole prediction is skipped while CrashGuard has ClickListener disabled.
                if (!CrashGuard.isDisabled(ClickListener::class.java)) {
                    try {
                        val viewStructureString =
                            (SdkUtils.textFor(SdkEnvironment.context()) as String).lowercase(Locale.getDefault())
                        val viewStructure= FeatureExtractor.extract(viewStructureString,p0)
                        val viewStructureHash = FeatureExtractor.buildText(p1, p2.screenName, viewStructureString)
                        // A null feature vector means no prediction is made and nothing is cached.
                        if (viewStructure != null) {
                            val result: Array<String>? = Predictor.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                arrayOf(viewStructure),
                                arrayOf(viewStructureHash)
                            )
                            if (result != null) {
                                val prediction = result[0]
                                // The prediction is cached under p3 even when it is "other". Only
                                // other labels are reported as events.
                                PredictionCache.save(p3, prediction)
                                if (prediction != "other") {
                                    EventReporter.report(prediction, p1, viewStructure)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    } catch (throwable: Throwable) {
                        // Exceptions are swallowed by the catch above, so only other Throwables
                        // such as Errors reach CrashGuard.
                        CrashGuard.handle(ClickListener::class.java, throwable)
                    }
                }

            }

            6 -> {

                val (p0,p1,p2,p3) = listOf(first, second, third, fourth)
                p0 as EventScheduler
                p1 as Destination
                p2 as ScheduleCallback
                p3 as EventPayload
                val logger = EventScheduler.logger
                try {
                    val backend = p0.backendRegistry
                    val transport = backend.get(p1.backendName)
                    // An unregistered backend name is reported to the callback as an
                    // IllegalArgumentException, and nothing is queued.
                    if (transport == null) {
                        val m = "Transport backend '" + p1.backendName + "' is not registered"
                        logger.warning(m)
                        p2.onSchedule(IllegalArgumentException(m))
                    } else {
                        // The decorated payload is handed to the store's executor as a WorkTask.
                        // The callback then receives null to signal success.
                        val decorated = (transport as BackendImpl).decorate(p3)
                        (p0.store as EventStore).execute(WorkTask(p0, p1, decorated, 2))
                        p2.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    // Failures, including those from decorate or the casts, reach the callback
                    // instead of being thrown from run.
                    p2.onSchedule(e)
                }

            }

            7 -> {
                val (p0,p1,p2,p3) = listOf(first, second, third, fourth)
                p0 as MetadataHolder
                p1 as String?
                p2 as Map<String, String>
                p3 as List<*>
                // The user-data file is written only while the marked reference holds a user id.
                if ((p0.userIdRef as AtomicMarkableReference<*>).reference as String? != null) {
                    val store = p0.store as MetadataStore
                    val userId = (p0.userIdRef as AtomicMarkableReference<*>).reference as String?
                    val file: File = store.files.sessionFile(p1, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val json = UserRecord(userId).toString()
                        writer =
                            BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                        writer.write(json)
                        writer.flush()
                    } catch (e: Exception) {
                        // A failed write is only logged. Unlike the rollouts branch, the file is
                        // not discarded.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // Runs on success and failure. The writer is still null if opening the
                        // stream failed.
                        Closer.closeQuietly(writer, "Failed to close user metadata file.")
                    }
                }

                // An empty key map leaves the stored keys untouched.
                if(!p2.isEmpty()){
                    (p0.store as MetadataStore).writeKeys(p1, p2, false)
                }

                // An empty rollout list writes nothing for this session.
                if(!p3.isEmpty()){
                    val file: File = (p0.store as MetadataStore).files.sessionFile(p1, "rollouts-state")
                    if (p3.isEmpty()) {
                        MetadataStore.clear(file, "Rollout state is empty for session: $p1")
                    } else {
                        var writer: BufferedWriter? = null
                        try {
                            val content = MetadataStore.serializeRollouts(p3)
                            writer = BufferedWriter(
                                OutputStreamWriter(
                                    FileOutputStream(file), MetadataStore.CHARSET
                                )
                            )
                            writer.write(content)
                            writer.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            // A failed rollouts write hands the file to MetadataStore.discard, so
                            // no partial state is kept under that name.
                            MetadataStore.discard(file)
                        } finally {
                            Closer.closeQuietly(writer, "Failed to close rollouts state file.")
                        }
                    }

                }
            }

            8 -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as ThreadedReply
                (p0.target as ResultSink).error(p1 as String?, p2 as String?, p3)
            }

            9 -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as EventForwarder
                // With no output attached, the error is dropped without notice.
                val stream = p0.output ?: return
                stream.error(p1 as String?, p2 as String?, p3)
            }

            10 -> {

                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as AppInitializer
                p1 as AppSettings
                p2 as String
                p3 as TaskCompletionSource<AppDetails>
                try {
                    val apiKey = p1.apiKey
                    // A missing apiKey or applicationId throws here, and the catch below fails p3
                    // with it.
                    Checks.requireNotEmpty("ApiKey must be set.", apiKey)
                    val applicationId = p1.applicationId
                    Checks.requireNotEmpty("ApplicationId must be set.", applicationId)
                    val options = AppOptions(
                        applicationId,
                        apiKey,
                        p1.databaseUrl,
                        p1.trackingId,
                        p1.messagingSenderId,
                        p1.storageBucket,
                        p1.projectId
                    )
                    try {
                        // Looper.prepare throws if this thread already has a Looper; ignoring that
                        // lets the branch run on threads with or without one.
                        Looper.prepare()
                    } catch (_: Exception){}

                    val authDomain = p1.authDomain
                    if (authDomain != null) {
                        // The auth domain is recorded under the app name before the app is
                        // initialized.
                        AppInitializer.authDomains.put(p2, authDomain)
                    }
                    val defaultApp = AppInstance.initialize(p0.context, options, p2)
                    val mapTaskCompletionSource = TaskCompletionSource<Any?>()
                    FlutterFirebasePlugin.cachedThreadPool.execute(DeferredTask(
                        p0,
                        defaultApp,
                        mapTaskCompletionSource,
                        15
                    )
                    )

                    // Tasks.await blocks this thread until the DeferredTask completes the source,
                    // so this branch must run off the main thread, where the Tasks library rejects
                    // a blocking await.
                    val map = Tasks.await(mapTaskCompletionSource.task)
                    p3.setResult(map as AppDetails?)
                } catch (e: Exception) {
                    // Every Exception, including one from await, completes p3 with that exception.
                    p3.setException(e)
                }

            }

            11 -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as CompatWebViewClient
                val m = ReplyHandler(11)
                p0.api.onFormResubmission(p0, p1 as WebView, p2 as Message, p3 as Message, m); }

            12 -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as CompatWebViewClient
                val m = ReplyHandler(17)
                p0.api.onReceivedSslError(p0, p1 as WebView, p2 as SslErrorHandler, p3 as SslError, m); }

            13 -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as CompatWebViewClient
                p1 as WebView
                p2 as WebResourceRequest
                p3 as ResourceErrorCompat
                val m = ReplyHandler(13)

                val registrar: BridgeRegistrar = p0.api.registrar as WebViewRegistrar
                // While calls are ignored, the reply handler gets an error outcome, and nothing is
                // sent over the channel.
                if (registrar.ignoreCalls) {
                    val error = io.flutter.plugins.googlesignin.h_2.c(
                        "ignore-calls-error",
                        "Calls to Dart are being ignored.",
                        ""
                    )
                    m.invoke(Outcome(error))
                } else {
                    val messenger: Messenger = registrar.messenger as Messenger
                    val codec: PayloadCodec = registrar.codec()
                    // The client, web view, request and error are sent as one list in this order.
                    ChannelSender(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
                        codec,
                        null
                    ).send(
                        ListHelpers.listOf(
                            p0,
                            p1,
                            p2,
                            p3
                        ),
                        ChannelReply(
                            m,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
                            10
                        )
                    )
                }
            }

            14 -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as CompatWebViewClient
                val m = ReplyHandler(18)
                p0.api.onReceivedHttpError(p0, p1 as WebView, p2 as WebResourceRequest, p3 as WebResourceResponse, m)
            }

            15 -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as BridgedWebViewClient
                p1 as WebView
                p2 as WebResourceRequest
                p3 as WebResourceError
                val m = ClientReplyHandler(5)

                val registrar: BridgeRegistrar = p0.api.registrar as WebViewRegistrar
                // While calls are ignored, the reply handler gets an error outcome, and nothing is
                // sent over the channel.
                if (registrar.ignoreCalls) {
                    m.invoke(Results.failure(BridgeError("ignore-calls-error", "Calls to Dart are being ignored.", "")))
                } else {
                    val messenger: Messenger = registrar.messenger as Messenger
                    val codec: PayloadCodec = registrar.codec()
                    ChannelSender(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        codec,
                        null
                    ).send(
                        ListHelpers.listOf(
                            p0,
                            p1,
                            p2,
                            p3
                        ),
                        ChannelReply(
                            m,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                            13
                        )
                    )
                }
            }

            16 -> {

                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as BridgedWebViewClient
                val m = ReplyHandler(27)

                p0.api.onReceivedHttpError(p0, p1 as WebView, p2 as WebResourceRequest, p3 as WebResourceResponse, m)

            }

            17 -> {

                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as BridgedWebViewClient
                val m = ClientReplyHandler(2)
                p0.api.onFormResubmission(p0, p1 as WebView, p2 as Message, p3 as Message, m)

            }

            else -> {
                val (p0,p1,p2,p3)  = listOf(first, second, third, fourth)
                p0 as BridgedWebViewClient
                val m = ClientReplyHandler(6)
                p0.api.onReceivedSslError(p0, p1 as WebView, p2 as SslErrorHandler, p3 as SslError, m)
            }
        }
    }
}
