/*
 * Packs up to four untyped values and an integer kind into one Runnable, so that run() can later
 * do the work that kind selects, casting each value to the type its branch expects. The branches
 * cover Firebase app initialization, saving analytics session data, forwarding WebView client
 * events over Flutter channels, opening a camera session, and releasing a preview surface. Others
 * send channel errors, schedule transport events, report scanner errors, post work after Flutter
 * loader init, release a camera session and relay capture callbacks. The general constructors
 * differ only in argument order, while the two-argument one fixes kind 10 and a scanner error tag.
 */
package app.plugin

import actions.PendingAction
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Surface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.camera.core.impl.H_2
import appsetup.ApiConfig
import appsetup.ApiRequest
import backends.TransportFactory
import base.CameraSession
import base.ContextRunnable
import base.SurfaceListener
import bridge.ChannelResultHolder
import camera.CameraController
import camera.CaptureCallbackRelay
import channels.ChannelMessenger
import channels.MessageSender
import checks.Validation
import concurrent.PendingFuture
import futures.FutureCompleter
import futureutils.ListenableCombiner
import futureutils.ListenableHolder
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import lists.ListFactory
import loader.FlutterLoaderHolder
import loader.FlutterLoaderResult
import logging.Logger2
import metadata.RequestHolder
import persistence.EventStore
import preview.TextureViewHolder
import scanning.ErrorReporter
import scheduler.EventScheduler
import scheduling.EventCallback
import session.CaptureStarter
import session.ErrorListener
import storage.AnalyticsSender
import support.DialogBuilder
import support.SessionRecord
import tasks.TaskCompleter
import transport.EventPayload
import transport.EventRequest
import util.ExecutorProvider
import util.TaskResult
import webview.ErrorCallbackWrapper
import webview.PermissionRunnable
import webview.ReplyCallback
import webview.WebViewClientApi
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger

class TaskRunnable : Runnable {

    /**
     * Picks the branch in run(); 0 to 15 are handled, and any other value makes run() do nothing
     * because the when has no else.
     */
    val kind: Int
    /**
     * Its meaning depends on kind, for example an app name, session id, Message, Handler, error
     * code or CaptureRequest.
     */
    val tag: Any?
    val target: Any?
    val payload: Any?
    val extra: Any?

    constructor(kind: Int, target: Any?, payload: Any?, extra: Any?, tag: String?) {
        this.kind = kind
        this.target = target
        this.tag = tag
        this.payload = payload
        this.extra = extra
    }

    /**
     * Builds a kind 10 task that reports payload as the message under a fixed error code.
     */
    constructor(target: ErrorReporter?, payload: String?) {
        this.kind = 10
        this.target = target
        this.tag = "MOBILE_SCANNER_BARCODE_ERROR"
        this.payload = payload
        this.extra = null
    }

    /**
     * Holds the same fields as the first constructor but takes kind last and accepts any object as
     * tag.
     */
    constructor(target: Any?, payload: Any?, tag: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.tag = tag
        this.extra = extra
    }

    /**
     * Copies the fields into locals once and then switches on kind; a value of the wrong type for
     * the branch throws ClassCastException on the running thread.
     */
    override fun run() {
        val extraValue = extra
        val payloadValue = payload
        val targetValue = target
        val tagValue = tag
        when (kind) {
            0 -> {
                val options = payloadValue as FirebaseOptionsHolder
                val completer = extraValue as TaskCompleter
                val plugin = targetValue as CorePlugin
                val config: ApiConfig
                val authDomain: String?
                try {
                    val apiKey = options.apiKey
                    Validation.requireNotEmpty(apiKey, "ApiKey must be set.")
                    val appId = options.appId
                    Validation.requireNotEmpty(appId, "ApplicationId must be set.")
                    config = ApiConfig(
                        appId,
                        apiKey,
                        options.databaseUrl,
                        options.trackingId,
                        options.messagingSenderId,
                        options.storageBucket,
                        options.projectId
                    )
                    // Looper.prepare throws when the thread already has a looper; swallowing that
                    // lets the branch run again on a reused pool thread.
                    try {
                        Looper.prepare()
                    } catch (e: Exception) {
                        // the thread may already have a looper
                    }
                    authDomain = options.authDomain
                } catch (e: Exception) {
                    completer.setException(e)
                    return
                }
                val appName = tagValue as String?
                try {
                    if (authDomain != null) {
                        // Saves the auth domain under the app name in the shared map before
                        // initializing; a null domain leaves any earlier entry as it was.
                        CorePlugin.authDomains.put(appName, authDomain)
                    }
                    val app = ApiRequest.initialize(plugin.context, config, appName)
                    val initCompleter = TaskCompleter()
                    // The follow-up step runs on the shared cached thread pool with its own
                    // completer, and its awaited result is what completes the outer completer; any
                    // exception on this path goes to the outer completer as well.
                    FlutterFirebasePlugin.cachedThreadPool.execute(Executor2(plugin, 0, app, initCompleter))
                    completer.setResult(TaskResult.await(initCompleter.task) as InitializeResponse?)
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            // Writes a session's user id, custom keys and rollouts to the store, and skips any
            // piece that is null or empty.
            1 -> {
                val holder = targetValue as RequestHolder
                val reference = (holder.userIdRef as AtomicMarkableReference<*>).reference as String?
                val sessionId = tagValue as String?
                val store = holder.store as AnalyticsSender
                if (reference != null) {
                    store.saveUserId(sessionId, (holder.userIdRef as AtomicMarkableReference<*>).reference as String?)
                }
                val keys = payloadValue as Map<*, *>
                if (keys.isNotEmpty()) {
                    store.saveKeys(sessionId, keys, false)
                }
                val rollouts = extraValue as List<*>
                if (rollouts.isNotEmpty()) {
                    store.saveRollouts(sessionId, rollouts)
                }
            }

            // Kinds 2, 3 and 5 forward a WebView client event through the client's api with the
            // WebView, the two event values and a reply callback of kind 2.
            2 -> {
                val callback = ReplyCallback(2)
                val clientApi = targetValue as WebViewClientApi
                clientApi.api.onFormResubmission(
                    clientApi,
                    payloadValue as WebView,
                    tagValue as Message,
                    extraValue as Message,
                    callback
                )
            }

            3 -> {
                val callback = ReplyCallback(2)
                val clientApi = targetValue as WebViewClientApi
                clientApi.api.onReceivedSslError(
                    clientApi,
                    payloadValue as WebView,
                    tagValue as SslErrorHandler,
                    extraValue as SslError,
                    callback
                )
            }

            // Kind 4 builds the four-item argument list of client, WebView, request and error and
            // sends it on the fixed pigeon channel name. It uses the registrar's codec and
            // messenger, and the reply callback is wrapped in ErrorCallbackWrapper.
            4 -> {
                val callback = ReplyCallback(2)
                val args = arrayOfNulls<Any>(4)
                val clientApi = targetValue as WebViewClientApi
                val api = clientApi.api
                args[0] = clientApi
                args[1] = payloadValue as WebView
                args[2] = tagValue as WebResourceRequest
                args[3] = extraValue as WebResourceError
                val registrar = api.registrar
                val codec = registrar.codec()
                val messenger = registrar.messenger as ChannelMessenger
                DialogBuilder(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    codec,
                    null
                )
                    .send(ListFactory.of(args), ErrorCallbackWrapper(18, callback))
            }

            5 -> {
                val callback = ReplyCallback(2)
                val clientApi = targetValue as WebViewClientApi
                clientApi.api.onReceivedHttpError(
                    clientApi,
                    payloadValue as WebView,
                    tagValue as WebResourceRequest,
                    extraValue as WebResourceResponse,
                    callback
                )
            }

            // Completes with null once the controller opens the session. Only RuntimeException
            // goes to the completer; other throwables leave it unset.
            6 -> {
                val session = payloadValue as CameraSession
                val listener = tagValue as ErrorListener
                val completer = extraValue as FutureCompleter
                val starter = targetValue as CaptureStarter
                try {
                    starter.controller.open(session, listener)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            // Finishes and clears any pending action before releasing the surface.
            7 -> {
                val holder = targetValue as TextureViewHolder
                Logger2.debug("TextureViewImpl", "Safe to release surface.")
                val action = holder.pendingAction
                if (action != null) {
                    action.finish()
                    holder.pendingAction = null
                }
                (payloadValue as Surface).release()
                // These fields are cleared only while they are still the same instances captured
                // with this task, so a newer future or request set in the meantime is not wiped.
                if (holder.surfaceFuture === tagValue as PendingFuture?) {
                    holder.surfaceFuture = null
                }
                if (holder.surfaceRequest === extraValue as SurfaceListener?) {
                    holder.surfaceRequest = null
                }
            }

            // Tag is the error code, payload the message and extra the details.
            8 -> {
                ((targetValue as ChannelResultHolder).result as MessageSender)
                    .error(tagValue as String?, payloadValue as String?, extraValue)
            }

            // If the backend name is not registered, an IllegalArgumentException is passed to the
            // callback. Otherwise the backend decorates the event, the store saves it inside a
            // critical section, and the callback then gets null.
            9 -> {
                val request = payloadValue as EventRequest
                val callback = tagValue as EventCallback
                val event = extraValue as EventPayload
                val scheduler = targetValue as EventScheduler
                val logger: Logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(request.backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + request.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as TransportFactory).decorate(event)
                        val store = scheduler.eventStore
                        val action = PendingAction(scheduler, 5, request, decorated)
                        (store as EventStore).runCriticalSection(action)
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }

            10 -> {
                val reporter = targetValue as ErrorReporter
                val errorCode = tagValue as String
                val errorMessage = payloadValue as String
                val sink = reporter.eventSink
                // Nothing is sent when the reporter has no event sink.
                sink?.error(errorCode, errorMessage)
            }

            // Waits for the loader's initialization result and, on failure, logs it and rethrows
            // it as a RuntimeException. It then posts a PermissionRunnable carrying the context,
            // callback handler and work onto the main looper.
            11 -> {
                val loader = targetValue as FlutterLoaderHolder
                try {
                    val result = loader.initResult.get() as FlutterLoaderResult?
                } catch (e: Exception) {
                    Log.e("FlutterLoader", "Flutter initialization failed.", e)
                    throw RuntimeException(e)
                }
                val mainLooper = Looper.getMainLooper()
                // From API 28 the handler is asynchronous, so its messages are not held behind
                // synchronization barriers; older releases use a plain handler.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28)
                    Handler.createAsync(mainLooper)
                else
                    Handler(mainLooper)
                val runnable = extraValue as ContextRunnable
                val context = payloadValue as Context
                val callbackHandler = tagValue as Handler
                handler.post(PermissionRunnable(loader, context, callbackHandler, runnable))
            }

            // Takes the session out of releasedSessions, starts its release and calls a() on the
            // tag object. The extra Runnable is then attached as a listener to a combination of
            // the release future and field e wrapped by nonCancelling.
            12 -> {
                val controller = targetValue as CameraController
                val releasedSessions = controller.releasedSessions
                val session = payloadValue as SessionRecord
                releasedSessions.remove(session)
                val releaseFuture = controller.releaseSession(session)
                val surface = tagValue as H_2
                surface.a()
                val list = Arrays.asList(
                    *arrayOf<PendingFuture?>(
                        releaseFuture,
                        ListenableHolder.nonCancelling(surface.e)
                    )
                )
                val futures = ArrayList(list)
                val executor = ExecutorProvider.direct()
                val combined = ListenableCombiner(futures, false, executor)
                val listenerExecutor = ExecutorProvider.direct()
                combined.addListener(extraValue as Runnable, listenerExecutor)
            }

            // Kinds 13 to 15 pass completed, progressed and failed capture events through to the
            // relay's wrapped callback, keeping the same session and request.
            13 -> {
                ((targetValue as CaptureCallbackRelay).callback as CameraCaptureSession.CaptureCallback)
                    .onCaptureCompleted(
                        payloadValue as CameraCaptureSession,
                        tagValue as CaptureRequest,
                        extraValue as TotalCaptureResult
                    )
            }

            14 -> {
                ((targetValue as CaptureCallbackRelay).callback as CameraCaptureSession.CaptureCallback)
                    .onCaptureProgressed(
                        payloadValue as CameraCaptureSession,
                        tagValue as CaptureRequest,
                        extraValue as CaptureResult
                    )
            }

            15 -> {
                ((targetValue as CaptureCallbackRelay).callback as CameraCaptureSession.CaptureCallback)
                    .onCaptureFailed(
                        payloadValue as CameraCaptureSession,
                        tagValue as CaptureRequest,
                        extraValue as CaptureFailure
                    )
            }

        }
    }
}
