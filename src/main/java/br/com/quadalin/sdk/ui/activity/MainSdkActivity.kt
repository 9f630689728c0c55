package br.com.quadalin.sdk.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import backpress.BackPressHelper

import binding.MainSdkBinding

import br.com.quadalin.sdk.QuadalinSdk
import br.com.quadalin.sdk.SessionBridge
import br.com.quadalin.sdk.SessionEngineResult
import br.com.quadalin.sdk.internal.SdkGuardException
import br.com.quadalin.sdk.internal.SdkRuntime
import br.com.quadalin.sdk.ui.fragment.CameraFragment

import compat.CompatActivity

import navigation.NavigationInflater

import protect.runtime.cipher.CharCipherState
import protect.runtime.cipher.lookup.ClassResolver

import java.lang.reflect.Constructor
import java.lang.reflect.Method

/**
 * Keep asks the code shrinker to retain this class and its name. Lifecycle order matters here:
 * attachBaseContext runs before onCreate, so baseContext is normally already set when launchSdk
 * reads it, and binding is assigned only inside launchSdk, after every stage has finished.
 */
@Keep
class MainSdkActivity : CompatActivity() {
    /**
     * Assigned in launchSdk just before setContentView reads binding.root, and only after all
     * seven stages and the initialization check have passed; reading it earlier throws
     * UninitializedPropertyAccessException. handleBackPressed reads the camera fragment's own
     * binding, not this one.
     */
    private lateinit var binding: MainSdkBinding

    /**
     * Steps the shared counter before delegating to the superclass. With the values left by the
     * companion init (stateA 98), step is 157, which is odd, so the throwing branch is skipped and
     * stateB becomes 157 % 128 = 29.
     */
    public override fun attachBaseContext(newBase: Context) {
        val step = stateA + 59
        stateB = step % 128
        super.attachBaseContext(newBase)
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Does no setup itself: it packs the activity and the saved state into an array and forwards
     * them to dispatchCreate, which hands the array on to launchSdk. The two int literals are
     * negations of each other and identityHashCode ties the call to this instance, but launchSdk
     * receives only the array. The superclass onCreate is deferred until launchSdk's checks have
     * run.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        dispatchCreate(arrayOf<Any?>(this, savedInstanceState), -1090451566, 1090451566,
            System.identityHashCode(this))
    }

    /**
     * Needed because launchSdk lives in the companion, which cannot call super on an instance;
     * this private bridge lets it reach the superclass onCreate at the right point, after all
     * stages. Android throws SuperNotCalledException if the superclass onCreate is never reached,
     * so any change to launchSdk must keep exactly one call to this method on the success path.
     */
    private fun super_onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Steps stateA from stateB before pausing. The branch after super.onPause throws only when
     * step is odd, so whether it runs depends on the counter values left by earlier lifecycle
     * calls and stages; for example stateB 29 gives step 78, which is even, and the branch is
     * skipped.
     */
    public override fun onPause() {
        val step = stateB + 49
        stateA = step % 128
        super.onPause()
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Steps stateB, then forces this window to full brightness on every resume, not only the
     * first.
     */
    public override fun onResume() {
        stateB = (stateA + 57) % 128
        super.onResume()
        // The fetched layout params must be assigned back to window.attributes for the change to
        // take effect; screenBrightness 1.0f is the maximum and overrides the system brightness
        // only while this window is showing.
        val layoutParams = window.attributes
        layoutParams.screenBrightness = 1.0f
        window.attributes = layoutParams
    }

    /**
     * Two counter steps bracket super.onStart and each picks a branch by parity. For example, with
     * stateA 98, step is 153 and nextStep 175, both odd, so neither branch runs; stateB ends at
     * 175 % 128 = 47.
     */
    public override fun onStart() {
        val step = stateA + 55
        stateB = step % 128
        super.onStart()
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val nextStep = stateA + 77
        stateB = nextStep % 128
        if (nextStep % 2 == 0) {
            val unreachable = 0 / 0
        }
    }

    /**
     * Holds every piece of state shared by the string builders, the stages and the lifecycle
     * overrides. The fields are plain statics with no synchronization; in the shown code they are
     * written from lifecycle callbacks and from launchSdk, which runs inside onCreate.
     */
    companion object {
        /**
         * Table read by buildLookupStringC; launchSdk also copies it into bs and indexes it
         * directly to derive the builder arguments for field and method names.
         */
        private var lookupBytesA: ByteArray? = null
        /**
         * Converted to a byte and passed as the third argument of buildLookupStringC for the
         * key-method names and several field names in launchSdk.
         */
        private var lookupOffsetB = 0
        /**
         * Table read by buildLookupStringD, which names the reporter class and method in every
         * stage and the compute class and method of the seventh stage; launchSdk indexes it
         * directly for builder arguments.
         */
        private var lookupBytesD: ByteArray? = null
        /**
         * Combined with 0xe8, 7 or 0x8b in launchSdk to form buildLookupStringD's first argument,
         * so changing it changes which names are built.
         */
        private var lookupOffsetE = 0
        /**
         * Table read by buildLookupStringA, which names the two methods that
         * buildLookupStringBInto calls for every character.
         */
        private var lookupBytesG: ByteArray? = null
        private var lookupOffsetH = 0
        /**
         * Set once by initSeed; buildLookupStringBInto passes it, xored with a fixed constant, to
         * CharCipherState.prepare and passes it unchanged to the per-character step method.
         */
        private var seedValue = 0L
        /**
         * Written by buildLookupStringBInto, seqHead at its start when str is non-null and seqTail
         * at its end; each is derived from the other plus a constant, mod 128.
         */
        private var seqHead = 0
        private var seqTail = 0
        /**
         * Every write in the shown code is either a literal or a non-negative sum taken % 128, so
         * both stay within 0..127. The parity of a step derived from them selects the branch in
         * the lifecycle overrides, handleBackPressed, abortSession and the third and seventh
         * stages.
         */
        private var stateA = 0
        private var stateB = 0

        /**
         * Runs at class load, before any companion method can be called: it sets the three lookup
         * tables with their offsets, resets both counter pairs and sets the seed. Every builder
         * depends on its table and on the seed being set here. The final step leaves stateA at (1
         * + 97) % 128 = 98 and stateB at 1.
         */
        init {
            initLookupG()
            seqHead = 0
            seqTail = 1
            initLookupD()
            initLookupA()
            stateA = 0
            stateB = 1
            initSeed()
            stateA = (stateB + 97) % 128
        }

        /**
         * Public static entry used by the result-event subscription set up at the end of
         * launchSdk; it passes the value through dispatchKeyframesInternal to the callback.
         */
        @JvmStatic
        fun dispatchKeyframes(callback: (Any?) -> Unit, value: Any?) {
            dispatchKeyframesInternal(callback, value)
        }

        /**
         * Clicks the button of the camera screen when it is the current destination of the navigation host.
         */
        @JvmStatic
        fun handleBackPressed(self: MainSdkActivity) {
            // The parity of step picks a branch that looks up the host and then throws
            // NullPointerException; with stateA 98, step is 119, which is odd, so that branch is
            // skipped and the normal lookup below runs.
            val step = stateA + 21
            stateB = step % 128
            var cameraFragment: Fragment? = null
            if (step % 2 == 0) {
                self.supportFragmentManager.findFragmentById(2131362108)
                throw NullPointerException()
            }
            // Looks up the container by the same id that launchSdk casts to NavHostFragment; the
            // result is null when no fragment is attached there, for example when navigation was
            // disabled and nothing was placed in it.
            val hostFragment = self.supportFragmentManager.findFragmentById(2131362108)
            if (hostFragment != null) {
                stateB = (stateA + 81) % 128
                // The current destination lives in the host's child fragment manager, not in the
                // activity's, which is why the lookup goes through the host.
                val childFragmentManager = hostFragment.childFragmentManager
                if (childFragmentManager != null) {
                    val current = childFragmentManager.y
                    // With no current fragment, the method returns without any action.
                    if (current != null) {
                        var counter = stateA
                        val nextStep = counter + 97
                        stateB = nextStep % 128
                        if (nextStep % 2 == 0) {
                            val isCamera = current is CameraFragment
                            throw NullPointerException()
                        }
                        // Only a CameraFragment destination triggers the click; any other
                        // destination gets no action from this method.
                        if (current is CameraFragment) {
                            stateB = (counter + 73) % 128
                            cameraFragment = current
                        }
                        // binding!! throws NullPointerException if the camera fragment's binding
                        // is null at the moment back is pressed.
                        if (cameraFragment != null) {
                            counter += 51
                            stateB = counter % 128
                            (cameraFragment as CameraFragment).binding!!.button.callOnClick()
                        }
                    }
                }
            }
        }

        /**
         * stateA is stepped before the callback and stateB after it, so stateB is updated only
         * when the callback returns normally.
         */
        private fun dispatchKeyframesInternal(callback: (Any?) -> Unit, value: Any?) {
            stateA = (stateB + 75) % 128
            callback(value)
            stateB = (stateA + 85) % 128
        }

        // Runs the chained integrity stages, then builds the screen
        private fun launchSdk(os: Array<Any?>): Any? {
            // Everything below runs inside one try so that any throwable, including ones unwrapped
            // from reflective calls, leaves through rethrow as the same object; every catch in
            // this method either rethrows or throws a new exception, so no failure is swallowed.
            // On success it returns null.
            try {
                val zero: Int = 0
                // os[0] must be the activity and os[1] the saved Bundle or null, in the order
                // onCreate packs them; any other content fails these casts with
                // ClassCastException.
                val self = os[0] as MainSdkActivity
                val req = os[1] as Bundle?
                val intType = Int::class.javaPrimitiveType
                // Primitive class objects used to build reflective parameter signatures; int.class
                // and Integer.class are distinct, so these must match the primitive parameters of
                // the target methods or getMethod throws NoSuchMethodException.
                val longType = Long::class.javaPrimitiveType
                val objectArrayType = Array<Any>::class.java
                // Shared with buildLookupStringBInto. Each lookup below first checks this cache by
                // an int key and stores the resolved Method or Constructor there on a miss, so a
                // key is resolved once and then reused by later stages and later launches; the
                // ClassResolver arguments written next to a key only matter when its entry is
                // missing.
                val cache = ClassResolver.methodCache

                // tag/typeface name a static method returning a Long timestamp,
                // arr/mMenuStatusbarReducedfalse a static method returning an Int for an object
                val owner = -TextUtils.lastIndexOf("", '0')
                // Each builder writes its result into slot 0 of a one-element array, which is read
                // back and cast to String; if the builder throws, the slot stays null and the cast
                // is never reached.
                val tagOut = arrayOfNulls<Any>(1)
                buildLookupStringBInto("", owner, tagOut)
                val tag = tagOut[0] as String
                val typefaceOut = arrayOfNulls<Any>(1)
                buildLookupStringBInto("", 1 - Color.green(0), typefaceOut)
                val typeface = typefaceOut[0] as String
                val arrOut = arrayOfNulls<Any>(1)
                buildLookupStringBInto("", TextUtils.indexOf("", "", 0) + 1, arrOut)
                val arr = arrOut[0] as String
                val flagOut = arrayOfNulls<Any>(1)
                buildLookupStringBInto("", 1 - TextUtils.indexOf("", ""), flagOut)
                val mMenuStatusbarReducedfalse = flagOut[0] as String

                // First stage: a cached result is reused while its timestamp is recent enough
                lateinit var bs: ByteArray
                // First-stage freshness: reads a static long timestamp and reuses the stored array
                // only when it is not -1 and now ≤ cachedAt + 1875. Example: cachedAt 10000 and
                // now 11875 give reuse; now 11876 gives a recompute. Thanks to &&, the timestamp
                // method is not called when cachedAt is -1.
                val firstCached = try {
                    val resolved = ClassResolver.resolve(1094 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 33) as Class<*>
                    // bs is a lateinit local that every later stage reads; this try either
                    // completes this assignment or throws, so no later read can find it unset.
                    // Moving the assignment below the field read would break that guarantee.
                    bs = lookupBytesA!!
                    val b1 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), out)
                    val cachedAt = resolved.getField(out[0] as String).getLong(null)
                    cachedAt != -1L && !(cachedAt + 1875L
                            < (Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long))
                } catch (e: Exception) {
                    // Any failure in the class resolution, the field read or the timestamp call is
                    // replaced by a RuntimeException with no message and no cause, so the original
                    // reason is not carried along.
                    throw RuntimeException()
                }
                val firstCheck: Array<Any?>
                // Cached path: read the stored array, derive a key from the stage constant and
                // transform the array. Fresh path: compute a new array and, when a context exists,
                // store it with the current time.
                if (firstCached) {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val resolved = ClassResolver.resolve(View.MeasureSpec.makeMeasureSpec(0, 0) + 1094,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        33 - packedPositionForGroup.compareTo(0L)) as Class<*>
                    val b1 = bs[59]
                    val b2 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b2.toShort(), (b2.toInt() or 0x2a).toByte().toShort(), out)
                    // Field.get with a null receiver reads a static field; if the named field were
                    // an instance field, the call would throw NullPointerException.
                    val stored = resolved.getField(out[0] as String).get(null)
                    try {
                        // Resolved once under 1183603352 and also used by the step after the
                        // comparison below, whichever of the two reaches it first.
                        var keyMethod = cache[1183603352]
                        if (keyMethod == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val keyClass = ClassResolver.resolve((ViewConfiguration.getWindowTouchSlop() shr 8) + 1094,
                                KeyEvent.keyCodeFromString("").toChar(),
                                globalActionKeyTimeout.compareTo(0L) + 32) as Class<*>
                            val b3 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b3.toInt(), b3.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[1183603352] = keyMethod
                        }
                        // The key comes from the same constant the fresh path passes to compute,
                        // and 0; the transform then turns the stored array into the check array
                        // with that key.
                        val key = (keyMethod as Method).invoke(null, -1003132837, zero) as Int
                        var transform = cache[-818453591]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(3054 - TextUtils.indexOf("", '0'),
                                View.resolveSize(0, 0).toChar(), AndroidCharacter.getMirror('0').code - 4) as Class<*>)
                                .getMethod("setX", objectArrayType, intType)
                            cache[-818453591] = transform
                        }
                        // The transform's return value becomes firstCheck and must be an Object[]
                        // with IntArray slots 0, 1 and 4 and String slots 2 and 3, because those
                        // slots are cast below.
                        firstCheck = (transform as Method).invoke(null, stored, key) as Array<Any?>
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException; rethrowing its cause surfaces the target's
                        // own exception, while lookup errors that have no cause are rethrown as
                        // they are.
                        throw e.cause ?: e
                    }
                } else {
                    // baseContext is normally set by attachBaseContext before onCreate; when it is
                    // null, a Context is fetched from a static no-argument method on a class, with
                    // both names coming from buildLookupStringBInto.
                    var baseContext: Context? = self.baseContext
                    if (baseContext == null) {
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("", AndroidCharacter.getMirror('0').code - 47, classOut)
                        val holder = Class.forName(classOut[0] as String)
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("", -TextUtils.indexOf("", '0', 0), methodOut)
                        baseContext = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                    }
                    // The application context replaces the activity context before it reaches
                    // compute; when both sources give null, compute receives null.
                    if (baseContext != null) {
                        stateA = (stateB + 113) % 128
                        baseContext = baseContext.applicationContext
                    }
                    // A per-instance int from a static method that takes Object, called with the
                    // activity; each stage calls it again rather than sharing one value.
                    val identity = Class.forName(arr).getMethod(mMenuStatusbarReducedfalse, Any::class.java)
                        .invoke(null, self) as Int
                    val computed: Array<Any?>
                    try {
                        var compute = cache[452510654]
                        if (compute == null) {
                            val computeClass = ClassResolver.resolve(1094 - TextUtils.getTrimmedLength(""),
                                (MotionEvent.axisFromString("") + 1).toChar(), TextUtils.indexOf("", '0') + 34) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), nameOut)
                            compute = computeClass.getMethod(nameOut[0] as String, Context::class.java, intType, intType,
                                intType)
                            cache[452510654] = compute
                        }
                        // Compute takes the context, the identity, 0 and the stage constant, and
                        // its result is used directly as the check array with no transform.
                        computed = (compute as Method).invoke(null, baseContext, identity, zero, -1003132837)
                                as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The fresh array and its timestamp are stored only when a context was found.
                    // With a null context, the array is still used for this launch but both static
                    // fields keep their earlier values, so the next launch recomputes unless the
                    // old timestamp is still within the window.
                    if (baseContext != null) {
                        stateB = (stateA + 1) % 128
                        val storeClass = ClassResolver.resolve(((Process.getThreadPriority(0) + 20) shr 6) + 1094,
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            TextUtils.indexOf("", "", 0) + 33) as Class<*>
                        val b1 = bs[59]
                        val b2 = bs[29]
                        val fieldOut = arrayOfNulls<Any>(1)
                        buildLookupStringC(b1.toInt(), b2.toShort(), (b2.toInt() or 0x2a).toByte().toShort(), fieldOut)
                        // The array is written before the timestamp; if reading the time then
                        // fails, the new array sits beside the previous timestamp.
                        storeClass.getField(fieldOut[0] as String).set(null, computed)
                        // Uses the same timestamp method the freshness check compares against, so
                        // stored times and "now" come from one source.
                        val now = try {
                            Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                        } catch (e: Exception) {
                            throw RuntimeException()
                        }
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val timeClass = ClassResolver.resolve(1094 - packedPositionForGroup.compareTo(0L),
                            (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                            34 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)) as Class<*>
                        val b3 = bs[29]
                        val timeOut = arrayOfNulls<Any>(1)
                        buildLookupStringC(b3.toInt(), b3.toShort(), (b3.toInt() or 0x3f).toByte().toShort(), timeOut)
                        timeClass.getField(timeOut[0] as String).set(null, now)
                    }
                    firstCheck = computed
                }
                // Slot 1 holds the expected value and slot 0 the actual one, each as element 0 of
                // an IntArray; equal values skip the report.
                val firstExpected = (firstCheck[1] as IntArray)[0]
                val firstActual = (firstCheck[0] as IntArray)[0]
                if (firstActual == firstExpected) {
                    // Slot 4 carries the token for the follow-up key on both outcomes of the
                    // comparison.
                    val token = (firstCheck[4] as IntArray)[0]
                    try {
                        var keyMethod = cache[1183603352]
                        if (keyMethod == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val keyClass = ClassResolver.resolve(1094 - ExpandableListView.getPackedPositionType(0L),
                                ((if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) - 1).toChar(),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 33) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[1183603352] = keyMethod
                        }
                        // Both outcomes end with the same transform of firstCheck, keyed from its
                        // token; the return value is not kept.
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-818453591]
                        if (transform == null) {
                            transform = (ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() shr 16) + 3055,
                                (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(), Color.rgb(0, 0, 0) + 16777260)
                                    as Class<*>).getMethod("setX", objectArrayType, intType)
                            cache[-818453591] = transform
                        }
                        (transform as Method).invoke(null, firstCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val report = ArrayList<String>()
                    report.add(firstCheck[2] as String)
                    report.add(firstCheck[3] as String)
                    // The low 32 bits carry expected xor actual; the high 32 bits are the
                    // constant's high half, inverted when the xor is negative, because toLong
                    // sign-extends. Example: an xor of 6 gives low word 6 and the constant's high
                    // word; an xor of −1 gives a low word of all ones and the high word inverted.
                    val reportCode = (firstExpected xor firstActual).toLong() xor 0xe18b65ec00000000uL.toLong()
                    try {
                        // The reporter's class and method names come from buildLookupStringD, with
                        // arguments derived from lookupBytesD and lookupOffsetE; they are resolved
                        // on every mismatch and not cached.
                        val bs1 = lookupBytesD!!
                        val s6 = (lookupOffsetE and 0xe8).toShort()
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s6, (-bs1[215]).toByte().toInt(), (bs1[40] + 1).toByte().toShort(), classOut)
                        val reporter = Class.forName(classOut[0] as String)
                        val b3 = bs1[40]
                        val s7 = (b3 + 1).toShort()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s7, s7.toByte().toInt(), (-b3).toByte().toShort(), methodOut)
                        // A static call that takes the report code and a per-stage constant; when
                        // it returns normally, the stage carries on with its transform and the
                        // later stages still run.
                        reporter.getMethod(methodOut[0] as String, longType, longType)
                            .invoke(null, reportCode, -510958132L)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val token = (firstCheck[4] as IntArray)[0]
                    try {
                        var keyMethod = cache[1183603352]
                        if (keyMethod == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val keyClass = ClassResolver.resolve(
                                1094 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                TextUtils.indexOf("", '0') + 34) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[1183603352] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-818453591]
                        if (transform == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            transform = (ClassResolver.resolve(zoomControlsTimeout.compareTo(0L) + 3054,
                                View.resolveSize(0, 0).toChar(), (ViewConfiguration.getTapTimeout() shr 16) + 44)
                                    as Class<*>).getMethod("setX", objectArrayType, intType)
                            cache[-818453591] = transform
                        }
                        (transform as Method).invoke(null, firstCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // Second stage
                val secondCached = try {
                    // Same freshness rule as the first stage, but with a 1908 window and a
                    // different class and field. Example: cachedAt 500 and now 2408 give reuse;
                    // now 2409 gives a recompute.
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val resolved = ClassResolver.resolve(519 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (15685 - packedPositionForGroup.compareTo(0L)).toChar(),
                        TextUtils.indexOf("", "", 0) + 20) as Class<*>
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[23].toInt(), bs[29].toShort(), bs[50].toShort(), out)
                    val cachedAt = resolved.getField(out[0] as String).getLong(null)
                    cachedAt != -1L && !(cachedAt + 1908L
                            < (Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long))
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val secondCheck: Array<Any?>
                // Second-stage layout: IntArray slots 0 and 1 are compared, slot 2 is a String and
                // the token sits in IntArray slot 3.
                if (secondCached) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val resolved = ClassResolver.resolve(
                        (if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1) + 519,
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 15685).toChar(),
                        20 - KeyEvent.normalizeMetaState(0)) as Class<*>
                    // The stored array's field name is built from different arguments than the
                    // timestamp field's (bs[23], bs[29], bs[50]), so the array and the time live
                    // in separate fields.
                    val b1 = (-bs[79]).toByte()
                    val b2 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b2.toShort(), b2.toShort(), out)
                    val stored = resolved.getField(out[0] as String).get(null)
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve((ViewConfiguration.getEdgeSlop() shr 16) + 519,
                                (15685 - TextUtils.getTrimmedLength("")).toChar(), Color.argb(0, 0, 0, 0) + 20) as Class<*>
                            val b3 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b3.toInt(), b3.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        // The key method cached under 481533756 and the transform cached under
                        // -1787512030 are shared by stages two, three and four, so whichever stage
                        // misses first resolves them for the others.
                        val key = (keyMethod as Method).invoke(null, 1361619141, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            transform = (ClassResolver.resolve((ViewConfiguration.getScrollDefaultDelay() shr 16) + 2982,
                                (Color.alpha(0) + 37624).toChar(),
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 33) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        // The transformed stored array becomes the check array, as in the first
                        // stage.
                        secondCheck = (transform as Method).invoke(null, stored, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // This stage's fresh path uses no context: compute receives only the identity
                    // and the stage constant.
                    val identity = Class.forName(arr).getMethod(mMenuStatusbarReducedfalse, Any::class.java)
                        .invoke(null, self) as Int
                    val computed: Array<Any?>
                    try {
                        var compute = cache[431654208]
                        if (compute == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val computeClass = ClassResolver.resolve(currentThreadTimeMillis.compareTo(-1L) + 518,
                                (AndroidCharacter.getMirror('0').code + 15637).toChar(),
                                20 - TextUtils.getTrimmedLength("")) as Class<*>
                            val b2 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(bs[22].toInt(), b2.toShort(), (b2.toInt() or 0x39).toByte().toShort(),
                                nameOut)
                            compute = computeClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[431654208] = compute
                        }
                        computed = (compute as Method).invoke(null, identity, 1361619141) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Unlike the first stage, the fresh array and its timestamp are stored
                    // unconditionally.
                    val storeClass = ClassResolver.resolve((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 519,
                        (TextUtils.indexOf("", "", 0) + 15685).toChar(), View.combineMeasuredStates(0, 0) + 20) as Class<*>
                    val b1 = (-bs[79]).toByte()
                    val b2 = bs[29]
                    val fieldOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b2.toShort(), b2.toShort(), fieldOut)
                    storeClass.getField(fieldOut[0] as String).set(null, computed)
                    val now = try {
                        Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val timeClass = ClassResolver.resolve((ViewConfiguration.getWindowTouchSlop() shr 8) + 519,
                        (15686 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)).toChar(),
                        (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1) + 20) as Class<*>
                    val timeOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[23].toInt(), bs[29].toShort(), bs[50].toShort(), timeOut)
                    timeClass.getField(timeOut[0] as String).set(null, now)
                    secondCheck = computed
                }
                // Same comparison as the first stage: slot 1 is expected, slot 0 is actual.
                val secondExpected = (secondCheck[1] as IntArray)[0]
                val secondActual = (secondCheck[0] as IntArray)[0]
                if (secondActual == secondExpected) {
                    stateB = (stateA + 33) % 128
                    // The token for the follow-up transform is slot 3 here and in the next two
                    // stages.
                    val token = (secondCheck[3] as IntArray)[0]
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val keyClass = ClassResolver.resolve(519 - View.resolveSizeAndState(0, 0, 0),
                                (15686 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                                21 - zoomControlsTimeout.compareTo(0L)) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(TextUtils.lastIndexOf("", '0') + 2983,
                                (37624 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                                TextUtils.indexOf("", "") + 33) as Class<*>).getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        (transform as Method).invoke(null, secondCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    ArrayList<String>().add(secondCheck[2] as String)
                    // Same combination as the first stage with this stage's own constant; the
                    // String in slot 2 goes into a list that is not passed on.
                    val reportCode = (secondExpected xor secondActual).toLong() xor 0xbd3338ff00000000uL.toLong()
                    try {
                        val bs1 = lookupBytesD!!
                        val classOut = arrayOfNulls<Any>(1)
                        // The class-name builder gets a fixed first argument of 80, unlike the
                        // masked offset used by most other stages.
                        buildLookupStringD(80.toShort(), bs1[12].toInt(), (bs1[40] + 1).toByte().toShort(), classOut)
                        val reporter = Class.forName(classOut[0] as String)
                        val s6 = (bs1[47] + 1).toShort()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s6, (s6 - 3).toByte().toInt(), (-bs1[40]).toByte().toShort(), methodOut)
                        reporter.getMethod(methodOut[0] as String, longType, longType)
                            .invoke(null, reportCode, -1120716561L)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The mismatch path ends with the same keyed transform of the check array as
                    // the match path.
                    val token = (secondCheck[3] as IntArray)[0]
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val keyClass = ClassResolver.resolve((Process.myTid() shr 22) + 519,
                                (15686 - elapsedCpuTime.compareTo(0L)).toChar(),
                                20 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            transform = (ClassResolver.resolve(KeyEvent.keyCodeFromString("") + 2982,
                                (View.resolveSize(0, 0) + 37624).toChar(),
                                34 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        (transform as Method).invoke(null, secondCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // Third stage
                val thirdCached = try {
                    // Third-stage freshness: reuse only when cachedAt is not -1 and now ≤ cachedAt
                    // + 1899; for example, cachedAt 0 and now 1900 give a recompute.
                    val length = PointF.length(0.0f, 0.0f)
                    val resolved = ClassResolver.resolve(ExpandableListView.getPackedPositionGroup(0L) + 519,
                        (15684 - ImageFormat.getBitsPerPixel(0)).toChar(),
                        (if (length > 0f) 1 else if (length == 0f) 0 else -1) + 20) as Class<*>
                    val b2 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[59].toInt(), b2.toShort(), (b2.toInt() or 0x2a).toByte().toShort(), out)
                    val cachedAt = resolved.getField(out[0] as String).getLong(null)
                    cachedAt != -1L && !(cachedAt + 1899L
                            < (Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long))
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val thirdCheck: Array<Any?>
                if (thirdCached) {
                    // Counter parity picks between two branches that read the same field and use
                    // the same key constant; they differ only in ClassResolver arguments, which
                    // matter only while the cache entries are missing.
                    val step = stateA + 45
                    stateB = step % 128
                    val transformed: Any?
                    if (step % 2 == 0) {
                        val resolved = ClassResolver.resolve(519 - Color.alpha(0),
                            (Gravity.getAbsoluteGravity(0, 0) + 15685).toChar(),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 20) as Class<*>
                        val b2 = bs[29]
                        val out = arrayOfNulls<Any>(1)
                        buildLookupStringC(bs[22].toInt(), b2.toShort(), (b2.toInt() or 0x39).toByte().toShort(), out)
                        val stored = resolved.getField(out[0] as String).get(null)
                        try {
                            var keyMethod = cache[481533756]
                            if (keyMethod == null) {
                                val keyClass = ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() shr 16) + 519,
                                    (15684 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                    View.combineMeasuredStates(0, 0) + 20) as Class<*>
                                val b3 = bs[29]
                                val nameOut = arrayOfNulls<Any>(1)
                                buildLookupStringC(b3.toInt(), b3.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                                keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                                cache[481533756] = keyMethod
                            }
                            val key = (keyMethod as Method).invoke(null, -271950106, zero) as Int
                            var transform = cache[-1787512030]
                            if (transform == null) {
                                transform = (ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() shr 16) + 2982,
                                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 37624).toChar(),
                                    TextUtils.indexOf("", '0', 0) + 34) as Class<*>)
                                    .getMethod("setY", objectArrayType, intType)
                                cache[-1787512030] = transform
                            }
                            transformed = (transform as Method).invoke(null, stored, key)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val resolved = ClassResolver.resolve(Color.argb(0, 0, 0, 0) + 519,
                            ((ViewConfiguration.getLongPressTimeout() shr 16) + 15685).toChar(),
                            20 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                        val b2 = bs[29]
                        val out = arrayOfNulls<Any>(1)
                        buildLookupStringC(bs[22].toInt(), b2.toShort(), (b2.toInt() or 0x39).toByte().toShort(), out)
                        val stored = resolved.getField(out[0] as String).get(null)
                        try {
                            var keyMethod = cache[481533756]
                            if (keyMethod == null) {
                                val keyClass = ClassResolver.resolve(519 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                    (Color.alpha(0) + 15685).toChar(),
                                    20 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
                                val b3 = bs[29]
                                val nameOut = arrayOfNulls<Any>(1)
                                buildLookupStringC(b3.toInt(), b3.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                                keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                                cache[481533756] = keyMethod
                            }
                            val key = (keyMethod as Method).invoke(null, -271950106, zero) as Int
                            var transform = cache[-1787512030]
                            if (transform == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                transform = (ClassResolver.resolve(2982 - View.combineMeasuredStates(0, 0),
                                    ((if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1)
                                            + 37624).toChar(),
                                    33 - KeyEvent.normalizeMetaState(0)) as Class<*>)
                                    .getMethod("setY", objectArrayType, intType)
                                cache[-1787512030] = transform
                            }
                            transformed = (transform as Method).invoke(null, stored, key)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The result of either branch is cast once here; it must be an Object[] laid
                    // out like the second stage's, with the token in slot 3.
                    thirdCheck = transformed as Array<Any?>
                } else {
                    // As in the first stage, the context is found, swapped for the application
                    // context and passed to compute, and storage below happens only when the
                    // context is non-null.
                    var baseContext: Context? = self.baseContext
                    if (baseContext == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("",
                            if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1, classOut)
                        val holder = Class.forName(classOut[0] as String)
                        val minVolume = AudioTrack.getMinVolume()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("",
                            1 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1), methodOut)
                        baseContext = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.applicationContext
                    }
                    val identity = Class.forName(arr).getMethod(mMenuStatusbarReducedfalse, Any::class.java)
                        .invoke(null, self) as Int
                    val computed: Array<Any?>
                    try {
                        var compute = cache[-111164649]
                        if (compute == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val computeClass = ClassResolver.resolve(520 - elapsedRealtimeNanos.compareTo(0L),
                                (TextUtils.getOffsetAfter("", 0) + 15685).toChar(),
                                21 - currentThreadTimeMillis.compareTo(-1L)) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(bs[23].toInt(), bs[29].toShort(), bs[50].toShort(), nameOut)
                            compute = computeClass.getMethod(nameOut[0] as String, Context::class.java, intType, intType)
                            cache[-111164649] = compute
                        }
                        // Compute takes the context, the identity and the stage constant: three
                        // arguments, with no 0 between them as in the first stage.
                        computed = (compute as Method).invoke(null, baseContext, identity, -271950106) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // With a null context, the fresh array serves only this launch and both static
                    // fields stay as they were.
                    if (baseContext != null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val storeClass = ClassResolver.resolve(520 - globalActionKeyTimeout.compareTo(0L),
                            (15684 - MotionEvent.axisFromString("")).toChar(),
                            20 - (Process.myPid() shr 22)) as Class<*>
                        val b2 = bs[29]
                        val fieldOut = arrayOfNulls<Any>(1)
                        buildLookupStringC(bs[22].toInt(), b2.toShort(), (b2.toInt() or 0x39).toByte().toShort(), fieldOut)
                        storeClass.getField(fieldOut[0] as String).set(null, computed)
                        val now = try {
                            Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                        } catch (e: Exception) {
                            throw RuntimeException()
                        }
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val timeClass = ClassResolver.resolve(-16776697 - Color.rgb(0, 0, 0),
                            (15686 - currentThreadTimeMillis.compareTo(-1L)).toChar(),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 20) as Class<*>
                        val b4 = bs[29]
                        val timeOut = arrayOfNulls<Any>(1)
                        buildLookupStringC(bs[59].toInt(), b4.toShort(), (b4.toInt() or 0x2a).toByte().toShort(), timeOut)
                        timeClass.getField(timeOut[0] as String).set(null, now)
                    }
                    thirdCheck = computed
                }
                val thirdExpected = (thirdCheck[1] as IntArray)[0]
                val thirdActual = (thirdCheck[0] as IntArray)[0]
                // A match and a mismatch both continue with the slot-3 token and the shared
                // transform; only a mismatch reports.
                if (thirdActual == thirdExpected) {
                    val token = (thirdCheck[3] as IntArray)[0]
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(519 - (Process.myPid() shr 22),
                                (View.combineMeasuredStates(0, 0) + 15685).toChar(),
                                20 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            transform = (ClassResolver.resolve((KeyEvent.getMaxKeyCode() shr 16) + 2982,
                                (37624 - View.getDefaultSize(0, 0)).toChar(),
                                34 - globalActionKeyTimeout.compareTo(0L)) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        (transform as Method).invoke(null, thirdCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // The constant is written as a signed Long literal here, but it combines with
                    // the xor in the same way as in the other stages.
                    val reportCode = (thirdExpected xor thirdActual).toLong() xor 0x74e6c0d200000000L
                    try {
                        val b1 = (lookupOffsetE or 7).toByte()
                        val bs1 = lookupBytesD!!
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(129.toShort(), b1.toInt(), (bs1[40] + 1).toByte().toShort(), classOut)
                        val reporter = Class.forName(classOut[0] as String)
                        val b3 = bs1[40]
                        val s6 = (b3 + 1).toShort()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s6, s6.toByte().toInt(), (-b3).toByte().toShort(), methodOut)
                        reporter.getMethod(methodOut[0] as String, longType, longType)
                            .invoke(null, reportCode, 1961279702L)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val token = (thirdCheck[3] as IntArray)[0]
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(519 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                (15685 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                                ((Process.getThreadPriority(0) + 20) shr 6) + 20) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(KeyEvent.getModifierMetaStateMask().toByte() + 2983,
                                ((ViewConfiguration.getEdgeSlop() shr 16) + 37624).toChar(),
                                33 - KeyEvent.getDeadChar(0, 0)) as Class<*>).getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        (transform as Method).invoke(null, thirdCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Counter step on the mismatch path only; it affects later parity choices,
                    // such as the seventh stage's.
                    stateB = (stateA + 65) % 128
                }

                // Fourth stage
                val fourthCached = try {
                    // Fourth-stage freshness uses the widest window, 2024: reuse when now ≤
                    // cachedAt + 2024.
                    val resolved = ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0) + 519,
                        ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15685).toChar(),
                        KeyEvent.getModifierMetaStateMask().toByte() + 21) as Class<*>
                    val b1 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), out)
                    val cachedAt = resolved.getField(out[0] as String).getLong(null)
                    cachedAt != -1L && !(cachedAt + 2024L
                            < (Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long))
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val fourthCheck: Array<Any?>
                if (fourthCached) {
                    val resolved = ClassResolver.resolve(519 - KeyEvent.getDeadChar(0, 0),
                        (View.resolveSize(0, 0) + 15685).toChar(),
                        20 - View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>
                    val b1 = bs[29]
                    // lookupOffsetB, as a byte, is the third argument both for the stored field's
                    // name and for the key method's name below.
                    val b2 = lookupOffsetB.toByte()
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b1.toShort(), b2.toShort(), out)
                    val stored = resolved.getField(out[0] as String).get(null)
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0) + 519,
                                (15685 - View.MeasureSpec.getSize(0)).toChar(),
                                19 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>
                            val b3 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b3.toInt(), b3.toShort(), b2.toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        // Key derived from this stage's constant, which is also the one passed to
                        // compute on the fresh path.
                        val key = (keyMethod as Method).invoke(null, -690339222, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(2982 - (KeyEvent.getMaxKeyCode() shr 16),
                                (-16739592 - Color.rgb(0, 0, 0)).toChar(),
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 33) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        // The transformed array becomes the check array, with the token again in
                        // slot 3.
                        fourthCheck = (transform as Method).invoke(null, stored, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Same context lookup as the first and third stages; compute is resolved under
                    // 1167560256.
                    var baseContext: Context? = self.baseContext
                    if (baseContext == null) {
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("", -Process.getGidForName(""), classOut)
                        val holder = Class.forName(classOut[0] as String)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("", elapsedRealtime.compareTo(0L), methodOut)
                        baseContext = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.applicationContext
                    }
                    val identity = Class.forName(arr).getMethod(mMenuStatusbarReducedfalse, Any::class.java)
                        .invoke(null, self) as Int
                    val computed: Array<Any?>
                    try {
                        var compute = cache[1167560256]
                        if (compute == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val computeClass = ClassResolver.resolve(elapsedRealtime.compareTo(0L) + 518,
                                (15685 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                                View.MeasureSpec.getSize(0) + 20) as Class<*>
                            val b2 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(bs[22].toInt(), b2.toShort(), (b2.toInt() or 0x39).toByte().toShort(),
                                nameOut)
                            compute = computeClass.getMethod(nameOut[0] as String, Context::class.java, intType, intType)
                            cache[1167560256] = compute
                        }
                        // Compute takes the context, the identity and the stage constant.
                        computed = (compute as Method).invoke(null, baseContext, identity, -690339222) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // As in stages one and three, the array and timestamp are stored only when a
                    // context exists.
                    if (baseContext != null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val storeClass = ClassResolver.resolve(
                            520 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                            (15685 - Color.green(0)).toChar(), View.resolveSize(0, 0) + 20) as Class<*>
                        val b1 = bs[29]
                        val fieldOut = arrayOfNulls<Any>(1)
                        buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), fieldOut)
                        storeClass.getField(fieldOut[0] as String).set(null, computed)
                        val now = try {
                            Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                        } catch (e: Exception) {
                            throw RuntimeException()
                        }
                        val timeClass = ClassResolver.resolve(519 - View.combineMeasuredStates(0, 0),
                            (15685 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                            20 - ExpandableListView.getPackedPositionType(0L)) as Class<*>
                        val b3 = bs[29]
                        val timeOut = arrayOfNulls<Any>(1)
                        buildLookupStringC(b3.toInt(), b3.toShort(), (b3.toInt() or 0x3f).toByte().toShort(), timeOut)
                        timeClass.getField(timeOut[0] as String).set(null, now)
                    }
                    fourthCheck = computed
                }
                val fourthExpected = (fourthCheck[1] as IntArray)[0]
                val fourthActual = (fourthCheck[0] as IntArray)[0]
                // The slot-3 token feeds the shared key method and transform on both outcomes.
                if (fourthActual == fourthExpected) {
                    stateB = (stateA + 33) % 128
                    val token = (fourthCheck[3] as IntArray)[0]
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val keyClass = ClassResolver.resolve(
                                520 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                                (15685 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                                21 - uptimeMillis.compareTo(0L)) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            transform = (ClassResolver.resolve(elapsedCpuTime.compareTo(0L) + 2981,
                                (TextUtils.lastIndexOf("", '0') + 37625).toChar(),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 33) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        (transform as Method).invoke(null, fourthCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Report code for this stage: low word expected xor actual, high word taken
                    // from this stage's constant.
                    val reportCode = (fourthExpected xor fourthActual).toLong() xor 0x891add9500000000uL.toLong()
                    try {
                        val s6 = (lookupOffsetE and 0xe8).toShort()
                        val bs1 = lookupBytesD!!
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s6, (-bs1[215]).toByte().toInt(), (bs1[40] + 1).toByte().toShort(), classOut)
                        val reporter = Class.forName(classOut[0] as String)
                        val s7 = (-bs1[44]).toShort()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s7, bs1[52].toInt(), (-bs1[40]).toByte().toShort(), methodOut)
                        reporter.getMethod(methodOut[0] as String, longType, longType)
                            .invoke(null, reportCode, -1994727531L)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The mismatch path reuses the cached key method and transform from the match
                    // path or from earlier stages.
                    val token = (fourthCheck[3] as IntArray)[0]
                    try {
                        var keyMethod = cache[481533756]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(518 - TextUtils.indexOf("", '0', 0),
                                (15685 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                                19 - TextUtils.indexOf("", '0')) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[481533756] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1787512030]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(((Process.getThreadPriority(0) + 20) shr 6) + 2982,
                                (View.MeasureSpec.getMode(0) + 37624).toChar(),
                                (Process.myPid() shr 22) + 33) as Class<*>).getMethod("setY", objectArrayType, intType)
                            cache[-1787512030] = transform
                        }
                        (transform as Method).invoke(null, fourthCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // Fifth stage
                val fifthCachedAt = try {
                    // Fifth stage: the timestamp is read first and the window is checked
                    // separately below.
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val resolved = ClassResolver.resolve(669 - (ViewConfiguration.getTouchSlop() shr 8),
                        (elapsedCpuTime.compareTo(0L) + 33888).toChar(),
                        packedPositionForGroup.compareTo(0L) + 33) as Class<*>
                    val b2 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[59].toInt(), b2.toShort(), (b2.toInt() or 0x2a).toByte().toShort(), out)
                    resolved.getField(out[0] as String).getLong(null)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Stays false when the timestamp is -1, so the fresh path runs.
                var fifthCached = false
                if (fifthCachedAt != -1L) {
                    stateB = (stateA + 69) % 128
                    // Reuse when validUntil ≥ now, the same rule as the earlier stages written
                    // out. Example: cachedAt 4000 gives validUntil 6013, and now 6013 still
                    // reuses.
                    val validUntil = fifthCachedAt + 2013L
                    val now = try {
                        Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    fifthCached = validUntil >= now
                }
                val fifthCheck: Array<Any?>
                // Here the key method takes a third int, 11, and has its own cache entries,
                // -1710273921 and 266606838, separate from stages two to four.
                if (fifthCached) {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val resolved = ClassResolver.resolve(669 - Color.alpha(0),
                        (packedPositionForChild.compareTo(0L) + 33890).toChar(),
                        TextUtils.indexOf("", "") + 33) as Class<*>
                    val b1 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), out)
                    val stored = resolved.getField(out[0] as String).get(null)
                    try {
                        var keyMethod = cache[-1710273921]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(669 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                (33889 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                                TextUtils.indexOf("", "", 0) + 33) as Class<*>
                            val b3 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b3.toInt(), b3.toShort(), (b3.toInt() or 0x3f).toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType, intType)
                            cache[-1710273921] = keyMethod
                        }
                        // The key comes from this stage's constant, 0 and 11; the fresh path below
                        // does not use this constant.
                        val key = (keyMethod as Method).invoke(null, -1023177825, zero, 11) as Int
                        var transform = cache[266606838]
                        if (transform == null) {
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            transform = (ClassResolver.resolve((if (convertQuartSecToDecDegrees > 0.0) 1
                                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 3015,
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 58782).toChar(),
                                KeyEvent.getModifierMetaStateMask().toByte() + 41) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[266606838] = transform
                        }
                        // Result layout differs: the token for the follow-up step sits in IntArray
                        // slot 2.
                        fifthCheck = (transform as Method).invoke(null, stored, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val identity = Class.forName(arr).getMethod(mMenuStatusbarReducedfalse, Any::class.java)
                        .invoke(null, self) as Int
                    val guardState: Any?
                    try {
                        // Builds a guard-state object with the int constructor of a reflectively
                        // resolved class, cached under 1666406521; getDeclaredConstructor also
                        // finds non-public constructors.
                        var ctor = cache[1666406521]
                        if (ctor == null) {
                            ctor = (ClassResolver.resolve((ViewConfiguration.getScrollBarSize() shr 8) + 636,
                                (TextUtils.indexOf("", "") + 14715).toChar(), Color.red(0) + 33) as Class<*>)
                                .getDeclaredConstructor(intType)
                            cache[1666406521] = ctor
                        }
                        guardState = (ctor as Constructor<*>).newInstance(1553092767)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // SdkGuardException.evaluate produces the fresh array from the identity and
                    // the guard state; no context is involved in this stage.
                    val computed: Array<Any?> = SdkGuardException.evaluate(identity, guardState)
                    val storeClass = ClassResolver.resolve((ViewConfiguration.getLongPressTimeout() shr 16) + 669,
                        (33889 - View.MeasureSpec.getMode(0)).toChar(), TextUtils.getCapsMode("", 0, 0) + 33) as Class<*>
                    val b1 = bs[29]
                    val fieldOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), fieldOut)
                    // Stored unconditionally, followed by the timestamp, as in the second stage.
                    storeClass.getField(fieldOut[0] as String).set(null, computed)
                    val now = try {
                        Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val timeClass = ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L) + 669,
                        (TextUtils.indexOf("", "", 0) + 33889).toChar(), TextUtils.getOffsetAfter("", 0) + 33) as Class<*>
                    val b4 = bs[29]
                    val timeOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[59].toInt(), b4.toShort(), (b4.toInt() or 0x2a).toByte().toShort(), timeOut)
                    timeClass.getField(timeOut[0] as String).set(null, now)
                    fifthCheck = computed
                }
                val fifthExpected = (fifthCheck[1] as IntArray)[0]
                val fifthActual = (fifthCheck[0] as IntArray)[0]
                if (fifthActual == fifthExpected) {
                    // Token from slot 2, the slot layout specific to this stage.
                    val token = (fifthCheck[2] as IntArray)[0]
                    try {
                        var keyMethod = cache[-1710273921]
                        if (keyMethod == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val keyClass = ClassResolver.resolve(Color.argb(0, 0, 0, 0) + 669,
                                (33888 - packedPositionForChild.compareTo(0L)).toChar(),
                                Color.alpha(0) + 33) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType, intType)
                            cache[-1710273921] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero, 11) as Int
                        var transform = cache[266606838]
                        if (transform == null) {
                            transform = (ClassResolver.resolve((ViewConfiguration.getKeyRepeatDelay() shr 16) + 3015,
                                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 58782).toChar(),
                                40 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[266606838] = transform
                        }
                        (transform as Method).invoke(null, fifthCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // This stage's report-code constant is a signed Long literal; the combination
                    // works as in the other stages.
                    val reportCode = (fifthExpected xor fifthActual).toLong() xor 0x2407f8e00000000L
                    try {
                        val s6 = (lookupOffsetE and 0xe8).toShort()
                        val bs1 = lookupBytesD!!
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s6, (-bs1[215]).toByte().toInt(), (bs1[40] + 1).toByte().toShort(), classOut)
                        val reporter = Class.forName(classOut[0] as String)
                        val s7 = (bs1[47] + 1).toShort()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s7, (s7 - 3).toByte().toInt(), (-bs1[40]).toByte().toShort(), methodOut)
                        reporter.getMethod(methodOut[0] as String, longType, longType)
                            .invoke(null, reportCode, 37781388L)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The mismatch path still runs the keyed transform before the sixth stage
                    // begins.
                    val token = (fifthCheck[2] as IntArray)[0]
                    try {
                        var keyMethod = cache[-1710273921]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(669 - TextUtils.getTrimmedLength(""),
                                (TextUtils.lastIndexOf("", '0') + 33890).toChar(),
                                33 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType, intType)
                            cache[-1710273921] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero, 11) as Int
                        var transform = cache[266606838]
                        if (transform == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            transform = (ClassResolver.resolve(3016 - elapsedRealtime.compareTo(0L),
                                ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 58782).toChar(),
                                40 - TextUtils.getOffsetBefore("", 0)) as Class<*>)
                                .getMethod("setY", objectArrayType, intType)
                            cache[266606838] = transform
                        }
                        (transform as Method).invoke(null, fifthCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // Sixth stage
                val sixthCached = try {
                    // Sixth-stage freshness: reuse when now ≤ cachedAt + 1910.
                    val resolved = ClassResolver.resolve((ViewConfiguration.getEdgeSlop() shr 16) + 570,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        28 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>
                    val b2 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[59].toInt(), b2.toShort(), (b2.toInt() or 0x2a).toByte().toShort(), out)
                    val cachedAt = resolved.getField(out[0] as String).getLong(null)
                    cachedAt != -1L && !(cachedAt + 1910L
                            < (Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long))
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val sixthCheck: Array<Any?>
                // The stored array goes through a transform named setCameraTimeout, with the key
                // method cached under 21941479 and the transform under -1451171613.
                if (sixthCached) {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val resolved = ClassResolver.resolve(570 - View.getDefaultSize(0, 0),
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        28 - packedPositionForGroup.compareTo(0L)) as Class<*>
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[23].toInt(), bs[29].toShort(), bs[50].toShort(), out)
                    val stored = resolved.getField(out[0] as String).get(null)
                    try {
                        var keyMethod = cache[21941479]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(TextUtils.lastIndexOf("", '0', 0, 0) + 571,
                                KeyEvent.normalizeMetaState(0).toChar(),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 28) as Class<*>
                            val b4 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b4.toInt(), b4.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[21941479] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, 1945770182, zero) as Int
                        var transform = cache[-1451171613]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(Color.argb(0, 0, 0, 0) + 2950,
                                (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                                32 - (KeyEvent.getMaxKeyCode() shr 16)) as Class<*>)
                                .getMethod("setCameraTimeout", objectArrayType, intType)
                            cache[-1451171613] = transform
                        }
                        // The check array's slots 2 to 8 hold Strings and slot 9 an IntArray
                        // token.
                        sixthCheck = (transform as Method).invoke(null, stored, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val identity = Class.forName(arr).getMethod(mMenuStatusbarReducedfalse, Any::class.java)
                        .invoke(null, self) as Int
                    val computed: Array<Any?>
                    try {
                        var compute = cache[625631741]
                        if (compute == null) {
                            val computeClass = ClassResolver.resolve(570 - View.MeasureSpec.getSize(0),
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                                TextUtils.lastIndexOf("", '0') + 29) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), nameOut)
                            compute = computeClass.getMethod(nameOut[0] as String, intType, intType, intType)
                            cache[625631741] = compute
                        }
                        // Compute takes the identity, 0 and the stage constant, with no context.
                        computed = (compute as Method).invoke(null, identity, zero, 1945770182) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val storeClass = ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 570,
                        Gravity.getAbsoluteGravity(0, 0).toChar(),
                        currentThreadTimeMillis.compareTo(-1L) + 27) as Class<*>
                    val fieldOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[23].toInt(), bs[29].toShort(), bs[50].toShort(), fieldOut)
                    storeClass.getField(fieldOut[0] as String).set(null, computed)
                    val now = try {
                        Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis()
                    val timeClass = ClassResolver.resolve(570 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (1 - currentThreadTimeMillis1.compareTo(-1L)).toChar(),
                        27 - ImageFormat.getBitsPerPixel(0)) as Class<*>
                    val b5 = bs[29]
                    val timeOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[59].toInt(), b5.toShort(), (b5.toInt() or 0x2a).toByte().toShort(), timeOut)
                    timeClass.getField(timeOut[0] as String).set(null, now)
                    sixthCheck = computed
                }
                val sixthExpected = (sixthCheck[1] as IntArray)[0]
                val sixthActual = (sixthCheck[0] as IntArray)[0]
                // Unlike the other stages' transforms, this result is kept: launchSdk reads slot 9
                // of sixthDecoded before the content view is set.
                val sixthDecoded: Array<Any?>
                if (sixthActual == sixthExpected) {
                    // The first transform is keyed from slot 9 of the check array.
                    val token = (sixthCheck[9] as IntArray)[0]
                    val intermediate: Array<Any?>
                    try {
                        var keyMethod = cache[21941479]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 570,
                                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                Color.green(0) + 28) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[21941479] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1451171613]
                        if (transform == null) {
                            transform = (ClassResolver.resolve((ViewConfiguration.getLongPressTimeout() shr 16) + 2950,
                                Color.argb(0, 0, 0, 0).toChar(),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 32) as Class<*>)
                                .getMethod("setCameraTimeout", objectArrayType, intType)
                            cache[-1451171613] = transform
                        }
                        // Two keyed transforms run in sequence: slot 9 of the first result
                        // supplies the token for the second, and only the second result is kept.
                        intermediate = (transform as Method).invoke(null, sixthCheck, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The intermediate array must again carry an IntArray in slot 9, or this cast
                    // fails.
                    val nextToken = (intermediate[9] as IntArray)[0]
                    try {
                        var keyMethod = cache[21941479]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(((Process.getThreadPriority(0) + 20) shr 6) + 570,
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                Color.argb(0, 0, 0, 0) + 28) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[21941479] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, nextToken, zero) as Int
                        var transform = cache[-1451171613]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(TextUtils.lastIndexOf("", '0', 0, 0) + 2951,
                                View.resolveSize(0, 0).toChar(), TextUtils.indexOf("", "", 0, 0) + 32) as Class<*>)
                                .getMethod("setCameraTimeout", objectArrayType, intType)
                            cache[-1451171613] = transform
                        }
                        // The same two-step transform runs on the mismatch path, so sixthDecoded
                        // is assigned on both outcomes.
                        sixthDecoded = (transform as Method).invoke(null, intermediate, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val report = ArrayList<String>()
                    report.add(sixthCheck[2] as String)
                    report.add(sixthCheck[3] as String)
                    report.add(sixthCheck[4] as String)
                    report.add(sixthCheck[5] as String)
                    report.add(sixthCheck[6] as String)
                    report.add(sixthCheck[7] as String)
                    report.add(sixthCheck[8] as String)
                    // This stage's report code; the seven Strings from slots 2 to 8 are collected
                    // into a list that is not passed to the reporter.
                    val reportCode = (sixthExpected xor sixthActual).toLong() xor 0x20d2005a00000000L
                    try {
                        val s6 = (lookupOffsetE and 0xe8).toShort()
                        val bs1 = lookupBytesD!!
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s6, (-bs1[215]).toByte().toInt(), (bs1[40] + 1).toByte().toShort(), classOut)
                        val reporter = Class.forName(classOut[0] as String)
                        val methodOut = arrayOfNulls<Any>(1)
                        // The method name is built with a fixed first argument of 21 and bs1[216]
                        // as the length argument.
                        buildLookupStringD(21.toShort(), bs1[216].toInt(), (-bs1[40]).toByte().toShort(), methodOut)
                        reporter.getMethod(methodOut[0] as String, longType, longType)
                            .invoke(null, reportCode, 550633563L)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // After reporting, the mismatch path applies the same first transform as the
                    // match path.
                    val token = (sixthCheck[9] as IntArray)[0]
                    val intermediate: Array<Any?>
                    try {
                        var keyMethod = cache[21941479]
                        if (keyMethod == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val keyClass = ClassResolver.resolve(AndroidCharacter.getMirror('0').code + 522,
                                (if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1).toChar(),
                                zoomControlsTimeout.compareTo(0L) + 27) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[21941479] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero) as Int
                        var transform = cache[-1451171613]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(2949 - TextUtils.lastIndexOf("", '0'),
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 32) as Class<*>)
                                .getMethod("setCameraTimeout", objectArrayType, intType)
                            cache[-1451171613] = transform
                        }
                        intermediate = (transform as Method).invoke(null, sixthCheck, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    Toast.makeText(null, sixthActual / ((sixthActual - 1) * sixthActual % 2), 0).show()
                    // Second transform of the mismatch path, keyed from the intermediate array's
                    // slot 9.
                    val nextToken = (intermediate[9] as IntArray)[0]
                    try {
                        var keyMethod = cache[21941479]
                        if (keyMethod == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val keyClass = ClassResolver.resolve(packedPositionForChild.compareTo(0L) + 571,
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                View.getDefaultSize(0, 0) + 28) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType)
                            cache[21941479] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, nextToken, zero) as Int
                        var transform = cache[-1451171613]
                        if (transform == null) {
                            transform = (ClassResolver.resolve((KeyEvent.getMaxKeyCode() shr 16) + 2950,
                                Color.blue(0).toChar(), 32 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>)
                                .getMethod("setCameraTimeout", objectArrayType, intType)
                            cache[-1451171613] = transform
                        }
                        sixthDecoded = (transform as Method).invoke(null, intermediate, key) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // Seventh stage
                val seventhCachedAt = try {
                    // Seventh stage: the timestamp is read first, then checked against a window
                    // whose direction depends on counter parity.
                    val resolved = ClassResolver.resolve((Process.myPid() shr 22) + 539,
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        Gravity.getAbsoluteGravity(0, 0) + 31) as Class<*>
                    val b2 = bs[29]
                    val out = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[22].toInt(), b2.toShort(), (b2.toInt() or 0x39).toByte().toShort(), out)
                    resolved.getField(out[0] as String).getLong(null)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var seventhCached = false
                if (seventhCachedAt != -1L) {
                    // Odd step compares now with cachedAt − 1931 and even step with cachedAt +
                    // 1931. Example: with cachedAt 5000 and now 6000, the odd bound 3069 < 6000
                    // gives false, while the even bound 6931 ≥ 6000 gives true.
                    val step = stateB + 11
                    stateA = step % 128
                    seventhCached = if (step % 2 != 0) {
                        try {
                            !(seventhCachedAt - 1931L
                                    < (Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long))
                        } catch (e: Exception) {
                            throw RuntimeException()
                        }
                    } else {
                        try {
                            !(seventhCachedAt + 1931L
                                    < (Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long))
                        } catch (e: Exception) {
                            throw RuntimeException()
                        }
                    }
                }
                val seventhCheck: Array<Any?>
                if (seventhCached) {
                    // Parity sets the key method's third argument: 67 on an even step, 17 on an
                    // odd one; the step after the comparison below uses 17.
                    val step = stateA + 21
                    stateB = step % 128
                    val transformed: Any?
                    if (step % 2 == 0) {
                        val resolved = ClassResolver.resolve(539 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            KeyEvent.getDeadChar(0, 0).toChar(), 31 - Color.alpha(0)) as Class<*>
                        val b1 = bs[29]
                        val out = arrayOfNulls<Any>(1)
                        buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), out)
                        val stored = resolved.getField(out[0] as String).get(null)
                        try {
                            var keyMethod = cache[9701211]
                            if (keyMethod == null) {
                                val keyClass = ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L) + 539,
                                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                                    View.getDefaultSize(0, 0) + 31) as Class<*>
                                val b3 = bs[29]
                                val nameOut = arrayOfNulls<Any>(1)
                                buildLookupStringC(b3.toInt(), b3.toShort(), (b3.toInt() or 0x3f).toByte().toShort(), nameOut)
                                keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType, intType)
                                cache[9701211] = keyMethod
                            }
                            // The key method takes three ints and is cached under 9701211, with
                            // the transform, named setKeyframes, under 553897755.
                            val key = (keyMethod as Method).invoke(null, 908499303, zero, 67) as Int
                            var transform = cache[553897755]
                            if (transform == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                transform = (ClassResolver.resolve(ExpandableListView.getPackedPositionGroup(0L) + 2923,
                                    (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                                    (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 26)
                                        as Class<*>).getMethod("setKeyframes", objectArrayType, intType)
                                cache[553897755] = transform
                            }
                            transformed = (transform as Method).invoke(null, stored, key)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val resolved = ClassResolver.resolve((ViewConfiguration.getWindowTouchSlop() shr 8) + 539,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                            View.MeasureSpec.getMode(0) + 31) as Class<*>
                        val b1 = bs[29]
                        val out = arrayOfNulls<Any>(1)
                        buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), out)
                        val stored = resolved.getField(out[0] as String).get(null)
                        try {
                            var keyMethod = cache[9701211]
                            if (keyMethod == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val keyClass = ClassResolver.resolve(
                                    539 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1),
                                    (packedPositionForChild.compareTo(0L) + 1).toChar(),
                                    31 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
                                val b3 = bs[29]
                                val nameOut = arrayOfNulls<Any>(1)
                                buildLookupStringC(b3.toInt(), b3.toShort(), (b3.toInt() or 0x3f).toByte().toShort(), nameOut)
                                keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType, intType)
                                cache[9701211] = keyMethod
                            }
                            val key = (keyMethod as Method).invoke(null, 908499303, zero, 17) as Int
                            var transform = cache[553897755]
                            if (transform == null) {
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val uptimeMillis = SystemClock.uptimeMillis()
                                transform = (ClassResolver.resolve(2924 - globalActionKeyTimeout.compareTo(0L),
                                    (1 - uptimeMillis.compareTo(0L)).toChar(), 27 - Color.alpha(0)) as Class<*>)
                                    .getMethod("setKeyframes", objectArrayType, intType)
                                cache[553897755] = transform
                            }
                            transformed = (transform as Method).invoke(null, stored, key)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Whichever branch ran, its transformed array is cast here into the check
                    // array.
                    seventhCheck = transformed as Array<Any?>
                } else {
                    // Same context lookup as stages one, three and four, but storage below does
                    // not depend on the context.
                    var baseContext: Context? = self.baseContext
                    if (baseContext == null) {
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("", (ViewConfiguration.getEdgeSlop() shr 16) + 1, classOut)
                        val holder = Class.forName(classOut[0] as String)
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringBInto("", -ExpandableListView.getPackedPositionChild(0L), methodOut)
                        baseContext = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.applicationContext
                    }
                    val identity = Class.forName(arr).getMethod(mMenuStatusbarReducedfalse, Any::class.java)
                        .invoke(null, self) as Int
                    val computed: Array<Any?>
                    try {
                        // The compute class and method are named with buildLookupStringD and
                        // looked up on every fresh computation, with no cache entry.
                        val s6 = (lookupOffsetE or 0x8b).toShort()
                        val bs1 = lookupBytesD!!
                        val classOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s6, bs1[41].toInt(), (bs1[40] + 1).toByte().toShort(), classOut)
                        val computeClass = Class.forName(classOut[0] as String)
                        val s7 = (bs1[47] + 1).toShort()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s7, (s7 - 3).toByte().toInt(), (-bs1[40]).toByte().toShort(), methodOut)
                        // Compute takes the context, the identity, 0 and the stage constant.
                        computed = computeClass.getMethod(methodOut[0] as String, Context::class.java, intType, intType,
                            intType).invoke(null, baseContext, identity, zero, 908499303) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val storeClass = ClassResolver.resolve(539 - TextUtils.indexOf("", ""),
                        TextUtils.indexOf("", "").toChar(),
                        (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 30) as Class<*>
                    val b1 = bs[29]
                    val fieldOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(b1.toInt(), b1.toShort(), lookupOffsetB.toByte().toShort(), fieldOut)
                    // Stored unconditionally, followed by the timestamp.
                    storeClass.getField(fieldOut[0] as String).set(null, computed)
                    val now = try {
                        Class.forName(tag).getDeclaredMethod(typeface).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val timeClass = ClassResolver.resolve(View.MeasureSpec.getMode(0) + 539,
                        Gravity.getAbsoluteGravity(0, 0).toChar(), 31 - Color.alpha(0)) as Class<*>
                    val b4 = bs[29]
                    val timeOut = arrayOfNulls<Any>(1)
                    buildLookupStringC(bs[22].toInt(), b4.toShort(), (b4.toInt() or 0x39).toByte().toShort(), timeOut)
                    timeClass.getField(timeOut[0] as String).set(null, now)
                    seventhCheck = computed
                }
                val seventhExpected = (seventhCheck[1] as IntArray)[0]
                val seventhActual = (seventhCheck[0] as IntArray)[0]
                if (seventhActual == seventhExpected) {
                    // Token from slot 4, keyed with 0 and 17 on both outcomes.
                    val token = (seventhCheck[4] as IntArray)[0]
                    try {
                        var keyMethod = cache[9701211]
                        if (keyMethod == null) {
                            val keyClass = ClassResolver.resolve(538 - MotionEvent.axisFromString(""),
                                (-1 - MotionEvent.axisFromString("")).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 31) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType, intType)
                            cache[9701211] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero, 17) as Int
                        var transform = cache[553897755]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(2923 - TextUtils.getCapsMode("", 0, 0),
                                TextUtils.getOffsetBefore("", 0).toChar(), 27 - KeyEvent.normalizeMetaState(0)) as Class<*>)
                                .getMethod("setKeyframes", objectArrayType, intType)
                            cache[553897755] = transform
                        }
                        (transform as Method).invoke(null, seventhCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val report = ArrayList<Any?>()
                    val firstPart: Any?
                    try {
                        var extract = cache[-1418320490]
                        if (extract == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            extract = (ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0) + 2923,
                                (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                                27 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>)
                                .getMethod("setY", objectArrayType)
                            cache[-1418320490] = extract
                        }
                        // On a mismatch, two one-argument methods named setY and setCameraTimeout,
                        // each cached under its own key, extract values from the check array into
                        // a list.
                        firstPart = (extract as Method).invoke(null, seventhCheck)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    report.add(firstPart)
                    val secondPart: Any?
                    try {
                        var extract = cache[1974334067]
                        if (extract == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            extract = (ClassResolver.resolve((ViewConfiguration.getTapTimeout() shr 16) + 2923,
                                View.resolveSize(0, 0).toChar(), 28 - elapsedRealtime.compareTo(0L)) as Class<*>)
                                .getMethod("setCameraTimeout", objectArrayType)
                            cache[1974334067] = extract
                        }
                        secondPart = (extract as Method).invoke(null, seventhCheck)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    report.add(secondPart)
                    // This stage's report code, built with the same bit layout as the other
                    // stages.
                    val reportCode = (seventhExpected xor seventhActual).toLong() xor 0xa8574acc00000000uL.toLong()
                    try {
                        val s6 = (lookupOffsetE or 7).toShort()
                        val bs1 = lookupBytesD!!
                        val b1 = (bs1[40] + 1).toByte()
                        val classOut = arrayOfNulls<Any>(1)
                        // The length argument here is the masked offset and 0x5e, not a table
                        // byte.
                        buildLookupStringD(s6, (s6.toInt() and 0x5e).toByte().toInt(), b1.toShort(), classOut)
                        val reporter = Class.forName(classOut[0] as String)
                        val s7 = (-bs1[44]).toShort()
                        val methodOut = arrayOfNulls<Any>(1)
                        buildLookupStringD(s7, bs1[52].toInt(), (-bs1[40]).toByte().toShort(), methodOut)
                        reporter.getMethod(methodOut[0] as String, longType, longType)
                            .invoke(null, reportCode, -1470674236L)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The mismatch path then applies the same keyed transform as the match path.
                    val token = (seventhCheck[4] as IntArray)[0]
                    try {
                        var keyMethod = cache[9701211]
                        if (keyMethod == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val keyClass = ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0) + 539,
                                (zoomControlsTimeout.compareTo(0L) - 1).toChar(),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 31) as Class<*>
                            val b1 = bs[29]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringC(b1.toInt(), b1.toShort(), (b1.toInt() or 0x3f).toByte().toShort(), nameOut)
                            keyMethod = keyClass.getMethod(nameOut[0] as String, intType, intType, intType)
                            cache[9701211] = keyMethod
                        }
                        val key = (keyMethod as Method).invoke(null, token, zero, 17) as Int
                        var transform = cache[553897755]
                        if (transform == null) {
                            transform = (ClassResolver.resolve(2922 - KeyEvent.getModifierMetaStateMask().toByte(),
                                View.combineMeasuredStates(0, 0).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 27) as Class<*>)
                                .getMethod("setKeyframes", objectArrayType, intType)
                            cache[553897755] = transform
                        }
                        (transform as Method).invoke(null, seventhCheck, key)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }

                // The superclass onCreate runs only after all seven stages; if any stage throws,
                // it is never reached and the exception leaves onCreate.
                self.super_onCreate(req)
                // Checked after super.onCreate, so a failure here throws SdkGuardException with
                // the activity created but no content view set.
                if (!QuadalinSdk.isInitialized()) {
                    throw SdkGuardException()
                }
                // Inflated with the activity's layout inflater but not attached to a parent;
                // setContentView attaches the root.
                val inflated = MainSdkBinding.inflate(self.layoutInflater)

                // Arithmetic derived from the sixth stage; the resulting index always fits the string
                val check = (sixthDecoded[9] as IntArray)[0]
                val square = check * check
                val negA = -(2120650931 * check)
                val sumA = (square and negA) + (square or negA)
                val negB = -(check * 263401001)
                val mixed = (sumA xor negB) + ((negB and sumA) shl 1) - 1185885372
                val high = mixed shr 27
                val halfA = (((high or 0xffffffc1.toInt()) shl 1) - (high xor 0xffffffc1.toInt())) / 32
                val lowBit = halfA and 1
                val roundUp = (halfA or 1) + lowBit
                val folded = -(((mixed xor roundUp) + ((mixed and roundUp) shl 1))
                        xor ((halfA xor 1) + (lowBit shl 1))) + 3
                val high2 = folded shr 25
                val halfB = ((high2 xor 0xffffff01.toInt()) + ((high2 and 0xfe.inv()) shl 1)) / 128
                val oddB = ((halfB or 1) shl 1) - (halfB xor 1)
                "3;inflate(layoutInflater)".substring(8178 / ((folded and -((oddB and 1) + (oddB or 1))) * 1363))

                // Assigned before setContentView reads binding.root.
                self.binding = inflated
                self.setTheme(2132017706)
                self.setContentView(self.binding.root)

                // The session starts and SdkRuntime is reset only once the content view exists.
                QuadalinSdk.startSession()
                SdkRuntime.reset()

                // When navigation is disabled, no graph is set and no back-press callback is
                // registered, so handleBackPressed is never wired up.
                if (!QuadalinSdk.getOptions().navigationDisabled) {
                    // A null result, or any fragment that is not a NavHostFragment in this
                    // container, fails the cast.
                    val host = self.supportFragmentManager.findFragmentById(2131362108) as NavHostFragment
                    val controller = host.i()
                    // The graph is inflated through the controller's lazily created inflater, and
                    // prepare runs on it before setGraph.
                    val navGraph = (controller.inflaterLazy.value as NavigationInflater).inflate(2131755008)
                    navGraph.prepare()
                    controller.setGraph(navGraph)

                    // Registers a back-press callback with the activity's dispatcher, passing the
                    // activity as the second argument; each invocation runs handleBackPressed.
                    BackPressHelper.addCallback(self.onBackPressedDispatcher, self) {
                        handleBackPressed(self)
                    }
                }

                self.supportActionBar?.f()
                // A value delivered to the subscription goes through dispatchKeyframes to this
                // lambda, which ignores it and calls abortSession.
                val keyframes: (Any?) -> Unit = { abortSession(self) }
                SessionBridge.resultEvents.e(self) { value -> dispatchKeyframes(keyframes, value) }
                // onCreate ignores this value through dispatchCreate.
                return null
            } catch (t: Throwable) {
                // Rethrows the same throwable, so callers see the original exception type.
                throw rethrow(t)
            }
        }

        /**
         * Builds a string one byte at a time: the first byte is a start value and each later byte
         * subtracts the table entry at a running index from the previous byte.
         */
        private fun buildLookupStringA(kind: Int, bar: Int, foo: Int, baz: Array<Any?>) {
            // The output length is 1 − 2·foo: foo 0 gives 1 byte and foo −3 gives 7, while a
            // positive foo gives a negative size and ByteArray throws NegativeArraySizeException.
            val length = 1 - foo * 2
            val bArr = lookupBytesG
            // The table is read from index bar·3 + 4 upward, one entry per byte after the first.
            var index = bar * 3 + 4
            // The first byte is 110 − 3·kind, truncated to 8 bits by toByte.
            var value = 110 - kind * 3
            val out = ByteArray(length)
            var pos = 0
            if (bArr == null) {
                value += -index
                index++
            }
            // The check sits after each write, so the loop ends right after the last byte; a
            // 1-byte result reads nothing from the table.
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string length equals
                    // the byte count.
                    baz[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                value += -bArr!![index]
                index++
                pos = next
            }
        }

        /**
         * Ends the session: closes the screen and hands an empty result to the registered callback.
         */
        @JvmStatic
        fun abortSession(self: MainSdkActivity) {
            // Finishes the activity before notifying, so the screen closes even if no callback is
            // registered.
            self.finish()
            // The result handed over has a null payload.
            val result = SessionEngineResult()
            result.payload = null
            val callback = SessionBridge.resultCallback
            // When no callback is registered, only finish takes effect and the counters are not
            // stepped.
            if (callback != null) {
                val step = stateB + 1
                stateA = step % 128
                callback.onResult(result)
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }

        /**
         * Turns the input chars and arg into a string: prepare yields a working array whose first
         * four chars act as a key, every later char is replaced by a reflectively computed char,
         * and the result drops the first four.
         */
        private fun buildLookupStringBInto(str: String?, arg: Int, baz: Array<Any?>) {
            try {
                val cArr: CharArray?
                if (str != null) {
                    // seqHead is stepped only when str is non-null; a null str is passed to
                    // prepare as a null array.
                    seqHead = (seqTail + 119) % 128
                    cArr = str.toCharArray()
                } else {
                    cArr = null
                }
                val charToStringShiftLoop = CharCipherState()
                // prepare receives the seed xored with a fixed constant, the input chars and arg,
                // and returns the working char array whose size sets the loop bound.
                val decoded = CharCipherState.prepare(seedValue xor 0x10683530af09a904L, cArr, arg)
                // Processing starts at 4 because slots 0 to 3 hold the key chars.
                charToStringShiftLoop.index = 4
                // Nothing in this method advances index; the loop relies on the reflective call
                // below to move it, or it never ends.
                while (true) {
                    val b = charToStringShiftLoop.index
                    if (b >= decoded.size) {
                        break
                    }
                    val offset = b - 4
                    charToStringShiftLoop.offset = offset
                    // Xors the char with key slot b % 4 and passes it with offset and the seed.
                    // Example: b 6 gives offset 2 and uses key slot 2.
                    val l = (decoded[b].code xor decoded[b % 4].code).toLong()
                    val l1 = offset.toLong()
                    val seed = seedValue
                    val cache = ClassResolver.methodCache
                    val charValue: Char
                    try {
                        // The step method takes three longs and returns a Char; it is cached under
                        // -1483354059, and its name comes from buildLookupStringA.
                        var method = cache[-1483354059]
                        if (method == null) {
                            val resolved = ClassResolver.resolve(1314 - TextUtils.getOffsetAfter("", 0),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 19) as Class<*>
                            val b1 = lookupBytesG!![0]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringA((b1 + 1).toByte().toInt(), b1.toInt(), b1.toInt(), nameOut)
                            val longType = Long::class.javaPrimitiveType
                            method = resolved.getMethod(nameOut[0] as String, longType, longType, longType)
                            cache[-1483354059] = method
                        }
                        charValue = (method as Method).invoke(null, l, l1, seed) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The computed char overwrites the working slot in place, so later positions
                    // see the updated array.
                    decoded[b] = charValue
                    try {
                        var method = cache[613850880]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val resolved = ClassResolver.resolve(2777 - TextUtils.indexOf("", "", 0, 0),
                                KeyEvent.keyCodeFromString("").toChar(),
                                (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 33) as Class<*>
                            val b1 = lookupBytesG!![0]
                            val nameOut = arrayOfNulls<Any>(1)
                            buildLookupStringA(b1.toInt(), b1.toInt(), b1.toInt(), nameOut)
                            method = resolved.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[613850880] = method
                        }
                        // Advances the cipher state to the next character
                        (method as Method).invoke(null, charToStringShiftLoop, charToStringShiftLoop)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Skips the four key chars; with a working array of exactly 4 chars, the result is
                // an empty string.
                val out = String(decoded, 4, decoded.size - 4)
                // seqTail is stepped only on success; a throw skips it.
                seqTail = (seqHead + 27) % 128
                baz[0] = out
            } catch (t: Throwable) {
                // Rethrows unchanged, so reflective failures surface with their own type.
                throw rethrow(t)
            }
        }

        /**
         * Builds a string of X + 4 bytes: the first byte is a start value and each later byte adds
         * the table entry at a running index to the previous byte and subtracts 2.
         */
        private fun buildLookupStringC(X: Int, Y: Short, Z: Short, baz: Array<Any?>) {
            // The start byte is 115 − 2·Y, truncated by toByte; for example, Y 10 gives 95.
            var value = 115 - Y * 2
            // The table is read from index 67 − Z upward, one entry per byte after the first.
            var index = 67 - Z
            val bArr = lookupBytesA
            // X + 4 bytes, with last at X + 3; for example, X 2 gives a 6-byte string. X below −4
            // makes the size negative and ByteArray throws.
            val out = ByteArray(X + 4)
            val last = X + 3
            var pos = -1
            if (bArr == null) {
                value = value + index - 2
                index++
                pos = -1
            }
            while (true) {
                pos++
                out[pos] = value.toByte()
                if (pos == last) {
                    baz[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                // Entries are sign-extended bytes, so a table value above 127 lowers the next
                // byte.
                value = value + bArr!![index] - 2
                index++
            }
        }

        /**
         * Builds a string of Y + 4 bytes: the first byte is a start value and each later byte is
         * the previous one minus the table entry at the running index, minus 3.
         */
        private fun buildLookupStringD(X: Short, Y: Int, Z: Short, baz: Array<Any?>) {
            val bArr = lookupBytesD
            // The start byte is 17·Z + 98, truncated by toByte; for example, Z 1 gives 115.
            var value = Z * 17 + 98
            // The table is read from index X + 4 upward.
            var index = X + 4
            // Y + 4 bytes, with last at Y + 3; for Y −3 the single start byte is the whole result,
            // returned via return@fill.
            val out = ByteArray(Y + 4)
            val last = Y + 3
            var pos = -1
            run fill@{
                var step: Int
                if (bArr == null) {
                    step = value
                    value = index
                } else {
                    pos++
                    out[pos] = value.toByte()
                    if (pos == last) {
                        return@fill
                    }
                    // The entry at the start index feeds the second byte, read only after the
                    // first byte is written.
                    step = bArr[index].toInt()
                }
                while (true) {
                    // The index moves before the subtraction, so each byte after the second uses
                    // the next table entry.
                    index++
                    value = value + -step - 3
                    pos++
                    out[pos] = value.toByte()
                    if (pos == last) {
                        break
                    }
                    step = bArr!![index].toInt()
                }
            }
            // Reached both from the early return@fill and from the loop's break.
            baz[0] = String(out, Charsets.ISO_8859_1)
        }

        /**
         * Sets the table for buildLookupStringC and the offset launchSdk passes to it; called from
         * the companion init.
         */
        @JvmStatic
        fun initLookupA() {
            lookupBytesA = ByteArray(0)
            lookupOffsetB = 60
        }

        /**
         * Sets the table for buildLookupStringD and the offset that launchSdk masks; called from
         * the companion init.
         */
        @JvmStatic
        fun initLookupD() {
            lookupBytesD = ByteArray(0)
            lookupOffsetE = 48
        }

        /**
         * Sets the table for buildLookupStringA; called from the companion init before the other
         * two.
         */
        @JvmStatic
        fun initLookupG() {
            lookupBytesG = ByteArray(0)
            lookupOffsetH = 72
        }

        /**
         * Forwards the argument array to launchSdk and returns its value, null on success.
         */
        @JvmStatic
        fun dispatchCreate(os: Array<Any?>, token: Int, negatedToken: Int, identityHash: Int): Any? {
            return launchSdk(os)
        }

        /**
         * Sets the seed read by buildLookupStringBInto; the companion init calls it after the
         * tables.
         */
        @JvmStatic
        fun initSeed() {
            seedValue = 5574292502548681203L
        }

        /**
         * The Nothing return type lets callers write throw rethrow(t), so the compiler knows
         * control never continues.
         */
        private fun rethrow(t: Throwable): Nothing {
            throw t
        }
    }
}
