/*
 * Back-press handling for MainSdkActivity, plus static helpers that reflectively rebuild strings
 * from a char table and call a static SDK method. Each reflective method is resolved on first use
 * and then cached. invoke forwards to MainSdkActivity.handleBackPressed while stepping the
 * counters. decodeString turns a slice of encodedChars into result[0] in two cursor-driven passes.
 * invokeSetY calls a cached no-arg method. The two counter pairs are independent: decodeString
 * touches only decodeSeed and decodeState, while invoke and invokeSetY touch only counterSeed and
 * counterState.
 */
package br.com.quadalin.sdk.ui.activity

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.activity.OnBackPressedCallback
import br.com.quadalin.sdk.SdkReflection
import codec.data.engine.DecodeCursor
import codec.data.engine.access.ReflectionCache
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

// Back-press handler of MainSdkActivity.
class `MainSdkActivity$onBackPressed`(@JvmField val activity: MainSdkActivity) :
    Lambda<Unit>(1), (OnBackPressedCallback) -> Unit {

    /**
     * Runs as the back-press callback. When counterSeed + 85 is odd, i.e. counterSeed is even, it
     * throws NullPointerException after handleBackPressed has already run. With counterSeed 0 the
     * step is 85, which is odd, so it throws.
     */
    override fun invoke(callback: OnBackPressedCallback) {
        // Every update to counterState and decodeState is taken % 128, which keeps non-negative
        // seeds within 0..127.
        counterState = (counterSeed + 43) % 128
        // The counterState written just above is overwritten below, so only (counterSeed + 85) %
        // 128 survives the call. With counterSeed 10 it ends at 95.
        MainSdkActivity.handleBackPressed(activity)
        val step = counterSeed + 85
        counterState = step % 128
        // The throw comes after counterState is updated, so the counter change is kept even when
        // invoke fails.
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * counterState is written by invoke and invokeSetY from counterSeed, which the methods here
     * only read. decodeKey, encodedChars and nameBytes are the fixed inputs that decoding reads.
     */
    companion object {
        /**
         * As a lateinit property, reading it before assignment throws
         * UninitializedPropertyAccessException. decodeString reads it on every pass, not only when
         * resolving a method.
         */
        lateinit var nameBytes: ByteArray

        /**
         * Read at the start of each first-pass step to choose the branch, and rewritten after
         * every character of the second pass. With its initial 0, decodeSeed + 39 is 39, which is
         * odd, so the offset + position branch is taken.
         */
        @JvmField
        var decodeSeed = 0

        /**
         * Holds the last step value mod 128, and decodeSeed is recomputed from it. For example,
         * decodeState 115 gives decodeSeed (115 + 123) % 128 = 110.
         */
        @JvmField
        var decodeState = 0

        /**
         * Written by invoke and invokeSetY, but not read by any method here.
         */
        @JvmField
        var counterState = 0

        /**
         * Only read here. It feeds both counterState updates and the parity test in invoke.
         */
        @JvmField
        var counterSeed = 0

        /**
         * Passed as the third long to the per-character method, with the same value for every
         * character and every call.
         */
        @JvmField
        val decodeKey: Long

        /**
         * The table is indexed outside any try block, so an index outside the array throws
         * ArrayIndexOutOfBoundsException straight out of decodeString instead of going through
         * failure.
         */
        @JvmField
        val encodedChars: CharArray

        // Decodes `length` characters of the encoded table, starting at `offset`, into result[0].
        @JvmStatic
        fun decodeString(offset: Int, key: Char, length: Int, result: Array<Any?>) {
            // The cursor is the loop index for both passes. Only the reflective call that receives
            // it moves cursor.index forward.
            val cursor = DecodeCursor()
            // One slot per output character. The first pass fills decoded[i] and the second reads
            // the same index, so both passes must visit indices 0 until length.
            val decoded = LongArray(length)
            cursor.index = 0
            // Stays null unless a reflective step fails. Any failure ends decoding and is rethrown
            // after the loop.
            var failure: Throwable? = null
            // First pass: each position gets one long, built by three reflective calls. With
            // length 0 neither pass does any work and result[0] becomes an empty string.
            decode@ while (true) {
                val position = cursor.index
                // The loop never advances cursor.index itself. It terminates only because the
                // third call below moves the cursor, so removing that call would make it spin
                // forever.
                if (position < length) {
                    // decodeState is set from the same step value used for the parity. For
                    // example, decodeSeed 20 gives step 59, decodeState 59 and parity 1, which
                    // selects the offset + position branch.
                    val step = decodeSeed + 39
                    decodeState = step % 128
                    val parity = step % 2
                    val mask = decodeKey
                    val chars = encodedChars
                    val bytes = nameBytes
                    // The parity of decodeSeed + 39 chooses the branch. The branches differ only
                    // in how the char index is formed and in the expressions used to build the
                    // class arguments.
                    if (parity == 0) {
                        val ch = chars[offset / position]
                        val charCode = try {
                            // The char code is boxed as an Int to match the single int parameter
                            // the method is looked up with. The method must return a Long, or the
                            // cast fails and is caught into failure.
                            val args = arrayOf<Any?>(ch.code)
                            val methods = ReflectionCache.methods
                            // Resolved methods are cached in ReflectionCache.methods under fixed
                            // int keys. Both branches and the second pass share these keys, so
                            // whichever path runs first fills the entry for all of them.
                            var method = methods[-1949601603]
                            // The lookup runs only when the cache has no entry. If the class lacks
                            // a method with the produced name and parameters, getMethod throws,
                            // which is caught and ends decoding.
                            if (method == null) {
                                // The lookup result is cast to Class, so any other return value
                                // fails with ClassCastException inside the try.
                                val cls = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", "", 0) + 519,
                                    (15685 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 20
                                ) as Class<*>
                                val b: Byte = 0
                                val b1 = (b + 3).toByte()
                                val names = arrayOfNulls<Any>(1)
                                // The three byte arguments work out to 0, 3 and 0.
                                decodeMethodName(b, b1, (b1 - 3).toByte().toInt(), names)
                                method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                methods.put(-1949601603, method)
                            }
                            (method as Method).invoke(null, *args) as Long
                        } catch (t: Throwable) {
                            // Storing the throwable and breaking out, instead of throwing here,
                            // sends every step's failure through the single cause-unwrapping
                            // rethrow after the loop.
                            failure = t
                            break@decode
                        }
                        // This equals position, because nothing has moved the cursor since
                        // position was read.
                        val index = cursor.index.toLong()
                        // Of the inputs the per-character method receives, key is the only one
                        // supplied by the caller. The char code, cursor index and decodeKey come
                        // from this method and the companion.
                        val value = try {
                            // The argument order must match parameterTypes: three longs (charCode,
                            // cursor index, decodeKey), then key.code as an int. Method.invoke
                            // unboxes each argument, so a wrong order fails with
                            // IllegalArgumentException.
                            val args = arrayOfNulls<Any>(4)
                            args[3] = key.code
                            args[2] = mask
                            args[1] = index
                            args[0] = charCode
                            val methods = ReflectionCache.methods
                            var method = methods[-1805180727]
                            if (method == null) {
                                val classId = 2097 - MotionEvent.axisFromString("")
                                val classKey = Color.green(0).toChar()
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val cls = ReflectionCache.loadClass(
                                    classId, classKey,
                                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 31
                                ) as Class<*>
                                // bytes.size is narrowed to a byte. For example, a size of 10
                                // gives arguments 10 and 6, so changing the length of nameBytes
                                // changes what is passed to decodeMethodName.
                                val b = bytes.size.toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeMethodName(0.toByte(), b, (b - 4).toByte().toInt(), names)
                                val name = names[0] as String
                                // The parameter list must match the declared signature exactly,
                                // with primitive long and int rather than their wrapper classes,
                                // or getMethod throws NoSuchMethodException.
                                val parameterTypes = arrayOfNulls<Class<*>>(4)
                                val longType = Long::class.javaPrimitiveType
                                parameterTypes[0] = longType
                                parameterTypes[1] = longType
                                parameterTypes[2] = longType
                                parameterTypes[3] = Int::class.javaPrimitiveType
                                // getMethod finds only public methods, and the call passes a null
                                // receiver, so the target must be public and static.
                                method = cls.getMethod(name, *parameterTypes)
                                methods.put(-1805180727, method)
                            }
                            (method as Method).invoke(null, *args) as Long
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                        // The value is stored at the position read before the cursor call. It must
                        // be written before the cursor advances.
                        decoded[position] = value
                        // Both parameters receive the same cursor object.
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val methods = ReflectionCache.methods
                            var method = methods[-976398820]
                            if (method == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val cls = ReflectionCache.loadClass(
                                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 2524,
                                    View.resolveSize(0, 0).toChar(),
                                    29 - TextUtils.indexOf("", "", 0, 0)
                                ) as Class<*>
                                val b: Byte = 0
                                val b1 = b
                                val names = arrayOfNulls<Any>(1)
                                decodeMethodName(b, b1, b1.toInt(), names)
                                // Looked up with two Object parameters, so the cursor is passed
                                // without unboxing. The call's return value is discarded.
                                method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                methods.put(-976398820, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                    } else {
                        // This branch reads the table at offset + position. With offset 40 and
                        // length 5 it reads indices 40 to 44.
                        val ch = chars[offset + position]
                        val charCode = try {
                            val args = arrayOf<Any?>(ch.code)
                            val methods = ReflectionCache.methods
                            var method = methods[-1949601603]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    519 - KeyEvent.getDeadChar(0, 0),
                                    ((ViewConfiguration.getTapTimeout() shr 16) + 15685).toChar(),
                                    KeyEvent.normalizeMetaState(0) + 20
                                ) as Class<*>
                                val b: Byte = 0
                                val b1 = (b + 3).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeMethodName(b, b1, (b1 - 3).toByte().toInt(), names)
                                method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                                methods.put(-1949601603, method)
                            }
                            (method as Method).invoke(null, *args) as Long
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                        val index = cursor.index.toLong()
                        val value = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = key.code
                            args[2] = mask
                            args[1] = index
                            args[0] = charCode
                            val methods = ReflectionCache.methods
                            var method = methods[-1805180727]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    2098 - KeyEvent.normalizeMetaState(0),
                                    View.MeasureSpec.getSize(0).toChar(),
                                    TextUtils.indexOf("", '0', 0, 0) + 31
                                ) as Class<*>
                                val b = bytes.size.toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeMethodName(0.toByte(), b, (b - 4).toByte().toInt(), names)
                                val name = names[0] as String
                                val parameterTypes = arrayOfNulls<Class<*>>(4)
                                val longType = Long::class.javaPrimitiveType
                                parameterTypes[0] = longType
                                parameterTypes[1] = longType
                                parameterTypes[2] = longType
                                parameterTypes[3] = Int::class.javaPrimitiveType
                                method = cls.getMethod(name, *parameterTypes)
                                methods.put(-1805180727, method)
                            }
                            (method as Method).invoke(null, *args) as Long
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                        decoded[position] = value
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val methods = ReflectionCache.methods
                            var method = methods[-976398820]
                            if (method == null) {
                                val cls = ReflectionCache.loadClass(
                                    2524 - (Process.myPid() shr 22),
                                    Color.green(0).toChar(),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 29
                                ) as Class<*>
                                val b: Byte = 0
                                val b1 = b
                                val names = arrayOfNulls<Any>(1)
                                decodeMethodName(b, b1, b1.toInt(), names)
                                method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                methods.put(-976398820, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                    }
                    // decodeSeed does not change during the first pass, so every first-pass step
                    // takes the same branch. With decodeSeed 0 this sets decodeState to 115 after
                    // each character.
                    decodeState = (decodeSeed + 115) % 128
                    continue
                }
                // Second pass: turns each stored long into a char, again stepping through the
                // cursor with the same cached call.
                val chars = CharArray(length)
                // The cursor is reset so the second pass starts again at index 0, using the same
                // cursor object and cached method.
                cursor.index = 0
                while (true) {
                    val current = cursor.index
                    if (current >= length) {
                        // This is the only normal exit. result[0] receives a new String of exactly
                        // length chars.
                        result[0] = String(chars)
                        return
                    }
                    // Only the low 16 bits survive the conversion. For example, 0x10041 becomes
                    // 'A'.
                    chars[current] = decoded[current].toInt().toChar()
                    // When length is above 0, the first pass has already called this method, so
                    // the lookup below runs only if the cache entry is missing.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val methods = ReflectionCache.methods
                        var method = methods[-976398820]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val cls = ReflectionCache.loadClass(
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 2523,
                                (-1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar(),
                                (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 29
                            ) as Class<*>
                            val b: Byte = 0
                            val b1 = b
                            val names = arrayOfNulls<Any>(1)
                            decodeMethodName(b, b1, b1.toInt(), names)
                            method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            methods.put(-976398820, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        failure = t
                        break@decode
                    }
                    // decodeSeed is updated from decodeState, so the next decodeString call can
                    // take a different branch.
                    decodeSeed = (decodeState + 123) % 128
                }
            }
            // The loop is left either by return or by a break that sets failure, so failure is
            // non-null here. If the failure has a cause, for example the target exception of an
            // InvocationTargetException from Method.invoke, that cause is thrown instead.
            val cause = failure!!.cause
            if (cause != null) {
                throw cause
            }
            // Without a cause, the stored throwable itself is thrown, for example a
            // NoSuchMethodException from getMethod.
            throw failure
        }

        // Calls the SDK's static "setY" method, resolved once and cached.
        @JvmStatic
        fun invokeSetY(first: Long, second: Long) {
            // The first and second parameters are not passed on. The call made below takes no
            // arguments.
            counterState = (counterSeed + 61) % 128
            // Only the reflective lookup and call are inside the try. The counterState update just
            // before it always happens.
            try {
                val methods = SdkReflection.methods
                var method = methods[274032833]
                // "setY" is looked up with no parameter types and invoked with a null receiver, so
                // it must be a public static no-arg method. It is cached under its own key in
                // SdkReflection.methods after the first lookup.
                if (method == null) {
                    val classKey = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    val classId = 58 - Color.alpha(0)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    // The class comes from SdkReflection.loadClass rather than ReflectionCache,
                    // and it is cast to Class, so a result of another type fails inside the try.
                    method = (SdkReflection.loadClass(
                        classId, classKey,
                        if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1
                    ) as Class<*>).getMethod("setY")
                    methods.put(274032833, method)
                }
                (method as Method).invoke(null)
            } catch (t: Throwable) {
                // As in decodeString, the wrapped cause is rethrown when one exists. Otherwise the
                // throwable is rethrown as is, and the counterState update after the try is
                // skipped.
                val cause = t.cause
                if (cause != null) {
                    throw cause
                }
                throw t
            }
            // Reached only when the call returns normally. It leaves counterState at (counterSeed
            // + 51) % 128, for example 51 when counterSeed is 0.
            counterState = (counterSeed + 51) % 128
        }
    }
}
