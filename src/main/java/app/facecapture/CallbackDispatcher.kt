/*
 * Routes many unrelated callbacks through one class: each interface method casts the stored target
 * to the type it needs and, where one method serves several jobs, branches on kind. Channel
 * messages unpack a positional argument list, make one call and reply with a success or error
 * result. Storage operations run their SQL inside a database transaction that commits only if
 * every statement finishes. Task and future callbacks turn completion into return values or label
 * strings. A mismatch between kind and target shows up as a ClassCastException at the cast.
 */
package app.facecapture

import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.O_2

import app.bridge.DelegatingAdapter
import app.settings.CallbackForwarder

import br.com.quadalin.sdk.ui.fragment.CameraFragment

import camera.CameraHolder
import camera.CameraRunnable
import camera.CapturedImage
import camera.DialogButton
import camera.FrameCounterAnalyzer
import camera.ImageAnalyzer
import camera.OrientationEvent
import camera.SdkException

import logging.Logger2

import reports.CrashReport
import delivery.ReportSender
import crashlog.CrashLogger
import channels.ChannelCallback
import channels.ChannelExecutor
import channels.ChannelHandler
import channels.ChannelHolder
import channels.ChannelReply

import processing.OutputSurface
import processing.RotationKey
import processing.RotationListener
import processing.SettableFutureHolder

import support.ErrorResult
import support.ExecutorProvider
import support.TaskResult

import results.SuccessResult
import webview.FullscreenHolder
import webview.TaskFailureListener
import preview.TextureViewHolder
import concurrent.PendingResult

import scanners.BarcodeScanner

import completion.FutureResult
import completion.ObservableFuture

import transport.EventRequest

import geolocation.ClickHandler

import tasks.ListenableTask
import tasks.Task
import tasks.TaskListener
import tasks.TaskRunners

import persistence.EventStore
import persistence.LambdaBase


import dialogs.DialogBuilder

import hostapi.MessageHandler

import components.ComponentContainer
import components.ComponentProvider

import com.google.firebase.storage.StorageRegistrar

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import metrics.EventSession
import metrics.EventCode
import handlers.Runnable2Holder
import queries.StoreFunction
import scheduling.EventStoreWrapper
import scheduling.UploadScheduler
import geometry.RectHolder
import imaging.ImageData
import modes.CaptureMode
import facescan.FrameAnalyzer
import facescan.FrameResultHandler
import diagnostics.Tracer
import ids.IdResult
import fcm.MessagingRpc
import views.ViewPredicate
import futures.AsyncTransform
import futures.FuturePropagation
import sync.GuardedSection
import messaging.ChannelMessageHandler
import messaging.MessageReply

/** Shared implementation of many small callbacks; [kind] selects which one runs. */
class CallbackDispatcher(val target: Any, val kind: Int) :
    ActivityResultCallback<Any?>, O_2, TaskListener, ObservableFuture,
    ChannelMessageHandler, ViewPredicate, ImageAnalyzer, AsyncTransform, GuardedSection, LambdaBase,
    ComponentProvider {

    /**
     * Ignores the input and returns the CameraHolder's readyFuture, whatever kind is.
     */
    override fun apply(p0: Any?): PendingResult {
        val holder = target as CameraHolder
        return holder.readyFuture
    }

    /**
     * Each branch reads its arguments from fixed list positions, makes one call inside try, and
     * replies with SuccessResult(null) or an ErrorResult wrapping whatever was thrown; a failed
     * cast of an argument happens before the try and is not turned into a reply.
     */
    override fun handleChannelMessage(message: Any?, reply: MessageReply) {
        val args = message as List<Any?>
        when (kind) {
            9 -> {
                val handler = target as MessageHandler
                val msg = args[0] as Message
                val result = try {
                    // sendToTarget delivers the Message to the Handler it was obtained from.
                    msg.sendToTarget()
                    SuccessResult.of(null)
                } catch (t: Throwable) {
                    ErrorResult.of(t)
                }
                reply.send(result)
            }
            10 -> {
                val holder = target as FullscreenHolder
                val callback = args[0] as WebChromeClient.CustomViewCallback
                val result = try {
                    // Tells the WebView that the fullscreen custom view has been dismissed.
                    callback.onCustomViewHidden()
                    SuccessResult.of(null)
                } catch (t: Throwable) {
                    ErrorResult.of(t)
                }
                reply.send(result)
            }
            11 -> {
                val holder = target as ChannelHolder
                val deviceId = args[0] as Long
                val result = try {
                    (holder.registrar.executor as ChannelExecutor).run(deviceId, ChannelReply(holder))
                    SuccessResult.of(null)
                } catch (t: Throwable) {
                    ErrorResult.of(t)
                }
                reply.send(result)
            }
            12 -> {
                val client = target as ClickHandler
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retry = args[3] as Boolean
                val result = try {
                    // Answers the WebView geolocation prompt for origin: allow grants or denies,
                    // and the last flag asks the WebView to retain the decision.
                    callback.invoke(origin, allow, retry)
                    SuccessResult.of(null)
                } catch (t: Throwable) {
                    ErrorResult.of(t)
                }
                reply.send(result)
            }
            else -> {
                val holder = target as ChannelHandler
                val deviceId = args[0] as Long
                val message = args[1] as String
                // Same path as kind 11, but the callback also carries the message string from
                // position 1.
                val result = try {
                    (holder.registrar.executor as ChannelExecutor).run(deviceId, ChannelCallback(message, holder))
                    SuccessResult.of(null)
                } catch (t: Throwable) {
                    ErrorResult.of(t)
                }
                reply.send(result)
            }
        }
    }

    /**
     * The target map pairs each RotationKey with the listener that receives the rotation computed
     * for that key.
     */
    override fun applyRotation(orientation: OrientationEvent) {
        val listeners = (target as Map<*, *>).entries
        for (entry in listeners) {
            val key = entry.key as RotationKey
            // The device rotation is taken relative to the key's rotation and negated for mirrored
            // keys; e.g. rotation 0 and key 90 give -90, which becomes 270, or 90 when mirrored.
            var delta = orientation.rotation - key.rotationDegrees
            if (key.mirrored) {
                delta = -delta
            }
            RectHolder.rect
            // Normalize into the range [0, 360).
            (entry.value as RotationListener).updateRotation((delta % 360 + 360) % 360, -1)
        }
    }

    /**
     * Returns true at the first class the view is an instance of, subclasses included; an empty
     * array gives false.
     */
    override fun matchesAnyClass(view: View): Boolean {
        val classes = target as Array<Class<*>>
        val size = classes.size
        var index = 0
        while (index < size) {
            if (classes[index].isInstance(view)) return true
            index++
        }
        return false
    }

    /**
     * Kinds 20, 21 and 22 each wrap their statements in one transaction: setTransactionSuccessful
     * is reached only after the last statement, and endTransaction in finally rolls back if
     * anything threw; any other kind schedules uploads.
     */
    override fun performStorageOperation(): Any? {
        val index = kind
        val result = target
        when (index) {
            20 -> {
                val store = result as EventStore
                EventSession.defaultCount
                val builder = DialogBuilder(12)
                val droppedCounts = HashMap<Any?, Any?>()
                val cursor = store.database()
                cursor.beginTransaction()
                return try {
                    // Every dropped-event row goes to a Runnable2Holder mapper that is given
                    // droppedCounts and builder; its result, cast to EventSession, is returned
                    // once the transaction is marked successful.
                    val statsResult = EventStore.tryWithCursor(
                        cursor.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        Runnable2Holder(store, 8, droppedCounts, builder),
                    ) as EventSession
                    cursor.setTransactionSuccessful()
                    statsResult
                } finally {
                    cursor.endTransaction()
                }
            }
            21 -> {
                val store = result as EventStore
                val currentTime = store.clock.time()
                // Events older than maxEventAge expire; e.g. a time of 10,000 and a max age of
                // 3,000 give a cutoff of 7,000, so rows with timestamp_ms below 7,000 match.
                val cutoff = currentTime - store.config.maxEventAge
                val cursor = store.database()
                cursor.beginTransaction()
                return try {
                    val expiredArgs = arrayOf<String>(cutoff.toString())
                    // Before the delete, expired events are counted per transport and handed to a
                    // kind-25 dispatcher, whose mapCursor records each row as a dropped event, so
                    // the loss is still reported.
                    EventStore.tryWithCursor(
                        cursor.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            expiredArgs,
                        ),
                        CallbackDispatcher(store, 25),
                    )
                    // Reuses expiredArgs inside the same transaction, so the delete removes the
                    // rows just counted; the number of deleted rows is returned.
                    val deletedEvents = cursor.delete("events", "timestamp_ms < ?", expiredArgs)
                    cursor.setTransactionSuccessful()
                    deletedEvents
                } finally {
                    cursor.endTransaction()
                }
            }
            22 -> {
                val store = result as EventStoreWrapper
                val sink = store.eventStore as EventStore
                val db = sink.database()
                db.beginTransaction()
                try {
                    // Clearing the dropped-event counts and stamping last_metrics_upload_ms with
                    // the current clock time share one transaction, so neither change is committed
                    // without the other.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                            sink.clock.time(),
                    ).execute()
                    db.setTransactionSuccessful()
                    return null
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                val scheduler = result as UploadScheduler
                // Loads every stored EventRequest through StoreFunction(26) and schedules each one
                // with the uploader, passing the same fixed arguments for every request.
                val iterator = ((scheduler.eventStore as EventStore).loadAll(StoreFunction(26)) as Iterable<EventRequest>)
                    .iterator()
                while (iterator.hasNext()) {
                    val request = iterator.next()
                    scheduler.uploader.schedule(request, 1, false)
                }
                return null
            }
        }
    }

    override fun analyzeImage(image: ImageReaderProxy) {
        val counterAnalyzer = target
        when (kind) {
            2 -> {
                val analyzer = counterAnalyzer as FrameCounterAnalyzer
                // frameCount is incremented while holding analyzer.lock; the lock is released
                // before analyzeImage runs, so the analysis itself is not serialized by it.
                synchronized(analyzer.lock) {
                    analyzer.frameCount++
                }
                analyzer.analyzeImage(image)
            }
            else -> {
                counterAnalyzer as DialogButton
                try {
                    // acquireLatestImage may return null when nothing is queued or throw
                    // IllegalStateException; a non-null image is closed at once so its buffer goes
                    // back to the reader.
                    val candidate = image.acquireLatestImage()
                    if (candidate != null) {
                        Tracer.trace()
                        Logger2.debug(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $candidate",
                        )
                        candidate.close()
                    } else {
                        SdkException("Failed to acquire latest image", null)
                        Tracer.trace()
                    }
                } catch (ex: IllegalStateException) {
                    SdkException("Failed to acquire latest image", ex)
                    Tracer.trace()
                }
            }
        }
    }

    override fun getComponents(container: ComponentContainer): Any {
        // Passes the stored registrar and the container to StorageRegistrar.a and returns its
        // result unchanged.
        return StorageRegistrar.a(target as StorageRegistrar, container)
    }

    fun processImageProxy(capturedImage: CapturedImage) {
        // Kind 1 forwards to another dispatcher, kind 24 hands the frame to the fragment, and any
        // other kind runs detection through a FrameAnalyzer.
        when (kind) {
            1 -> (target as CallbackDispatcher).processImageProxy(capturedImage)
            24 -> CameraFragment.forwardFrame(target as CameraFragment, capturedImage)
            else -> {
                val node = target as FrameAnalyzer
                // A frame with no backing media image returns here without being closed.
                val image = capturedImage.delegate.mediaImage() ?: return
                val imageData = ImageData.fromMediaImage(image, capturedImage.imageInfo.rotationDegrees())
                val mode = node.mode
                // In NORMAL mode only one frame is in flight: while processing is set, new frames
                // are closed and dropped; other modes never set the flag here, so every frame
                // passes this gate.
                if (mode == CaptureMode.NORMAL && node.processing) {
                    capturedImage.close()
                } else {
                    if (mode == CaptureMode.NORMAL) {
                        node.processing = true
                    }
                    val scannerHolder = node.detector
                    if (scannerHolder != null) {
                        val scanner = scannerHolder as BarcodeScanner
                        // The scanner task is chained through r with a DelegatingAdapter built
                        // from the image size; success goes to a FrameResultHandler on
                        // TaskRunners.MAIN and failure to a TaskFailureListener.
                        val task = scanner.process(imageData)
                            .r(
                                DelegatingAdapter(
                                    scanner,
                                    imageData.width,
                                    imageData.height,
                                ),
                            )
                        val forwarder = CallbackForwarder(
                            FrameResultHandler(node, 0, capturedImage, image),
                            2,
                        )
                        val listenable = task as ListenableTask
                        listenable.addSuccessListener(TaskRunners.MAIN, forwarder)
                        listenable.addFailureListener(TaskFailureListener(node, 3))
                    }
                    // Rereads node.mode instead of the local mode; in NORMAL mode a CameraRunnable
                    // is posted on the main looper after frameInterval milliseconds, even when no
                    // detector is set.
                    if (node.mode == CaptureMode.NORMAL) {
                        Handler(Looper.getMainLooper())
                            .postDelayed(CameraRunnable(node, 27), node.frameInterval)
                    }
                }
            }
        }
    }

    override fun completeFuture(future: FutureResult): Any? {
        // Each kind stores or wires the completer it is given and returns a label string; kind 8
        // instead propagates the input's outcome into the future with cancellation propagation
        // turned off.
        when (kind) {
            8 -> {
                val executor = ExecutorProvider.executor()
                val input = target as PendingResult
                FuturePropagation.propagate(false, input, future, executor)
                return "nonCancellationPropagating[$input]"
            }
            15 -> {
                val holder = target as SettableFutureHolder
                holder.completer = future
                return "SettableFuture hashCode: ${holder.hashCode()}"
            }
            16 -> {
                (target as OutputSurface).closeCompleter = future
                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                (target as TextureViewHolder).nextFrameCompleter.set(future)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun onTaskComplete(task: Task): Any? {
        // Kinds with their own branch return from it; any other kind falls through to the last
        // line, which expects target to be a Task and returns its result as an IdResult.
        when (kind) {
            4 -> {
                target as ReportSender
                val enqueued: Boolean
                // On success the on-disk report file is deleted; a failed delete is only logged,
                // and the method still returns true.
                if (task.isSuccessful()) {
                    val report = task.getResult() as CrashReport
                    val logger = CrashLogger.DEFAULT
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
                    val reportFile = report.reportFile
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    enqueued = true
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.getException(),
                    )
                    enqueued = false
                }
                return enqueued
            }
            5 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            // Ignores the completed task and returns the Task produced by the Callable, so the
            // caller can chain on it.
            6 -> return (target as Callable<*>).call() as Task
            7 -> {
                (target as Runnable).run()
                // Runs the Runnable and returns an already completed result that holds null.
                return TaskResult.completed(null)
            }
            27 -> {
                target as MessagingRpc
                val extras = task.l() as Bundle?
                if (extras == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // registration_id is returned first and unregistered second; otherwise error RST
                // becomes INSTANCE_ID_RESET, any other error text is thrown as-is, and a bundle
                // with none of these keys, like a null bundle, ends in SERVICE_NOT_AVAILABLE.
                val registrationId = extras.getString("registration_id")
                if (registrationId == null) {
                    val unregistered = extras.getString("unregistered")
                    if (unregistered == null) {
                        val error = extras.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // The fresh Throwable makes the log entry include the current stack trace.
                        Log.w("FirebaseMessaging", "Unexpected response: $extras", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                    return unregistered
                }
                return registrationId
            }
        }

        return (target as Task).getResult() as IdResult
    }

    override fun mapCursor(cursor: Any?): Any? {
        // Walks the rows from the cursor's current position, reads column 0 as an int and column 1
        // as a string, and records each pair on the store as dropped with MESSAGE_TOO_OLD; an
        // empty cursor records nothing.
        val candidates = cursor as Cursor
        val store = target as EventStore
        while (candidates.moveToNext()) {
            val source = candidates.getInt(0)
            val errorCode = candidates.getString(1)
            store.recordDroppedEvent(source, EventCode.MESSAGE_TOO_OLD, errorCode)
        }
        return null
    }
}
