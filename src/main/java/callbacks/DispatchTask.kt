/*
 * Runs one of many unrelated deferred callbacks through a single Runnable: the constructor keeps
 * four untyped arguments and an integer selector, and run() casts them to whatever its branch
 * needs. The branches cover camera capture events, a processing node, an on-device event
 * prediction, event scheduling, crash metadata files, channel error replies, app initialization,
 * and webview client events sent to Dart. No state is shared between branches, so each caller must
 * pass the four arguments in exactly the order and types its kind expects; otherwise the casts
 * throw ClassCastException when run() executes. Any kind outside 0 to 17, negative ones included,
 * falls to the SSL-error branch at the end.
 */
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

import listeners.ScheduleCallback

import models.ModelTask
import models.Predictor

import outcome.Outcome

import replies.ThreadedReply

import results.Results

import safety.CrashGuard

import scheduling.EventScheduler

import sdk.SdkEnvironment

import streams.EventForwarder

import suggestions.ClickListener
import suggestions.FeatureExtractor
import suggestions.PredictionCache

import util.StreamUtils

import utils.SdkUtils

import webkitcompat.ResourceErrorCompat

import webviewbridge.BridgeError
import webviewbridge.BridgedWebViewClient
import webviewbridge.ChannelReply
import webviewbridge.ClientReplyHandler
import webviewbridge.CompatWebViewClient
import webviewbridge.ReplyHandler

import work.ProcessingNode
import work.ProcessingRequest
import work.WorkTask

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Locale

import org.json.JSONObject

/**
 * Runs one of several deferred callbacks; [kind] selects which one and the
 * other four values are its arguments.
 */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) :
    Runnable {
    /**
     * Each branch builds listOf(first, second, third, fourth) and destructures it, so the four
     * local names map to the fields in constructor order; type errors surface here, on whatever
     * thread runs the task, not when the task is created.
     */
    override fun run() {
        when(kind){

            // Releases a session that was waiting to be released, then attaches callback as a
            // listener on a future combining the release result with the wrapped listener.e, so
            // callback runs only once that combined future completes.
            0 -> {
                val (host, entry, listener, callback) = listOf(first, second, third, fourth)
                callback as Runnable
                host as CameraHost
                entry as SessionEntry
                // The entry leaves releasingSessions before releaseSession is called, and the
                // future it returns is the first element of the combined wait below.
                host.releasingSessions.remove(entry)
                val released = host.releaseSession(entry)
                listener as G_2
                listener.a()
                // FutureWrappers.wrap is applied to listener.e so it can sit in the same list as
                // the release future.
                val pending = FutureWrappers.wrap(listener.e)
                CombinedFuture(
                    arrayListOf(released, pending), false, ExecutorSource.executor()
                ).addListener(callback, ExecutorSource.executor())
            }

            // Kinds 1 to 3 pass a camera2 capture event to the wrapped callback with the same
            // session and request, unchanged.
            1 -> {
                val (wrapper, session, request, result) = listOf(first, second, third, fourth)
                wrapper as CaptureCallbackWrapper
                wrapper.callback.onCaptureCompleted(
                    session as CameraCaptureSession, request as CaptureRequest, result as TotalCaptureResult
                )
            }

            // Progress events carry partial results and may arrive several times for one request
            // before its final result.
            2 -> {
                val (wrapper, session, request, partialResult) = listOf(first, second, third, fourth)
                wrapper as CaptureCallbackWrapper
                wrapper.callback.onCaptureProgressed(
                    session as CameraCaptureSession, request as CaptureRequest, partialResult as CaptureResult
                )
            }

            // Camera2 reports onCaptureFailed instead of onCaptureCompleted for a request, so a
            // request reaches kind 1 or kind 3, not both.
            3 -> {
                val (wrapper, session, request, failure) = listOf(first, second, third, fourth)
                wrapper as CaptureCallbackWrapper
                wrapper.callback.onCaptureFailed(
                    session as CameraCaptureSession, request as CaptureRequest, failure as CaptureFailure
                )
            }

            4 -> {

                // Runs the node's processor on one input and reports through setter: null on
                // success, or the exception on failure.
                val (node, input, request, setter) = listOf(first, second, third, fourth)
                node as ProcessingNode
                input as InputPacket
                request as ProcessingRequest
                setter as ResultSetter
                try {
                    node.processor.process(input, request)
                    setter.set(null)
                } catch (e: RuntimeException) {
                    setter.setException(e)
                }

            }

            // Predicts an app event label for a tapped view from its JSON, the button text, the
            // screen name and the app name, caches the label under pathId, and reports it unless
            // it is "other".
            5 -> {
                val (viewJson, buttonText, listener, pathId) = listOf(first, second, third, fourth)
                viewJson as JSONObject
                buttonText as String
                listener as ClickListener
                pathId as String
                // The branch does nothing once CrashGuard has disabled ClickListener; a Throwable
                // that is not an Exception is passed to CrashGuard.handle for that class, while an
                // Exception is caught with no action.
                if (!CrashGuard.isDisabled(ClickListener::class.java)) {
                    try {
                        // The lowercased app name feeds both the feature extraction and the text
                        // input, so both see the same string.
                        val appText =
                            SdkUtils.appName(SdkEnvironment.context()).lowercase(Locale.getDefault())
                        val features = FeatureExtractor.extract(appText, viewJson)
                        val text = FeatureExtractor.buildText(buttonText, listener.screenName, appText)
                        // A null feature vector ends the branch with nothing cached or reported.
                        if (features != null) {
                            // Predict takes one-element arrays, one row of features and one text,
                            // and a non-null result is read at index 0 for that row.
                            val result: Array<String>? = Predictor.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                arrayOf(features),
                                arrayOf(text)
                            )
                            if (result != null) {
                                val prediction = result[0]
                                // The prediction is cached under pathId even when it is "other".
                                // Only other labels are reported as events.
                                PredictionCache.save(pathId, prediction)
                                if (prediction != "other") {
                                    EventReporter.report(prediction, buttonText, features)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    } catch (throwable: Throwable) {
                        CrashGuard.handle(ClickListener::class.java, throwable)
                    }
                }

            }

            6 -> {

                // Looks up the transport backend named by the destination; an unknown name fails
                // the callback with IllegalArgumentException, otherwise the payload is decorated,
                // queued on the store as a WorkTask, and the callback receives null.
                val (scheduler, destination, callback, payload) = listOf(first, second, third, fourth)
                scheduler as EventScheduler
                destination as Destination
                callback as ScheduleCallback
                payload as EventPayload
                val logger = EventScheduler.logger
                try {
                    val backend = scheduler.backendRegistry
                    val transport = backend.get(destination.backendName)
                    if (transport == null) {
                        val message = "Transport backend '" + destination.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // Decoration happens on this thread before queuing, so the WorkTask holds
                        // the decorated payload and not the original.
                        val decorated = (transport as BackendImpl).decorate(payload)
                        scheduler.store.execute(WorkTask(scheduler, destination, decorated, 2))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }

            }

            7 -> {
                // Writes one session's crash metadata in three independent steps: the user record
                // when a user id is set, the custom keys when the map is not empty, and the
                // rollout state when the list is not empty.
                val (holder, sessionId, keys, rollouts) = listOf(first, second, third, fourth)
                holder as MetadataHolder
                sessionId as String?
                keys as Map<String, String>
                rollouts as List<*>
                if (holder.userIdRef.reference != null) {
                    val store = holder.store
                    val userId = holder.userIdRef.reference
                    // The user record goes to the session file named user-data, written as the
                    // string form of a UserRecord in MetadataStore.CHARSET.
                    val file: File = store.files.sessionFile(sessionId, "user-data")
                    // The writer starts as null so finally can hand it to closeOrLog whether or
                    // not opening the stream succeeded.
                    var writer: BufferedWriter? = null
                    try {
                        val json = UserRecord(userId).toString()
                        writer =
                            BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                        writer.write(json)
                        writer.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        StreamUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }

                // An empty key map skips writeKeys, so no keys file is written for the session in
                // that call.
                if(!keys.isEmpty()){
                    holder.store.writeKeys(sessionId, keys, false)
                }

                if(!rollouts.isEmpty()){
                    val file: File = holder.store.files.sessionFile(sessionId, "rollouts-state")
                    if (rollouts.isEmpty()) {
                        MetadataStore.clear(file, "Rollout state is empty for session: $sessionId")
                    } else {
                        var writer: BufferedWriter? = null
                        try {
                            // Unlike the user record, a failed rollout write also calls
                            // MetadataStore.discard on the rollouts-state file.
                            val content = MetadataStore.serializeRollouts(rollouts)
                            writer = BufferedWriter(
                                OutputStreamWriter(
                                    FileOutputStream(file), MetadataStore.CHARSET
                                )
                            )
                            writer.write(content)
                            writer.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            MetadataStore.discard(file)
                        } finally {
                            StreamUtils.closeOrLog(writer, "Failed to close rollouts state file.")
                        }
                    }

                }
            }

            8 -> {
                // Sends an error to the reply's target cast as ResultSink; code and message may be
                // null and details passes through untyped.
                val (reply, code, message, details) = listOf(first, second, third, fourth)
                reply as ThreadedReply
                (reply.target as ResultSink).error(code as String?, message as String?, details)
            }

            9 -> {
                // The same error forwarding for an event stream; when the forwarder has no output,
                // run() returns and the error is dropped.
                val (forwarder, code, message, details) = listOf(first, second, third, fourth)
                forwarder as EventForwarder
                val stream = forwarder.output ?: return
                stream.error(code as String?, message as String?, details)
            }

            10 -> {

                // Validates settings, builds options, initializes a named app, then blocks until a
                // DeferredTask completes detailsSource and completes completion with that value.
                val (initializer, settings, appName, completion) = listOf(first, second, third, fourth)
                initializer as AppInitializer
                settings as AppSettings
                appName as String
                completion as TaskCompletionSource<AppDetails>
                try {
                    val apiKey = settings.apiKey
                    // A missing apiKey or applicationId throws here, and the catch below fails the
                    // completion source with it.
                    Checks.requireNotEmpty("ApiKey must be set.", apiKey)
                    val applicationId = settings.applicationId
                    Checks.requireNotEmpty("ApplicationId must be set.", applicationId)
                    // AppOptions takes applicationId before apiKey, the reverse of the order in
                    // which they were checked above.
                    val options = AppOptions(
                        applicationId,
                        apiKey,
                        settings.databaseUrl,
                        settings.trackingId,
                        settings.messagingSenderId,
                        settings.storageBucket,
                        settings.projectId
                    )
                    // Looper.prepare throws when the thread already has a Looper; that exception
                    // is ignored, so a pool thread reused for a second initialization continues
                    // past it.
                    try {
                        Looper.prepare()
                    } catch (_: Exception){}

                    val authDomain = settings.authDomain
                    // Auth domains live in a map shared through AppInitializer and keyed by app
                    // name; a null domain leaves any earlier entry for that name in place.
                    if (authDomain != null) {
                        AppInitializer.authDomains.put(appName, authDomain)
                    }
                    val defaultApp = AppInstance.initialize(initializer.context, options, appName)
                    val detailsSource = TaskCompletionSource<Any?>()
                    // detailsSource is completed by the DeferredTask of kind 15, which runs on the
                    // cached thread pool and not on this thread.
                    FlutterFirebasePlugin.cachedThreadPool.execute(DeferredTask(
                        initializer,
                        defaultApp,
                        detailsSource,
                        15
                    )
                    )

                    // Tasks.await blocks this thread with no timeout and throws when called on the
                    // main thread; a failed detailsSource surfaces as an exception that the catch
                    // below passes to completion.
                    val details = Tasks.await(detailsSource.task)
                    completion.setResult(details as AppDetails?)
                } catch (e: Exception) {
                    // Every Exception, including one from await, fails the completion source.
                    completion.setException(e)
                }

            }

            11 -> {
                // Passes a form-resubmission event with both messages to client.api, together with
                // a fresh ReplyHandler(11) for the answer.
                val (client, view, dontResend, resend) = listOf(first, second, third, fourth)
                client as CompatWebViewClient
                val replyHandler = ReplyHandler(11)
                client.api.onFormResubmission(client, view as WebView, dontResend as Message, resend as Message, replyHandler); }

            12 -> {
                // The SslErrorHandler is passed on unchanged; WebView keeps the load waiting until
                // proceed() or cancel() is called on it.
                val (client, view, handler, sslError) = listOf(first, second, third, fourth)
                client as CompatWebViewClient
                val replyHandler = ReplyHandler(17)
                client.api.onReceivedSslError(client, view as WebView, handler as SslErrorHandler, sslError as SslError, replyHandler); }

            // Sends a request error to Dart over the pigeon channel, unless the registrar ignores
            // calls, in which case the handler receives an error Outcome at once and nothing is
            // sent.
            13 -> {
                val (client, view, request, resourceError) = listOf(first, second, third, fourth)
                client as CompatWebViewClient
                view as WebView
                request as WebResourceRequest
                resourceError as ResourceErrorCompat
                val replyHandler = ReplyHandler(13)

                val registrar: BridgeRegistrar = client.api.registrar
                if (registrar.ignoreCalls) {
                    val error = io.flutter.plugins.googlesignin.h_2.c(
                        "ignore-calls-error",
                        "Calls to Dart are being ignored.",
                        ""
                    )
                    replyHandler.invoke(Outcome(error))
                } else {
                    val messenger: Messenger = registrar.messenger
                    val codec: PayloadCodec = registrar.codec()
                    // The client, view, request and error are sent as one list in this order, and
                    // ChannelReply is given the same channel name as the sender.
                    ChannelSender(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
                        codec,
                        null
                    ).send(
                        ListHelpers.listOf(
                            client,
                            view,
                            request,
                            resourceError
                        ),
                        ChannelReply(
                            replyHandler,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
                            10
                        )
                    )
                }
            }

            14 -> {
                // Passes an HTTP error response to client.api with a ReplyHandler(18); kind 16
                // does the same for a BridgedWebViewClient.
                val (client, view, request, response) = listOf(first, second, third, fourth)
                client as CompatWebViewClient
                val replyHandler = ReplyHandler(18)
                client.api.onReceivedHttpError(client, view as WebView, request as WebResourceRequest, response as WebResourceResponse, replyHandler)
            }

            // Matches kind 13 but takes a BridgedWebViewClient and a platform WebResourceError,
            // uses a different channel name and a ClientReplyHandler, and wraps the ignore-calls
            // error with Results.failure.
            15 -> {
                val (client, view, request, resourceError) = listOf(first, second, third, fourth)
                client as BridgedWebViewClient
                view as WebView
                request as WebResourceRequest
                resourceError as WebResourceError
                val replyHandler = ClientReplyHandler(5)

                val registrar: BridgeRegistrar = client.api.registrar
                if (registrar.ignoreCalls) {
                    // With ignoreCalls set, nothing is sent to Dart and the handler gets the
                    // ignore-calls-error failure immediately.
                    replyHandler.invoke(Results.failure(BridgeError("ignore-calls-error", "Calls to Dart are being ignored.", "")))
                } else {
                    val messenger: Messenger = registrar.messenger
                    val codec: PayloadCodec = registrar.codec()
                    ChannelSender(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        codec,
                        null
                    ).send(
                        ListHelpers.listOf(
                            client,
                            view,
                            request,
                            resourceError
                        ),
                        ChannelReply(
                            replyHandler,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                            13
                        )
                    )
                }
            }

            16 -> {

                // Kind 16 forwards HTTP errors like kind 14; the two differ only in the client
                // type cast and the ReplyHandler number.
                val (client, view, request, response) = listOf(first, second, third, fourth)
                client as BridgedWebViewClient
                val replyHandler = ReplyHandler(27)

                client.api.onReceivedHttpError(client, view as WebView, request as WebResourceRequest, response as WebResourceResponse, replyHandler)

            }

            17 -> {

                // The form-resubmission counterpart of kind 11 for a BridgedWebViewClient,
                // answered through a ClientReplyHandler.
                val (client, view, dontResend, resend) = listOf(first, second, third, fourth)
                client as BridgedWebViewClient
                val replyHandler = ClientReplyHandler(2)
                client.api.onFormResubmission(client, view as WebView, dontResend as Message, resend as Message, replyHandler)

            }

            else -> {
                // Handles kind 18 as an SSL error for a BridgedWebViewClient; any other unmatched
                // kind lands here too and fails on these casts unless its arguments have the same
                // types.
                val (client, view, handler, sslError) = listOf(first, second, third, fourth)
                client as BridgedWebViewClient
                val replyHandler = ClientReplyHandler(6)
                client.api.onReceivedSslError(client, view as WebView, handler as SslErrorHandler, sslError as SslError, replyHandler)
            }
        }
    }
}
