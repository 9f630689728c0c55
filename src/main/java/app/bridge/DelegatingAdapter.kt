/*
 * Wraps one arbitrary object in innerAdapter and implements many unrelated interfaces by casting
 * that object to whatever type each method needs and forwarding the call. A given instance
 * therefore works only for the methods whose cast matches what its constructor stored, and any
 * other call fails at the cast. After construction the integer kind is read only where interfaces
 * collide: onPanelChanged and onMenuItemSelected branch on 22, and onSettingsLoaded branches on 4.
 * The session methods form one flow: checkAppForeground and onForegroundEvent test expiry on state
 * shared through the SessionOwner and call startSession, which records a new id and clears the
 * flag they set. Other method groups cover camera image readers, menu and toolbar callbacks,
 * crypto provider selection, reflective window-layout listeners, face-detector packets and
 * settings JSON parsing.
 */
package app.bridge

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.L_2
import androidx.camera.core.impl.O_2
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.V_2
import androidx.camera.core.impl.X_2
import androidx.camera.core.impl.o0_2
import androidx.camera.core.impl.p0_2
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import analytics.CameraDataSourceHolder
import analytics.CharKind
import analytics.CharKinds
import analytics.SessionOwner
import app.display.ConsumerWrapper
import app.facedetector.FaceDetectorOptions
import app.facedetector.FaceDetectorOptionsBase
import app.facedetector.FaceDetectorResult
import appbar.ToolbarBar
import appsettings.AppSettings
import appsettings.SettingsTransform
import camera.CameraFrame
import camera.CaptureUseCase
import camera.DialogButton
import checks.Preconditions
import codec.BufferConsumer
import codec.BufferUtils
import com.google.android.gms.internal.measurement.I1_2
import com.google.mediapipe.framework.Packet
import com.google.mediapipe.framework.PacketGetter
import config.TargetOptions
import crash.CrashlyticsCore
import crypto.ProviderFactory
import crypto.ProviderLookup
import datastore.CameraDataSource
import datastore.CorruptionException
import datastore.CorruptionHandler
import defaults.DefaultSettingsTransform
import flow.DataFlow
import frames.CameraImage
import frames.ImageFrame
import functions.Function1
import functions.SuspendFunction
import futurechain.FutureHolder
import futures.FutureResult
import futures.ObservableFuture
import holders.FullscreenHolder
import inject.Supplier
import layout.BoundsCallback
import layout.LayoutParamsHolder
import layout.ViewHolder
import menu.MenuBuilder
import menu.MenuCallback
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import pending.RequestState
import progress.ProgressTracker
import proto.DetectionProto
import relay.ListenerRelay
import request.Request
import request.ResultListener
import requests.RequestSender
import requests.RequestTracker
import results.TaskResult
import scanning.BarcodeScanner
import tasks.Task
import tasks.TaskCompletion
import tasks.TaskContinuation
import transforms.WrappedTransform
import typeref.ClassRef
import versioned.SettingsTransformV3
import vision.RunningMode
import widget.MenuListener
import widget.MenuPresenterHolder
import windowlayout.WindowConsumerHandler
import windowlayout.WindowLayoutHandle
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves many unrelated interface contracts by delegating each call to [innerAdapter].
 * Where several contracts share a method, [kind] selects the behaviour.
 */
class DelegatingAdapter :
    CorruptionHandler,
    o0_2,
    ImageReaderProxy,
    TaskContinuation,
    CameraDataSource,
    ObservableFuture,
    ResultListener,
    BoundsCallback,
    Supplier,
    ProviderLookup,
    MenuListener,
    MenuCallback,
    MenuPresenterCallback,
    BufferConsumer {
    /**
     * Role tag chosen by the constructor; after construction it is read only by onPanelChanged,
     * onMenuItemSelected and onSettingsLoaded, so every other method ignores it.
     */
    @JvmField
    var kind: Int = 0

    /**
     * The wrapped object that each forwarding method casts to its own expected type. It stays null
     * after the kind 8 constructor, or when null is passed to the two-argument constructor, and
     * any forwarding call on such an instance then fails at the cast.
     */
    @JvmField
    var innerAdapter: Any? = null

    /**
     * Kind 8 stores nothing and kind 15 wraps a fresh TaskCompletion. Every other kind builds a
     * V_2 via V_2.d() and runs applyTargetConfig, which overwrites kind with 2, so for example
     * DelegatingAdapter(3) ends with kind 2.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> return
            15 -> innerAdapter = TaskCompletion()
            else -> applyTargetConfig(V_2.d())
        }
    }

    /**
     * Stores the scanner under kind 11.
     */
    constructor(scanner: BarcodeScanner, p1: Int, p2: Int) {
        kind = 11
        innerAdapter = scanner
    }

    /**
     * Kind 0 holds the Function1 that applyTransform invokes.
     */
    constructor(produceNewData: Function1) {
        kind = 0
        innerAdapter = produceNewData
    }

    /**
     * Kind becomes 2 inside applyTargetConfig, so this constructor needs no explicit tag.
     */
    constructor(config: V_2) {
        applyTargetConfig(config)
    }

    /**
     * Kind 24 holds the class loader used by startWindowLayoutInfoListener and consumerClass.
     */
    constructor(loader: ClassLoader) {
        kind = 24
        innerAdapter = loader
    }

    /**
     * General form that takes any wrapped object together with its tag, as forSingleChar does with
     * kind 13.
     */
    constructor(innerAdapter: Any?, kind: Int) {
        this.kind = kind
        this.innerAdapter = innerAdapter
    }

    /**
     * Kind 5 wraps the CameraDataSource that backs data and processSuspend.
     */
    constructor(delegate: CameraDataSource) {
        kind = 5
        innerAdapter = delegate
    }

    /** Stores [config] and makes sure it names [CaptureUseCase] as target class and carries a target name. */
    private fun applyTargetConfig(config: V_2) {
        kind = 2
        innerAdapter = config
        var targetName: Any? = null
        var targetClass: Any? = null
        // A lookup that throws IllegalArgumentException is treated as an absent option, which
        // leaves targetClass null.
        try {
            targetClass = config.e(TargetOptions.TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
        }
        val configuredClass = targetClass as Class<*>?
        if (configuredClass != null && configuredClass != CaptureUseCase::class.java) {
            // Only a null target class or CaptureUseCase is accepted; any other class rejects the
            // config before anything is written to it.
            throw IllegalArgumentException("Invalid target class configuration for $this: $configuredClass")
        }
        val mutableConfig = innerAdapter as V_2
        // Written unconditionally, so afterwards the stored config always names CaptureUseCase,
        // including when the option was absent.
        mutableConfig.m(TargetOptions.TARGET_CLASS, CaptureUseCase::class.java)
        try {
            targetName = mutableConfig.e(TargetOptions.TARGET_NAME)
        } catch (e: IllegalArgumentException) {
        }
        // A generated name, made of the canonical class name, a hyphen and a random UUID, is added
        // only when no name was set, so an existing name is preserved.
        if (targetName == null) {
            val name = CaptureUseCase::class.java.canonicalName + "-" + UUID.randomUUID()
            (innerAdapter as V_2).m(TargetOptions.TARGET_NAME, name)
        }
    }

    /**
     * Returns the package name of the Context produced by the wrapped Supplier; a null package
     * name raises NullPointerException with the injection message.
     */
    override fun get(): Any =
        ((innerAdapter as Supplier).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    override fun getSurface(): Surface = (innerAdapter as ImageReaderProxy).surface

    override fun setOnImageAvailableListener(p0: O_2, p1: Executor) {
        // The listener is not registered directly: it is wrapped in a ListenerRelay tagged 5 that
        // also holds this adapter, and the relay is what the inner reader receives.
        val relay = ListenerRelay(5, this, p0)
        (innerAdapter as ImageReaderProxy).setOnImageAvailableListener(relay, p1)
    }

    override fun clearOnImageAvailableListener() = (innerAdapter as ImageReaderProxy).clearOnImageAvailableListener()

    override fun close() = (innerAdapter as ImageReaderProxy).close()

    override fun getWidth(): Int = (innerAdapter as ImageReaderProxy).width

    override fun getHeight(): Int = (innerAdapter as ImageReaderProxy).height

    override fun a(): Int = (innerAdapter as ImageReaderProxy).a()

    override fun g(): Int = (innerAdapter as ImageReaderProxy).g()

    override fun acquireLatestImage(): CameraFrame? {
        val src = innerAdapter as ImageReaderProxy
        return src.acquireLatestImage()?.let {
            Preconditions.checkState("Pending request should not be null", false)
            throw NullPointerException()
        }
    }

    override fun acquireNextImage(): CameraFrame? {
        val src = innerAdapter as ImageReaderProxy
        return src.acquireNextImage()?.let {
            Preconditions.checkState("Pending request should not be null", false)
            throw NullPointerException()
        }
    }

    /**
     * Exposes the stored config itself as the U_2 view, which requires an instance built through
     * applyTargetConfig.
     */
    override fun K(): U_2 = innerAdapter as V_2

    /**
     * Builds a new p0_2 from the stored config on every call rather than caching one.
     */
    override fun R(): p0_2 {
        val options = X_2.a(innerAdapter as V_2)
        return L_2(options)
    }

    /**
     * Needs a CameraDataSourceHolder in innerAdapter. When the stored session has expired by
     * wall-clock time, the session flag is set first. A new session is then started only if the
     * process reports importance 100, and the detection is logged before that.
     */
    fun checkAppForeground() {
        val holder = innerAdapter as CameraDataSourceHolder
        holder.ensureInitialized()
        val handler = holder.handler as SessionOwner
        val state = handler.sessionState
        SessionOwner.requireState(state)
        if (state.isSessionExpired(System.currentTimeMillis())) {
            val currentState = handler.sessionState
            SessionOwner.requireState(currentState)
            currentState.sessionFlag.set(true)

            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                val logger = handler.logger
                SessionOwner.requireLogger(logger)
                logger.debugLog.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Unlike checkAppForeground, this also calls ensureStarted and uses the caller's timestamp. An
     * expired session sets the flag and finishes the handler's menu() before the event time is
     * recorded.
     */
    fun onForegroundEvent(timestampMillis: Long, flag: Boolean) {
        val holder = innerAdapter as CameraDataSourceHolder
        holder.ensureInitialized()
        holder.ensureStarted()
        val handler = holder.handler as SessionOwner
        val state = handler.sessionState
        SessionOwner.requireState(state)
        val expired = state.isSessionExpired(timestampMillis)
        val currentState = handler.sessionState
        if (expired) {
            SessionOwner.requireState(currentState)
            currentState.sessionFlag.set(true)
            handler.menu().finish()
        }
        // currentState was read before the expiry branch, so the same state object receives the
        // timestamp whether or not the session expired.
        SessionOwner.requireState(currentState)
        currentState.lastEventTime.record(timestampMillis)
        // The flag can also remain set from an earlier checkAppForeground call that did not start
        // a session, so a session starts here in that case too; startSession clears the flag only
        // when the owner is active.
        if (currentState.sessionFlag.get()) {
            startSession(timestampMillis)
        }
    }

    /**
     * Stores the result in the wrapped FutureHolder, and a second call fails the precondition
     * because future is already set. The return value is a descriptive string containing the
     * holder, not the result itself.
     */
    override fun setFutureResult(value: FutureResult): Any {
        val state = innerAdapter as FutureHolder
        Preconditions.checkState("The result can only set once!", state.future == null)
        state.future = value
        return "FutureChain[$state]"
    }

    /**
     * When the menu is a MenuItemImpl, its root menu is closed with false first; the presenter's
     * optional callback then still receives the original arguments.
     */
    override fun onMenuModeChange(p0: MenuBuilder, p1: Boolean) {
        if (p0 is MenuItemImpl) {
            p0.parentMenu.rootMenu().close(false)
        }
        val presenterHolder = innerAdapter as MenuPresenterHolder
        presenterHolder.callback?.onMenuModeChange(p0, p1)
    }

    override fun dispatchPanelChange(p0: MenuBuilder): Boolean {
        val presenterHolder = innerAdapter as MenuPresenterHolder
        // A change on the holder's own menu returns false without consulting the callback. Other
        // menus defer to the callback, or return false when there is none.
        return if (p0 === presenterHolder.menu) {
            false
        } else {
            val result =
                if (presenterHolder.callback == null) {
                    false
                } else {
                    presenterHolder.callback!!.dispatchPanelChange(p0)
                }
            result
        }
    }

    /**
     * Clears flag T and reads the pending request under the I1_2 lock, but sends after the lock is
     * released. When there is no pending request, nothing is sent.
     */
    override fun completeRequest(value: Any?) {
        val lock: I1_2 = (innerAdapter as RequestTracker).state
        val request =
            synchronized(lock) {
                lock.T = false
                (lock.U as RequestState).request as Request?
            }
        if (request != null) {
            (lock.V as RequestSender).send(request, 2441)
        }
    }

    /**
     * Kind 22 treats innerAdapter as a ToolbarBar and every other kind treats it as a Toolbar. For
     * kind 22, the panel is closed when p() is true; otherwise it is opened only if onPreparePanel
     * accepts the menu.
     */
    override fun onPanelChanged(menuBuilder: MenuBuilder) {
        when (kind) {
            22 -> {
                val toolbarBar = innerAdapter as ToolbarBar
                val overflowShowing = toolbarBar.decorToolbar.toolbar.p()
                val callback: Window.Callback = toolbarBar.windowCallback
                if (overflowShowing) {
                    callback.onPanelClosed(108, menuBuilder)
                } else if (callback.onPreparePanel(0, null, menuBuilder)) {
                    callback.onMenuOpened(108, menuBuilder)
                }
            }
            else -> {
                val toolbar = innerAdapter as Toolbar
                val menuPresenter: MenuPresenterHolder? = toolbar.T.p0
                // Menu providers are notified only when there is no presenter or it is not
                // showing; the K0 callback is forwarded to in either case.
                if (menuPresenter == null || !menuPresenter.isShowing()) {
                    for (menuProvider in toolbar.C0.b as CopyOnWriteArrayList<MenuProvider>) {
                        menuProvider.d(menuBuilder)
                    }
                }
                val menuCallback: MenuCallback? = toolbar.K0
                menuCallback?.onPanelChanged(menuBuilder)
            }
        }
    }

    /**
     * Kind 22 never handles item selection. Other kinds let the Toolbar's K0 callback decide, with
     * false when that callback is absent.
     */
    override fun onMenuItemSelected(p0: MenuBuilder, p1: MenuItem): Boolean {
        if (kind == 22) {
            return false
        }
        val toolbar = innerAdapter as Toolbar
        val menuCallback: MenuCallback? = toolbar.K0
        return menuCallback != null && menuCallback.onMenuItemSelected(p0, p1)
    }

    /**
     * Kind 4 sends cached crash reports once settings arrive, completes pendingTask and returns a
     * task of null. Null settings only log a warning, so pendingTask is not completed in that
     * case. Any other kind returns p0 wrapped unchanged as a List.
     */
    override fun onSettingsLoaded(p0: Any?): Task =
        if (kind == 4) {
            if (p0 == null) {
                Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            } else {
                val dialogButton = innerAdapter as DialogButton
                // prepare runs on the target before its reportSender and config are read.
                CrashlyticsCore.prepare(dialogButton.target as CrashlyticsCore)
                val crashlyticsCore = dialogButton.target as CrashlyticsCore
                crashlyticsCore.reportSender.send(crashlyticsCore.config.value, null)
                crashlyticsCore.pendingTask.complete(null)
            }
            TaskResult.of(null)
        } else {
            val list = p0 as List<*>
            TaskResult.of(list)
        }

    override val data: DataFlow
        get() = (innerAdapter as CameraDataSource).data

    /**
     * Tries the named providers in the array's fixed order, skipping any that are not installed,
     * and returns the first result that the wrapped ProviderFactory creates without throwing.
     */
    @Throws(GeneralSecurityException::class)
    override fun createProviderInstance(p0: String): Any {
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val candidateProviders = ArrayList<Provider>()
        var i = 0
        while (i < providerNames.size) {
            val provider = Security.getProvider(providerNames[i])
            if (provider != null) {
                candidateProviders.add(provider)
            }
            i++
        }

        // Only the first failure is kept as the cause. For example, if the first two providers
        // throw and the third is not installed, the final error carries the first provider's
        // exception.
        var exception: Exception? = null
            for (provider2 in candidateProviders) {
                try {
                    return (innerAdapter as ProviderFactory).create(p0, provider2)
                } catch (e: Exception) {
                    if (exception == null) {
                        exception = e
                    }
                }
            }

        // Also reached, with a null cause, when none of the three providers is installed.
        throw GeneralSecurityException("No good Provider found.", exception)
    }

    /**
     * Wraps the suspend function in a WrappedTransform with a null second argument before handing
     * it to the wrapped CameraDataSource.
     */
    override suspend fun processSuspend(p0: SuspendFunction): Any? {
        val transform = WrappedTransform(p0, null)
        val src = innerAdapter as CameraDataSource
        return src.processSuspend(transform)
    }

    /**
     * Does nothing unless the owner is active. Otherwise it records the timestamp, logs events
     * under a session id derived from it, stores that id and clears the session flag. An extra
     * event is logged when a referrer is stored.
     */
    fun startSession(timestamp: Long) {
        val holder = innerAdapter as CameraDataSourceHolder
        holder.ensureInitialized()
        val owner = holder.handler as SessionOwner
        if (owner.isActive()) {
            val state = owner.sessionState
            SessionOwner.requireState(state)
            state.lastEventTime.record(timestamp)

            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = owner.logger
            SessionOwner.requireLogger(logger)
            logger.debugLog.logValue(elapsedRealtime, "Session started, time")
            // Integer division truncates to whole seconds, so a timestamp of 5999 gives session id
            // 5.
            val sessionId = timestamp / 1000L
            val analytics = owner.analytics
            SessionOwner.requireAnalytics(analytics)
            analytics.logEvent(timestamp, sessionId, "auto", "_sid")

            SessionOwner.requireState(state)
            state.sessionId.record(sessionId)
            state.sessionFlag.set(false)
            val params = Bundle()
            params.putLong("_sid", sessionId)
            SessionOwner.requireAnalytics(analytics)
            analytics.logEventBundle(timestamp, params, "auto", "_s")

            val referrerValue = state.referrer.get()
            // A null or empty referrer skips the third event, leaving only the _sid and _s events.
            if (!TextUtils.isEmpty(referrerValue)) {
                val referrerParams = Bundle()
                referrerParams.putString("_ffr", referrerValue)
                SessionOwner.requireAnalytics(analytics)
                analytics.logEventBundle(timestamp, referrerParams, "auto", "_ssr")
            }
        }
    }

    override fun consumeBuffer(
        buffer: ByteBuffer,
        tracker: ProgressTracker,
    ) {
        BufferUtils.prepare(buffer)
    }

    /**
     * Handles a datastore corruption by passing the exception to the wrapped Function1 and
     * returning its result.
     */
    override fun applyTransform(p0: CorruptionException): Any? = (innerAdapter as Function1).invoke(p0)

    /**
     * Height minus bottom padding: for example, height 800 and padding 40 give 760.
     */
    override fun getScrollableRange(): Int {
        val holder = innerAdapter as ViewHolder
        return holder.height - holder.paddingBottom()
    }

    override fun getViewAt(p0: Int): View = (innerAdapter as ViewHolder).getChildAt(p0)

    /**
     * The layout params are read both as margins and as the holder carrying decorInsets, so the
     * same object must be a LayoutParamsHolder. For example, top 100, inset top 8 and top margin
     * 12 give 80.
     */
    override fun getTopWithMargin(p0: View): Int {
        val marginLayoutParams: ViewGroup.MarginLayoutParams = p0.layoutParams as LayoutParamsHolder
        val layoutParamsHolder = p0.layoutParams as LayoutParamsHolder
        return p0.top - layoutParamsHolder.decorInsets.top - marginLayoutParams.topMargin
    }

    /**
     * Mirror of getTopWithMargin that extends downward: bottom 300, inset bottom 8 and bottom
     * margin 12 give 320.
     */
    override fun getBottomWithMargin(p0: View): Int {
        val marginLayoutParams: ViewGroup.MarginLayoutParams = p0.layoutParams as LayoutParamsHolder
        val layoutParamsHolder = p0.layoutParams as LayoutParamsHolder
        return p0.bottom + layoutParamsHolder.decorInsets.bottom + marginLayoutParams.bottomMargin
    }

    override fun getItemCount(): Int = (innerAdapter as ViewHolder).childCount()

    /**
     * Passes the child to RecyclerView.I and clears its animation before removing it. A missing
     * child at that position skips both steps, but removeViewAt still runs.
     */
    fun removeViewAndAnimate(position: Int) {
        val recyclerView = innerAdapter as RecyclerView
        val childAt = recyclerView.getChildAt(position)
        if (childAt != null) {
            RecyclerView.I(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(position)
    }

    /**
     * Registers a reflective java.util.function.Consumer on the window layout component. Returns a
     * handle holding the remove method, the component and the proxy.
     */
    fun startWindowLayoutInfoListener(
        windowLayoutComponent: Any,
        clazz: ClassRef,
        activity: Activity,
        callback: ConsumerWrapper,
    ): WindowLayoutHandle {
        val consumerClassLoader = innerAdapter as ClassLoader
        val callbackWrapper: WindowConsumerHandler =
            WindowConsumerHandler(clazz, callback)
        val consumerInterfaceArray = arrayOf(consumerClass())

        // The proxy implements the Consumer loaded from the wrapped loader, and every call on it
        // goes to the WindowConsumerHandler holding clazz and callback.
        val consumer =
            java.lang.reflect.Proxy.newProxyInstance(
                consumerClassLoader,
                consumerInterfaceArray,
                callbackWrapper,
            )

        // Both listener methods are looked up by name and exact parameter types, so getMethod
        // throws NoSuchMethodException if the component does not declare them that way.
        windowLayoutComponent.javaClass
            .getMethod(
                "addWindowLayoutInfoListener",
                Activity::class.java,
                consumerClass(),
            ).invoke(
                windowLayoutComponent,
                activity,
                consumer,
            )

        val removeMethod =
            windowLayoutComponent.javaClass
                .getMethod("removeWindowLayoutInfoListener", consumerClass())

        // The handle keeps the very proxy that was registered, so removal passes the same object.
        return WindowLayoutHandle(removeMethod, windowLayoutComponent, consumer)
    }

    /** Loads `java.util.function.Consumer` through the wrapped class loader. */
    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> = (innerAdapter as ClassLoader).loadClass("java.util.function.Consumer")

    /** Builds a [FaceDetectorResult] from the runtime's output packets; the timestamp is -1 in image mode. */
    fun buildResult(packets: List<Packet>): FaceDetectorResult {
        // When c() is true for the first packet, the result has no detections and nothing is
        // parsed.
        val protoList: List<DetectionProto> = if (packets[0].c()) {
            ArrayList()
        } else {
            PacketGetter.c(packets[0], DetectionProto.parser())
        }
        val options = innerAdapter as FaceDetectorOptionsBase
        val timestampMs = (options as FaceDetectorOptions).runningMode != RunningMode.IMAGE
        // The packet's b() value is divided by 1000, so 33000 becomes 33; in IMAGE mode -1 is used
        // regardless of the packet.
        val timestamp = if (timestampMs) packets[0].b() / 1000L else -1L
        return FaceDetectorResult.fromProto(protoList, timestamp)
    }

    /**
     * This accessor and the two below forward to a wrapped Image.Plane.
     */
    fun getRowStride2(): Int = (innerAdapter as Image.Plane).rowStride

    fun getPlaneBuffer(): ByteBuffer = (innerAdapter as Image.Plane).buffer

    fun getPixelStride2(): Int = (innerAdapter as Image.Plane).pixelStride

    companion object {
        /**
         * Tag stored by forSingleChar on adapters that hold a CharKind.
         */
        const val KIND_SINGLE_CHAR = 13

        /** Wraps the [CharKind] of a one-character string; any other string maps to UNINITIALIZED. */
        @JvmStatic
        fun forSingleChar(s: String?): DelegatingAdapter {
            // Null, empty and longer strings all map to UNINITIALIZED, so "a" yields
            // CharKinds.of('a') while "ab" does not; the isEmpty check makes s!! non-null.
            val kind =
                if (TextUtils.isEmpty(s) || s!!.length > 1)
                    CharKind.UNINITIALIZED
                else
                    CharKinds.of(s[0])
            return DelegatingAdapter(kind, KIND_SINGLE_CHAR)
        }

        /** Whether [codeUnit] is a digit, `#`, or `*`. */
        @JvmStatic
        fun isKeyChar(codeUnit: Int): Boolean =
            codeUnit in 48..57 || codeUnit == 35 || codeUnit == 42

        /**
         * Reads dimensions and pixels from the second packet only and copies them into a new
         * ARGB_8888 bitmap through a direct buffer.
         */
        @JvmStatic
        fun bitmapFromPacket(packets: List<Packet>): ImageFrame {
            val packet = packets[1]
            val width = PacketGetter.b(packet)
            val height = PacketGetter.a(packet)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Four bytes per pixel match ARGB_8888, so a 640 by 480 frame needs 1228800 bytes.
            val buffer = ByteBuffer.allocateDirect(width * height * 4)
            PacketGetter.d(packet, buffer)
            bitmap.copyPixelsFromBuffer(buffer)
            return ImageFrame(CameraImage(bitmap), bitmap.width, bitmap.height)
        }
    }

    /**
     * Only settings_version 3 gets the versioned transform. Any other version logs an error and
     * falls back to defaults, while a missing or non-integer version makes getInt throw
     * JSONException.
     */
    @Throws(JSONException::class)
    fun parseSettings(jsonObject: JSONObject): AppSettings {
        val version = jsonObject.getInt("settings_version")
        val transform: SettingsTransform = when (version) {
            3 -> SettingsTransformV3(8)
            else -> {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                    null,
                )
                DefaultSettingsTransform(8)
            }
        }
        return transform.parse(innerAdapter as FullscreenHolder, jsonObject)
    }
}
