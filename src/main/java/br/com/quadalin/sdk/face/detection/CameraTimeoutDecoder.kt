/*
 * Computes an angle between two points of a StringDecoder, passes it to one reflectively found
 * method and returns the Double that a second one yields. Each companion method resolves a class
 * through ClassResolver, looks up a method by name, stores it in ClassResolver.methodCache under a
 * fixed integer key and calls it with no receiver. Later calls reuse the cached Method. Names are
 * either literal or rebuilt by decodeName from encodedNames, which writes into a one-slot array
 * because it returns nothing.
 */
package br.com.quadalin.sdk.face.detection

import source.CharSource
import app.decode.StringDecoder
import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import br.com.quadalin.sdk.ClassResolver
import java.lang.reflect.Method

class CameraTimeoutDecoder(
    b: Byte
) {
    companion object {
        @JvmField
        val encodedNames = byteArrayOf(113, 110, 127, -91, 5, -24, 19, 5, -24, 40, -39, -21, -1, -22, 8, 4, -30, -13, -1, -19, -15, -8)

        // Decodes a name from encodedNames and stores it in outName[0].
        @JvmStatic
        fun decodeName(
            length: Byte,
            nameSize: Int,
            nameByteStart: Short,
            outName: Array<Any?>,
        ) {
            val encoded = encodedNames
            // Start positions: j indexes encodedNames and l is the first byte. With length 1,
            // nameSize 0 and nameByteStart 0, j starts at 7, l at 115, and the buffer holds 16
            // bytes.
            var j = 7 - (nameSize * 3)
            var i = length * 12
            var l = nameByteStart * 4 + 115
            val name = ByteArray(i + 4)
            // i becomes the last index, so the loop fills every slot. It reads i table entries
            // from j onward, and all of them must lie inside encodedNames.
            i += 3
            var k = 0
            while (true) {
                name[k] = l.toByte()
                // The break comes after the store, so the final slot is written without reading
                // one more table entry.
                if (k == i) break
                l = l - encoded[j] - 9
                j++
                k++
            }
            // The String(bytes, hibyte) constructor with hibyte 0 maps each byte to one char in
            // 0..255 without any charset.
            outName[0] = java.lang.String(name, 0).toString()
        }

        @JvmStatic
        fun measureYawAngle(timeoutStringDecoder: CharSource): Double {
            // Throws ClassCastException if the source is not a StringDecoder.
            val timeoutStringDecoder = timeoutStringDecoder as StringDecoder
            // Takes atan2 of the third-value difference over the second-value difference between
            // indices 152 and 10, giving radians from -π to π.
            val atan2 = Math.atan2(
                (timeoutStringDecoder.getThirdValue(152) - timeoutStringDecoder.getThirdValue(10)).toDouble(),
                (timeoutStringDecoder.getSecondValue(152) - timeoutStringDecoder.getSecondValue(10)).toDouble(),
            )
            try {
                // 57.29577951308232 is 180/π. The negated degree value is the reflective argument,
                // so an atan2 result of π/4 gives -45.0.
                val args = arrayOf<Any?>(-(atan2 * 57.29577951308232))
                val cache = ClassResolver.methodCache
                // The cache is checked first, so class resolution and getMethod run only when no
                // Method is stored under this key.
                var method: Any? = cache[2019285575]
                val encoded = encodedNames
                if (method == null) {
                    val key = (14401 - View.getDefaultSize(0, 0)).toChar()
                    val type = ClassResolver.resolveClass(Color.rgb(0, 0, 0) + 16777261, key, Color.alpha(0) + 130) as Class<*>
                    val b = (-encoded[12]).toByte()
                    val b1 = (b - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(b1, b.toInt(), b1.toShort(), name)
                    method = type.getMethod(name[0] as String, Double::class.javaPrimitiveType)
                    cache[2019285575] = method
                }
                (method as Method).invoke(null, *args)
                // The returned Double comes from this second no-argument call, not from the angle
                // computed above.
                var resultMethod: Any? = cache[1858606707]
                if (resultMethod == null) {
                    val key = (TextUtils.lastIndexOf("", '0', 0, 0) + 14402).toChar()
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val type = ClassResolver.resolveClass(
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 46,
                        key,
                        TextUtils.indexOf("", "", 0) + 130,
                    ) as Class<*>
                    val b = encoded[12]
                    val b1 = (-b).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(b1, (b + 1).toByte().toInt(), (b1 - 1).toByte().toShort(), name)
                    resultMethod = type.getMethod(name[0] as String)
                    cache[1858606707] = resultMethod
                }
                return (resultMethod as Method).invoke(null) as Double
            } catch (e: Throwable) {
                // Method.invoke wraps a target's exception in InvocationTargetException. Throwing
                // the cause restores the original, and lookup errors with no cause pass through
                // unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        // Looks up the method once, caches it and invokes it statically.
        private fun resolveCameraTimeout() {
            try {
                val cache = ClassResolver.methodCache
                var method: Any? = cache[-851151496]
                if (method == null) {
                    val key = TextUtils.getCapsMode("", 0, 0).toChar()
                    method = (ClassResolver.resolveClass(
                        58 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        key,
                        ViewConfiguration.getTapTimeout() shr 16,
                    ) as Class<*>).getMethod("setCompoundDrawableTintBlendMode")
                    cache[-851151496] = method
                }
                (method as Method).invoke(null)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        // Looks up the method once, caches it and invokes it statically.
        private fun resolveBlendMode() {
            try {
                val cache = ClassResolver.methodCache
                var method: Any? = cache[274031872]
                if (method == null) {
                    val key = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    method = (ClassResolver.resolveClass(
                        58 - (ViewConfiguration.getEdgeSlop() shr 16),
                        key,
                        Process.myTid() shr 22,
                    ) as Class<*>).getMethod("setX")
                    cache[274031872] = method
                }
                (method as Method).invoke(null)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
    }
}
