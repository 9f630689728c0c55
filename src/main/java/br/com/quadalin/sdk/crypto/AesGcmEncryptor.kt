/*
 * Encrypts byte arrays with a GCM cipher and returns the ciphertext as Base64. The cipher's
 * transformation name is rebuilt at runtime. encryptAesGcm asks decodeString for that name.
 * decodeString maps each character through two methods found by reflection and caches them in
 * MethodCache.methods under fixed integer keys. It names those methods with strings that
 * decodeBytes builds from table. table is set by the companion's init block, which runs before the
 * counter fields below it are assigned. The counters are plain mutable companion state that
 * decodeString and encryptAesGcm rewrite as they run.
 */
package br.com.quadalin.sdk.crypto

import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import protect.runtime.strings.DecodeState
import protect.runtime.strings.reflect.MethodCache

class AesGcmEncryptor {

    companion object {

        /**
         * Holds the byte steps that decodeBytes adds up. While it is null, decodeBytes takes its
         * first byte from a different start value.
         */
        @JvmField
        var table: ByteArray? = null

        /**
         * Runs when the companion is first initialized, so table is already set before any static
         * decode call can read it.
         */
        init {
            initTable()
        }

        /**
         * Counters kept between calls and advanced modulo 128 by decodeString and encryptAesGcm.
         */
        @JvmField
        var decodeState = 0

        @JvmField
        var decodeStep = 1

        @JvmField
        var encryptState = 0

        @JvmField
        var encryptStep = 1

        /**
         * Passed as the second argument to the character-mapping method in decodeString.
         */
        @JvmField
        val seed = -436771498

        // Shifts every char by kIndex, maps it through a reflectively resolved method,
        // rotates the result by seedValue and finally reverses it.
        @JvmStatic
        fun decodeString(
            kIndex: Int,
            cipherText: String,
            seedValue: Int,
            count: Int,
            outArray: Array<Any?>
        ) {
            decodeState = (decodeStep + 49) % 128
            val cipherChars = cipherText.toCharArray()
            // state carries the loop index and the current char, so the reflected methods can read
            // and update them.
            val state = DecodeState()
            val outChars = CharArray(count)
            state.index = 0
            // The loop body never increments state.index itself. Only the reflected call made with
            // state can move it forward, so that call must advance it for the loop to end.
            while (state.index < count) {
                val position = state.index
                state.current = cipherChars[position]
                // Adds kIndex to the char code, e.g. 'A' (65) with kIndex 3 gives 68. This value
                // is written now and then overwritten by the mapped one.
                val shifted = (kIndex + state.current.code).toChar()
                outChars[position] = shifted
                val methods = MethodCache.methods
                val mapped = try {
                    // The cache is checked first. Resolution and getMethod run only on a miss, and
                    // the Method found is stored under the same key.
                    var method = methods[1824045023]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val classId = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2523
                        val classKey = View.MeasureSpec.getMode(0).toChar()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = MethodCache.resolveClass(
                            classId, classKey,
                            30 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                        ) as Class<*>
                        val zero: Byte = 0
                        val methodName = arrayOfNulls<Any>(1)
                        // With len 0, decodeBytes returns a one-character name and reads no table
                        // entry.
                        decodeBytes(zero, zero, zero.toShort(), methodName)
                        method = cls.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methods[1824045023] = method
                    }
                    (method as Method).invoke(null, shifted.code, seed) as Char
                } catch (t: Throwable) {
                    // Reflection wraps callee failures in InvocationTargetException. Rethrowing
                    // the cause surfaces the callee's own exception.
                    throw t.cause ?: t
                }
                outChars[position] = mapped
                try {
                    var method = methods[-1916948061]
                    if (method == null) {
                        val cls = MethodCache.resolveClass(
                            1902 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            TextUtils.getTrimmedLength("").toChar(),
                            26 - ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>
                        val zero: Byte = 0
                        val methodName = arrayOfNulls<Any>(1)
                        decodeBytes(zero, (zero + 1).toByte(), zero.toShort(), methodName)
                        // This method takes two Object parameters and receives state for both.
                        method = cls.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        methods[-1916948061] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }

            // Rotates left by seedValue: with count 5 and rotation 2, abcde becomes cdeab. A
            // seedValue above count makes arraycopy throw.
            if (seedValue > 0) {
                decodeState = (decodeStep + 13) % 128
                state.rotation = seedValue
                val temp = CharArray(count)
                // Copying into temp first keeps the second arraycopy from reading characters the
                // first has already overwritten.
                System.arraycopy(outChars, 0, temp, 0, count)
                System.arraycopy(temp, 0, outChars, count - state.rotation, state.rotation)
                System.arraycopy(temp, state.rotation, outChars, 0, count - state.rotation)
            }

            decodeState = (decodeStep + 59) % 128
            val reversed = CharArray(count)
            state.index = 0
            while (state.index < count) {
                val position = state.index
                decodeStep = (decodeState + 111) % 128
                // Reverses the rotated chars: with count 5, reversed[0] takes outChars[4] and
                // reversed[4] takes outChars[0].
                reversed[position] = outChars[count - position - 1]
                try {
                    val methods = MethodCache.methods
                    var method = methods[-1916948061]
                    // This is the same cache key as in the first loop, so on a hit the stepping
                    // method found there is reused.
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = MethodCache.resolveClass(
                            Color.green(0) + 1902,
                            View.combineMeasuredStates(0, 0).toChar(),
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 26
                        ) as Class<*>
                        val zero: Byte = 0
                        val methodName = arrayOfNulls<Any>(1)
                        decodeBytes(zero, (zero + 1).toByte(), zero.toShort(), methodName)
                        method = cls.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        methods[-1916948061] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }

            // The single result slot is how the decoded string reaches the caller.
            outArray[0] = String(reversed)
        }

        // Builds a short name byte by byte, stepping through the table.
        @JvmStatic
        fun decodeBytes(len: Byte, off: Byte, type: Short, ret: Array<Any?>) {
            // value starts at off*2 + 104 and last is len*2, so the result has len*2 + 1 bytes.
            // Each later byte adds table[tableIndex] to the previous value, with tableIndex
            // starting one past 3 - type*2.
            var tableIndex = 3 - type * 2
            var value = off * 2 + 104
            val last = len * 2
            val a = ByteArray(last + 1)
            val source = table
            var i: Int
            if (source == null) {
                // Without a table, the first byte comes from tableIndex + last instead of from
                // off.
                value = tableIndex + last
                i = 0
            } else {
                i = 0
            }
            while (true) {
                a[i] = value.toByte()
                val next = i + 1
                if (i == last) {
                    // ISO-8859-1 maps each byte to exactly one char.
                    ret[0] = String(a, Charsets.ISO_8859_1)
                    return
                }
                tableIndex++
                value += source!![tableIndex]
                i = next
            }
        }

        @JvmStatic
        fun initTable() {
            // An empty array still counts as non-null in decodeBytes. Calls with len 0 read no
            // entry from it.
            table = byteArrayOf()
        }

        // Encrypts with the transformation decoded at runtime, a 128-bit GCM tag and the given IV;
        // the result is Base64 without line wraps.
        @JvmStatic
        fun encryptAesGcm(plain: ByteArray, secretKey: SecretKeySpec, iv: ByteArray): String {
            // charOffset, rotation and length are fixed numbers adjusted by platform calls. They
            // become decodeString's kIndex, seedValue and count.
            val charOffset = -16777033 - Color.rgb(0, 0, 0)
            val rotation = ExpandableListView.getPackedPositionGroup(0L) + 16
            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val length = 18 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)
            val out = arrayOfNulls<Any>(1)
            decodeString(charOffset, "", rotation, length, out)
            // Cipher.getInstance throws if the decoded name is not a supported transformation.
            val cipher = Cipher.getInstance((out[0] as String).intern())
            // 128 is the authentication tag length in bits, and doFinal appends the tag to the
            // ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
            val ciphertext = cipher.doFinal(plain)
            // NO_WRAP keeps the Base64 output on a single line.
            val encoded = Base64.encodeToString(ciphertext, Base64.NO_WRAP)
            // With encryptStep at its starting 1, step is 10, which is even, so the encoded text
            // is returned.
            val step = encryptStep + 9
            encryptState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return encoded
        }
    }
}
