/*
 * Builds a UTF-8 JSON byte payload from device information returned by
 * DeviceInfoCollector.collect, timing and counter values read from SessionMetrics, and the result
 * of QuadalinSdk.isAuthorized(). Every JSON key and every lookup name is produced at runtime.
 * decodeChars produces most of them, SessionMetrics.decodeName and decodeLabel produce the metric
 * keys, and an inline byte loop over keyBytes produces the flag key. Those decoders call helper
 * methods located through reflection, whose names come from decodeBytes. The Method objects are
 * stored in ReflectionCache.methodCache under fixed integer ids, so each lookup happens once per
 * id and is reused afterwards. The cursor fields and SessionMetrics.flowIndex/flowState are shared
 * counters that are rewritten modulo 128 as the code runs.
 */
package br.com.quadalin.sdk.strings

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import br.com.quadalin.sdk.ClassResolver
import br.com.quadalin.sdk.QuadalinSdk
import guard.runtime.support.ByteDecoderState
import guard.runtime.support.CharPairState
import guard.runtime.support.reflect.ReflectionCache
import java.lang.reflect.Method
import org.json.JSONObject

/*
 * Builds the device payload. Its JSON keys and the reflectively called method names are decoded at runtime.
 */
class DevicePayloadBuilder(@Suppress("UNUSED_PARAMETER") marker: Byte) {
    companion object {
        /**
         * Source bytes for decodeBytes. Kotlin runs property initializers and init blocks in
         * declaration order, so this null initializer runs first and initSeed then assigns the
         * real array.
         */
        @JvmField
        var seedBytes: ByteArray? = null

        /**
         * This block must stay below the seedBytes declaration. If it were placed above it, the
         * null initializer would run after initSeed and overwrite the array.
         */
        init {
            initSeed()
        }

        /**
         * cursorA and cursorB are repeatedly set from each other as (other + k) % 128. Because
         * every sum starts from non-negative values, both stay in 0..127. No decoded key or
         * payload value shown here reads them.
         */
        @JvmField
        var cursorA = 0
        @JvmField
        var cursorB = 1
        @JvmField
        var cursorC = 0
        @JvmField
        var cursorD = 1
        /**
         * This char is passed through the same reflective char helper as the table entries, and
         * the code of the result becomes gridSize in decodeChars.
         */
        @JvmField
        val offsetChar: Char = '\u1af7'
        /**
         * The square table for decodeChars, stored row by row and indexed as row * gridSize +
         * column. Every entry is mapped through the reflective char helper before any index is
         * read.
         */
        @JvmField
        val alphabet: CharArray? = charArrayOf()
        /**
         * startKey in the flag-key decoding. It is passed to the int-int lookup helper as the
         * second argument, and its XOR_MASK-unmasked value offsets the start index into keyBytes.
         */
        @JvmField
        val keyA: Int = -2039064498
        /**
         * appendSeed, passed as the third argument to the reflective helper that writes the first
         * char of the flag key.
         */
        @JvmField
        val keyB: Int = 1778634789
        /**
         * Encoded bytes for the flag key. Each byte is unmasked with XOR_MASK and read from
         * state.index downwards, one per char after the first.
         */
        @JvmField
        val keyBytes: ByteArray? = byteArrayOf()
        /**
         * seedKey. It is passed to the first lookup, and its unmasked value is added to a keyBytes
         * entry to form the char count.
         */
        @JvmField
        val keyC: Int = 1836642813

        /**
         * Values are widened to Long, xored with this mask, and then cut back with toInt() or
         * toByte(). As a result, only the low 32 bits of the mask matter for ints, and only the
         * lowest byte matters for bytes.
         */
        private val XOR_MASK: Long = 0xd5798f7d6d78f1fdUL.toLong()

        // Sign of a float as the ternary (v > 0 ? 1 : v == 0 ? 0 : -1)
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /**
         * Decodes a short byte string by running differences over [seedBytes].
         */
        @JvmStatic
        fun decodeBytes(lengthFactor: Int, start: Int, offset: Short, out: Array<Any?>) {
            // Position is pre-incremented before each seed read, so the first seedBytes index read
            // is offset + 5. With offset -1, as every caller here passes, that index is 4.
            var position = offset + 4
            val scaled = lengthFactor * 4
            var output = 121 - start
            // The buffer length is 1 - 4 * lengthFactor, so lengthFactor must be 0 or negative. A
            // value of 1 would ask for -3 bytes and throw NegativeArraySizeException. For example,
            // lengthFactor -1 gives 5 bytes and lastIndex 4.
            val buffer = ByteArray(1 - scaled)
            val lastIndex = 0 - scaled
            val seed = seedBytes
            // Without a seed the first byte becomes position - output instead of 121 - start. Only
            // a one-byte result can be built in that case, because every further byte reads seed.
            if (seed == null) {
                output = -output + position
            }
            var index = 0
            while (true) {
                // The byte is stored before the end test, so the loop writes exactly lastIndex + 1
                // bytes. With lengthFactor 0, as every caller in this file passes, it stores one
                // byte and returns without reading seedBytes. Each stored value keeps only the low
                // 8 bits of output.
                buffer[index] = output.toByte()
                val next = index + 1
                if (index == lastIndex) {
                    @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    out[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                position++
                output = -seed!![position] + output
                index = next
            }
        }

        @JvmStatic
        fun initSeed() {
            // Called from the companion init. Because it assigns a non-null array, decodeBytes
            // never takes its null-seed branch after class initialization.
            seedBytes = byteArrayOf()
        }

        /**
         * Build the device identification payload.
         */
        @JvmStatic
        fun buildDeviceJson(context: Context): ByteArray {
            // Keys are added in this order: the device object, the metrics object, two string
            // fields, the authorization flag, a third string field, and a nested object.
            // JSONObject.put replaces any earlier value if two decoded keys are equal.
            val payload = JSONObject()
            val resolverChar = (android.os.Process.getGidForName("") + 1).toChar()
            // The static field value of the class returned by ClassResolver.resolve is cast to
            // DeviceInfoCollector. Any other type throws ClassCastException here, before anything
            // is collected.
            val provider = (ClassResolver.resolve(
                TextUtils.indexOf("", "", 0, 0) + 45,
                resolverChar,
                218 - KeyEvent.getModifierMetaStateMask().toByte()
            ) as Class<*>).getField("").get(null) as DeviceInfoCollector
            val infoType: Int = 3
            // The value wrapped by collect must be a JSONObject, otherwise the cast throws.
            // infoObj supplies the device object, all three string fields and the nested object.
            val infoObj = DeviceInfoCollector.collect(context, infoType).value as JSONObject

            // device block
            val deviceArr = arrayOfNulls<Any>(1)
            // Each copied field uses two decodes. The first gives the key written into payload,
            // and the second gives the name read from infoObj. Each result is returned through
            // slot 0 of a one-element array.
            decodeChars("", ExpandableListView.getPackedPositionChild(0L) + 11, (59 - Gravity.getAbsoluteGravity(0, 0)).toByte(), deviceArr)
            val deviceKey = (deviceArr[0] as String).intern()
            val deviceArr2 = arrayOfNulls<Any>(1)
            decodeChars("", 9 - TextUtils.indexOf("", '0'), (View.MeasureSpec.makeMeasureSpec(0, 0) + 59).toByte(), deviceArr2)
            // getJSONObject throws JSONException if infoObj lacks the decoded name or maps it to
            // something other than an object. One missing field therefore aborts the whole
            // payload.
            payload.put(deviceKey, infoObj.getJSONObject((deviceArr2[0] as String).intern()))

            // session metrics block
            val metricsArr = arrayOfNulls<Any>(1)
            // This key is used only at the end of the metrics block. The nested metricsJson is
            // attached after all seven metric entries have been added.
            decodeChars("", TextUtils.getTrimmedLength("") + 7, (TextUtils.lastIndexOf("", '0') + 76).toByte(), metricsArr)
            val metricsKey = (metricsArr[0] as String).intern()
            val metrics = SessionMetrics.instance
            val metricsJson = JSONObject()

            val firstDurationArr = arrayOfNulls<Any>(1)
            // decodeName and decodeLabel return their key through slot 0 like decodeChars. Which
            // of the two is used and which arguments it gets differ for each metric.
            SessionMetrics.decodeName(
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 16,
                (android.os.Process.myPid() shr 22).toChar(),
                signOf(TypedValue.complexToFloat(0)) + 7,
                firstDurationArr
            )
            val firstDurationKey = (firstDurationArr[0] as String).intern()
            val indexBeforeFirst = SessionMetrics.flowIndex
            // The duration is the difference between end and start stamps held as statics in
            // SessionMetrics. This function does not check whether the stamps were ever set.
            val firstDuration = SessionMetrics.firstEnd - SessionMetrics.firstStart
            // Each metric step adds a constant to one of flowIndex or flowState and stores the sum
            // modulo 128 in the other. The parity of the sum before the modulo decides whether the
            // code goes on or throws NullPointerException.
            val firstStep = indexBeforeFirst + 55
            SessionMetrics.flowState = firstStep % 128
            if (firstStep % 2 == 0) {
                throw NullPointerException()
            }
            // Entries go into metricsJson under the decoded keys as plain numbers. The three
            // durations are computed as end minus start, and the counts and values are taken as
            // stored in SessionMetrics.
            metricsJson.put(firstDurationKey, firstDuration)

            val secondDurationArr = arrayOfNulls<Any>(1)
            SessionMetrics.decodeLabel(
                "",
                "",
                801368061 - Color.alpha(0),
                (signOf(AudioTrack.getMaxVolume()) - 1).toChar(),
                secondDurationArr
            )
            val secondDurationKey = (secondDurationArr[0] as String).intern()
            val stateBeforeSecond = SessionMetrics.flowState
            val secondDuration = SessionMetrics.secondEnd - SessionMetrics.secondStart
            // This step reads flowState, which the first duration step just set, and writes
            // flowIndex. The steps alternate between the two fields, so each step depends on the
            // one before it.
            val secondStep = stateBeforeSecond + 57
            SessionMetrics.flowIndex = secondStep % 128
            if (secondStep % 2 != 0) {
                throw NullPointerException()
            }
            metricsJson.put(secondDurationKey, secondDuration)

            val firstCountArr = arrayOfNulls<Any>(1)
            SessionMetrics.decodeLabel(
                "",
                "",
                android.os.Process.getGidForName("") + 1,
                KeyEvent.keyCodeFromString("").toChar(),
                firstCountArr
            )
            val firstCountKey = (firstCountArr[0] as String).intern()
            // flowState is written twice here. The first write is only used for the parity check,
            // and the second, flowIndex + 59, is the value that remains. For example, flowIndex 10
            // gives 127, which is odd, so the code continues, and flowState then ends as 69.
            var indexBeforeCount = SessionMetrics.flowIndex
            val countStep = indexBeforeCount + 117
            SessionMetrics.flowState = countStep % 128
            if (countStep % 2 == 0) {
                throw NullPointerException()
            }
            val firstCount = SessionMetrics.firstCount
            indexBeforeCount += 59
            SessionMetrics.flowState = indexBeforeCount % 128
            metricsJson.put(firstCountKey, firstCount)

            val secondCountArr = arrayOfNulls<Any>(1)
            SessionMetrics.decodeName(
                23 - (ViewConfiguration.getTapTimeout() shr 16),
                (ExpandableListView.getPackedPositionType(0L) + 41103).toChar(),
                KeyEvent.keyCodeFromString("") + 15,
                secondCountArr
            )
            val secondCountKey = (secondCountArr[0] as String).intern()
            // flowIndex is first set from flowState + 1 for the parity check and then overwritten
            // with (flowState + 65) % 128. For example, flowState 69 gives 70, which is even, and
            // then flowIndex ends as 6.
            var stateBeforeCount = SessionMetrics.flowState
            val secondCountStep = stateBeforeCount + 1
            SessionMetrics.flowIndex = secondCountStep % 128
            if (secondCountStep % 2 != 0) {
                throw NullPointerException()
            }
            val secondCount = SessionMetrics.secondCount
            stateBeforeCount += 65
            SessionMetrics.flowIndex = stateBeforeCount % 128
            metricsJson.put(secondCountKey, secondCount)

            val firstValueArr = arrayOfNulls<Any>(1)
            SessionMetrics.decodeLabel(
                "",
                "",
                View.MeasureSpec.getSize(0) + 1073777345,
                (signOf(AudioTrack.getMaxVolume()) + 38259).toChar(),
                firstValueArr
            )
            val firstValueKey = (firstValueArr[0] as String).intern()
            // Both fields change at this step. For example, flowState 19 gives flowIndex (19 +
            // 109) % 128 = 0. Then 0 + 101 = 101 is odd, so the code continues and flowState
            // becomes 101.
            val nextIndex = (SessionMetrics.flowState + 109) % 128
            SessionMetrics.flowIndex = nextIndex
            val firstValue = SessionMetrics.firstValue
            val firstValueStep = nextIndex + 101
            SessionMetrics.flowState = firstValueStep % 128
            if (firstValueStep % 2 == 0) {
                throw NullPointerException()
            }
            metricsJson.put(firstValueKey, firstValue)

            val secondValueArr = arrayOfNulls<Any>(1)
            SessionMetrics.decodeLabel(
                "",
                "",
                View.MeasureSpec.getSize(0),
                (TextUtils.getOffsetAfter("", 0) + 43038).toChar(),
                secondValueArr
            )
            val secondValueKey = (secondValueArr[0] as String).intern()
            val indexBeforeSecondValue = SessionMetrics.flowIndex
            val secondValue = SessionMetrics.secondValue
            // Neither this step nor the next one has a parity check. They only carry the counter
            // forward before the value is stored.
            SessionMetrics.flowState = (indexBeforeSecondValue + 77) % 128
            metricsJson.put(secondValueKey, secondValue)

            val thirdValueArr = arrayOfNulls<Any>(1)
            SessionMetrics.decodeName(
                38 - signOf(PointF.length(0.0f, 0.0f)),
                (SystemClock.uptimeMillis().compareTo(0L) - 1).toChar(),
                6 - SystemClock.uptimeMillis().compareTo(0L),
                thirdValueArr
            )
            val thirdValueKey = (thirdValueArr[0] as String).intern()
            val stateBeforeThirdValue = SessionMetrics.flowState
            val thirdValue = SessionMetrics.thirdValue
            SessionMetrics.flowIndex = (stateBeforeThirdValue + 11) % 128
            metricsJson.put(thirdValueKey, thirdValue)

            val thirdDurationArr = arrayOfNulls<Any>(1)
            SessionMetrics.decodeLabel(
                "",
                "",
                -1593576644 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toChar(),
                thirdDurationArr
            )
            val thirdDurationKey = (thirdDurationArr[0] as String).intern()
            val stateBeforeThirdDuration = SessionMetrics.flowState
            val thirdDuration = SessionMetrics.thirdEnd - SessionMetrics.thirdStart
            // The third duration is stored before the final metrics check, which then reads the
            // flowIndex just written.
            SessionMetrics.flowIndex = (stateBeforeThirdDuration + 93) % 128
            metricsJson.put(thirdDurationKey, thirdDuration)
            val metricsStep = SessionMetrics.flowIndex + 89
            SessionMetrics.flowState = metricsStep % 128
            if (metricsStep % 2 == 0) {
                throw NullPointerException()
            }
            // The metrics object is attached only after that final parity check has passed.
            payload.put(metricsKey, metricsJson)

            // first string field
            val infoArr = arrayOfNulls<Any>(1)
            // Same two-decode pattern as the device block. The length argument differs between the
            // key decode and the name decode, while the shift arguments are built alike.
            decodeChars(
                "",
                9 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                (49 - ExpandableListView.getPackedPositionType(0L)).toByte(),
                infoArr
            )
            val infoKey = (infoArr[0] as String).intern()
            val infoArr2 = arrayOfNulls<Any>(1)
            decodeChars(
                "",
                10 - android.os.Process.getElapsedCpuTime().compareTo(0L),
                (49 - Color.argb(0, 0, 0, 0)).toByte(),
                infoArr2
            )
            // getString throws JSONException when the decoded name is absent. A present value that
            // is not a string is coerced to its string form.
            payload.put(infoKey, infoObj.getString((infoArr2[0] as String).intern()))

            // second string field
            val limArr = arrayOfNulls<Any>(1)
            decodeChars(
                "",
                4 - TextUtils.indexOf("", "", 0, 0),
                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 110).toByte(),
                limArr
            )
            val limKey = (limArr[0] as String).intern()
            val limArr2 = arrayOfNulls<Any>(1)
            decodeChars("", KeyEvent.getDeadChar(0, 0) + 4, (110 - Color.green(0)).toByte(), limArr2)
            // The second string field follows the same pattern, again with separate length
            // arguments for the key and the name.
            payload.put(limKey, infoObj.getString((limArr2[0] as String).intern()))

            // key of the SDK flag, decoded from keyBytes
            val lookupLength = 5 - View.MeasureSpec.getSize(0)
            // lookupIndex is the first argument of the second int-int lookup, and it is also the
            // base of startIndex when the flag key's chars are read.
            val lookupIndex = ExpandableListView.getPackedPositionGroup(0L) + 351360589
            // Every char after the first is built from the previous char plus ((unmasked byte +
            // addKey) truncated to a byte) xor xorKey.
            val xorKey = (-1 - ExpandableListView.getPackedPositionChild(0L)).toByte()
            val addKey = (35 - KeyEvent.keyCodeFromString("")).toShort()
            // appendKey is passed as the second argument of the append helper, which receives
            // state, appendKey, keyB and builder in that order.
            val appendKey = -125510005 - TextUtils.lastIndexOf("", '0', 0, 0)
            val seedKey = keyC
            // The shared state object carries index, count, current and previous between the
            // append helper and the loop that adds further chars.
            val state = ByteDecoderState()
            val builder = StringBuilder()
            // The first int-int lookup takes (lookupLength, keyC). A result of -1 means the count
            // must be recomputed from keyBytes. Any other result is used directly as the char
            // count.
            var count = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = seedKey
                args[0] = lookupLength
                val cache = ReflectionCache.methodCache
                // Id -1212876276 is also used by the second int-int lookup below. Whichever runs
                // first resolves and stores the method, and the other reuses it.
                var method = cache[-1212876276]
                if (method == null) {
                    val clazz = ReflectionCache.loadClass(
                        (android.os.Process.myPid() shr 22) + 2374,
                        (SystemClock.uptimeMillis().compareTo(0L) + 22564).toChar(),
                        signOf(AudioTrack.getMaxVolume()) + 32
                    ) as Class<*>
                    val marker: Byte = -1
                    val base = (marker + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    // The method name comes from decodeBytes with lengthFactor 0 and offset -1, so
                    // it is the one-char string for start 0x13. A different start picks a
                    // different helper name.
                    decodeBytes(base.toInt(), (base.toInt() or 0x13).toByte().toInt(), marker.toShort(), name)
                    val intType = Int::class.javaPrimitiveType
                    method = clazz.getMethod(name[0] as String, intType, intType)
                    cache[-1212876276] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException.
                // Rethrowing the cause makes the caller see the helper's own exception, while
                // throwables that have no cause are rethrown unchanged.
                throw e.cause ?: e
            }
            val decodeFlag: Int
            // decodeFlag records whether the -1 path was taken. It later adds 1 to the start
            // index, so the two paths read keyBytes from different positions.
            if (count == -1) {
                cursorB = (cursorA + 119) % 128
                decodeFlag = 1
            } else {
                decodeFlag = 0
            }
            val startKey = keyA
            val bytes = keyBytes
            // On the -1 path, every keyBytes entry is first passed through the reflective byte
            // helper stored under id 252407662. After that, a second lookup picks which keyBytes
            // entry holds the count.
            if (decodeFlag != 0) {
                cursorA = (cursorB + 79) % 128
                val decoded: ByteArray?
                if (bytes != null) {
                    val size = bytes.size
                    decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val source = bytes[index]
                        val value = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[252407662]
                            if (method == null) {
                                val clazz = ReflectionCache.loadClass(
                                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 2275,
                                    (KeyEvent.normalizeMetaState(0) + 6267).toChar(),
                                    33 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                                ) as Class<*>
                                val marker: Byte = -1
                                val base = (marker + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                // The start value 0x12 selects the one-char name of the byte
                                // helper. The lookups differ only in this start value.
                                decodeBytes(base.toInt(), (base.toInt() or 0x12).toByte().toInt(), marker.toShort(), name)
                                method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[252407662] = method
                            }
                            (method as Method).invoke(null, source.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                    }
                } else {
                    decoded = bytes
                }
                decoded!!
                // This lookup takes (lookupIndex, keyA) and returns an index into keyBytes. A
                // result outside the array throws ArrayIndexOutOfBoundsException on the next read.
                val lookup = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = startKey
                    args[0] = lookupIndex
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1212876276]
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 2375,
                            (22565 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 33
                        ) as Class<*>
                        val marker: Byte = -1
                        val base = (marker + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(base.toInt(), (base.toInt() or 0x13).toByte().toInt(), marker.toShort(), name)
                        val intType = Int::class.javaPrimitiveType
                        method = clazz.getMethod(name[0] as String, intType, intType)
                        cache[-1212876276] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The unmasked byte and the unmasked keyC are added as Ints, then the sum is cut
                // to a signed byte. The count therefore lies in -128..127, and a wrapped sum can
                // make it non-positive.
                count = ((bytes!![lookup].toLong() xor XOR_MASK).toInt().toByte() +
                        (seedKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
            }
            // When count is not positive, no char is appended, and the flag is stored under
            // whatever builder holds.
            if (count > 0) {
                // startIndex is lookupIndex + count - 2 plus the unmasked keyA. On the -1 path the
                // adjust below adds 1 to it.
                val startIndex = lookupIndex + count - 2 + (startKey.toLong() xor XOR_MASK).toInt()
                val adjust: Int
                if (decodeFlag != 0) {
                    cursorA = (cursorB + 73) % 128
                    adjust = 1
                } else {
                    adjust = 0
                }
                // Setting state.index before the append helper runs lets the helper see where
                // reading starts. The loop then continues from the index the helper leaves behind.
                state.index = startIndex + adjust
                val appendSeed = keyB
                // This helper is looked up with the signature (Object, int, int, Object) and
                // returns the builder it was given. Its state.current becomes the first char of
                // the key.
                val appended = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = appendSeed
                    args[1] = appendKey
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    var method = cache[2146389534]
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(
                            2713 - Drawable.resolveOpacity(0, 0),
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 34
                        ) as Class<*>
                        val marker: Byte = -1
                        val base = (marker + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(base.toInt(), (base.toInt() or 0xa).toByte().toInt(), marker.toShort(), name)
                        val intType = Int::class.javaPrimitiveType
                        val objectType = Any::class.java
                        method = clazz.getMethod(name[0] as String, objectType, intType, intType, objectType)
                        cache[2146389534] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                // previous must match the char just appended, because the loop derives each next
                // char from state.previous.
                state.previous = state.current
                val plain: ByteArray?
                if (bytes != null) {
                    val size = bytes.size
                    plain = ByteArray(size)
                    // plain is built only so its nullness can be tested below. The loop unmasks
                    // each keyBytes entry again as it reads it.
                    cursorB = (cursorA + 43) % 128
                    for (index in 0 until size) {
                        plain[index] = (bytes[index].toLong() xor XOR_MASK).toInt().toByte()
                    }
                } else {
                    plain = bytes
                }
                // hasBytes records once whether keyBytes was non-null. Without bytes, no char
                // after the first can be derived.
                val hasBytes = if (plain != null) 1 else 0
                // The count starts at 1 because the first char has already come from the append
                // helper. The loop adds count - 1 more chars.
                state.count = 1
                // each further char is the previous one plus the unmasked byte, read backwards
                while (state.count < count) {
                    if (hasBytes == 0) {
                        state.index--
                        throw NullPointerException()
                    }
                    // The index is read and then decremented, so bytes are consumed from the
                    // highest position downward. A count larger than the bytes available below the
                    // start index runs past index 0 and throws.
                    val source = (bytes!![state.index--].toLong() xor XOR_MASK).toInt().toByte()
                    // For example, previous char code 100, unmasked byte 5, addKey 35 and xorKey 0
                    // give 100 + 40 = 140. The addition happens after the xor, and the sum is not
                    // truncated before the char conversion.
                    val next = (state.previous.code + ((source + addKey).toByte().toInt() xor xorKey.toInt())).toChar()
                    state.current = next
                    builder.append(next)
                    state.previous = state.current
                    state.count++
                }
            }
            // Wrapping the string in a one-element array and reading slot 0 yields
            // builder.toString() itself. The boolean from isAuthorized is stored as a JSON
            // boolean.
            payload.put((arrayOf<Any?>(builder.toString())[0] as String).intern(), QuadalinSdk.isAuthorized())

            // third string field
            val thirdArr = arrayOfNulls<Any>(1)
            // The third string field uses the same two-decode pattern. The key decode and the name
            // decode are each given their own length and shift arguments.
            decodeChars(
                "",
                TextUtils.getOffsetAfter("", 0) + 4,
                (ExpandableListView.getPackedPositionGroup(0L) + 31).toByte(),
                thirdArr
            )
            val thirdKey = (thirdArr[0] as String).intern()
            val thirdArr2 = arrayOfNulls<Any>(1)
            decodeChars(
                "",
                4 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 31).toByte(),
                thirdArr2
            )
            payload.put(thirdKey, infoObj.getString((thirdArr2[0] as String).intern()))

            // nested object field
            val objectArr = arrayOfNulls<Any>(1)
            // Both decodes for the nested object use the same shift expression. Only their length
            // arguments differ.
            decodeChars(
                "",
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 1,
                (ExpandableListView.getPackedPositionChild(0L) + 127).toByte(),
                objectArr
            )
            val objectKey = (objectArr[0] as String).intern()
            val objectArr2 = arrayOfNulls<Any>(1)
            decodeChars(
                "",
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                (ExpandableListView.getPackedPositionChild(0L) + 127).toByte(),
                objectArr2
            )
            // The nested JSONObject from infoObj is inserted by reference, so payload.toString
            // serializes its contents as they are at that moment.
            payload.put(objectKey, infoObj.getJSONObject((objectArr2[0] as String).intern()))

            // The whole payload is serialized once and encoded as UTF-8. Key order in the output
            // follows JSONObject's own ordering.
            val json = payload.toString()
            val result = json.toByteArray(Charsets.UTF_8)
            // cursorC is derived from cursorD, which nothing in this file writes.
            val step = cursorD + 93
            cursorC = step % 128
            if (step % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 63 / 0
            }
            return result
        }

        /**
         * Decodes a string pairwise against a square table, then unmasks each char.
         */
        @JvmStatic
        fun decodeChars(encoded: String, length: Int, shift: Byte, out: Array<Any?>) {
            // Each call advances cursorB and cursorA by 83 in turn before decoding. For example,
            // cursorA 0 gives cursorB 83 and then cursorA (83 + 83) % 128 = 38.
            cursorB = (cursorA + 83) % 128
            cursorA = (cursorB + 83) % 128
            val chars = encoded.toCharArray()
            val pair = CharPairState()
            // The mapped copy replaces table only locally, so alphabet itself is never modified
            // and is mapped again on every call.
            var table = alphabet
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                cursorA = (cursorB + 77) % 128
                for (index in 0 until size) {
                    cursorB = (cursorA + 27) % 128
                    val source = table[index]
                    val decoded = try {
                        val cache = ReflectionCache.methodCache
                        // Id -619487042 is shared with the gridSize lookup below. Both use a
                        // one-argument char helper whose name is decoded from start 5.
                        var method = cache[-619487042]
                        if (method == null) {
                            val clazz = ReflectionCache.loadClass(
                                2039 - View.MeasureSpec.getSize(0),
                                TextUtils.getCapsMode("", 0, 0).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 32
                            ) as Class<*>
                            val marker: Byte = -1
                            val base = (marker + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(base.toInt(), (base + 5).toByte().toInt(), marker.toShort(), name)
                            method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[-619487042] = method
                        }
                        (method as Method).invoke(null, source.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = decoded
                }
                table = mapped
            }
            val gridChar = offsetChar
            // side length of the square table
            val gridSize = try {
                val cache = ReflectionCache.methodCache
                var method = cache[-619487042]
                if (method == null) {
                    val clazz = ReflectionCache.loadClass(
                        View.resolveSize(0, 0) + 2039,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        32 - View.MeasureSpec.getSize(0)
                    ) as Class<*>
                    val marker: Byte = -1
                    val base = (marker + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(base.toInt(), (base + 5).toByte().toInt(), marker.toShort(), name)
                    method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[-619487042] = method
                }
                (method as Method).invoke(null, gridChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // encoded must have at least length chars. Each output char is read from the same
            // position in chars, or from the table during pair rules.
            val charsOut = CharArray(length)
            val pairEnd: Int
            // For an odd length, the last char is not paired. It is the encoded char minus shift,
            // and a negative byte shift adds instead. For example, length 7 pairs indices 0..5 and
            // shifts index 6.
            if (length % 2 != 0) {
                cursorB = (cursorA + 73) % 128
                pairEnd = length - 1
                charsOut[pairEnd] = (chars[pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            // For length 0 or 1 there are no pairs to decode. The result is empty, or is only the
            // shifted odd char after the final xor.
            if (pairEnd > 1) {
                var nextPosition = 0
                while (true) {
                    pair.position = nextPosition
                    val position = pair.position
                    if (position >= pairEnd) {
                        break
                    }
                    val first = chars[position]
                    pair.first = first
                    val secondIndex = position + 1
                    val second = chars[secondIndex]
                    pair.second = second
                    // Two equal chars are not looked up in the table at all. Each is only shifted,
                    // so a doubled letter comes out as two shifted copies.
                    if (first == second) {
                        cursorA = (cursorB + 77) % 128
                        charsOut[position] = (first.code - shift).toChar()
                        charsOut[secondIndex] = (second.code - shift).toChar()
                    } else {
                        // This helper receives pair several times along with gridSize. It returns
                        // the first char's column, and afterwards the code reads the second char's
                        // row and column from pair.
                        val firstColumnFound = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = pair
                            args[11] = gridSize.code
                            args[10] = pair
                            args[9] = pair
                            args[8] = gridSize.code
                            args[7] = pair
                            args[6] = pair
                            args[5] = gridSize.code
                            args[4] = pair
                            args[3] = pair
                            args[2] = gridSize.code
                            args[1] = pair
                            args[0] = pair
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1455121056]
                            if (method == null) {
                                val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val clazz = ReflectionCache.loadClass(
                                    1802 - actionTimeout.compareTo(0L),
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                    29 - TextUtils.indexOf("", "", 0, 0)
                                ) as Class<*>
                                val marker: Byte = -1
                                val base = (marker + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes(base.toInt(), (base + 2).toByte().toInt(), marker.toShort(), name)
                                val intType = Int::class.javaPrimitiveType
                                val objectType = Any::class.java
                                method = clazz.getMethod(
                                    name[0] as String,
                                    objectType, objectType, intType,
                                    objectType, objectType, intType,
                                    objectType, objectType, intType,
                                    objectType, objectType, intType,
                                    objectType
                                )
                                cache[-1455121056] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // secondColumn is read after the helper returns, so it holds whatever the
                        // helper stored in pair.
                        val secondColumn = pair.secondColumn
                        if (firstColumnFound == secondColumn) {
                            // same column
                            cursorA = (cursorB + 25) % 128
                            // In the same-column case, a further helper returns the first output's
                            // table index directly. The second output's index is computed here
                            // from pair.secondRow and pair.secondColumn.
                            val firstIndex = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = pair
                                args[9] = gridSize.code
                                args[8] = pair
                                args[7] = gridSize.code
                                args[6] = gridSize.code
                                args[5] = pair
                                args[4] = pair
                                args[3] = gridSize.code
                                args[2] = gridSize.code
                                args[1] = pair
                                args[0] = pair
                                val cache = ReflectionCache.methodCache
                                var method = cache[1706482509]
                                if (method == null) {
                                    val tapOffset = 1830 - (ViewConfiguration.getTapTimeout() shr 16)
                                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val clazz = ReflectionCache.loadClass(
                                        tapOffset,
                                        (actionTimeout.compareTo(0L) + 24960).toChar(),
                                        31 - packedChild.compareTo(0L)
                                    ) as Class<*>
                                    val marker: Byte = -1
                                    val base = (marker + 1).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeBytes(base.toInt(), base.toInt(), marker.toShort(), name)
                                    val intType = Int::class.javaPrimitiveType
                                    val objectType = Any::class.java
                                    method = clazz.getMethod(
                                        name[0] as String,
                                        objectType, objectType, intType, intType,
                                        objectType, objectType, intType, intType,
                                        objectType, intType, objectType
                                    )
                                    cache[1706482509] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // secondRow and secondColumn are read back from pair after the helper
                            // call, so any change the helper made to them takes effect here.
                            val secondTableIndex = pair.secondRow * gridSize.code + pair.secondColumn
                            val current = pair.position
                            charsOut[current] = table!![firstIndex]
                            charsOut[current + 1] = table[secondTableIndex]
                        } else {
                            val firstRow = pair.firstRow
                            val secondRow = pair.secondRow
                            if (firstRow == secondRow) {
                                // same row: both columns step back by one
                                val firstColumn = (pair.firstColumn + gridSize.code - 1) % gridSize.code
                                // Writing the shifted columns back into pair changes the pair
                                // state. For example, with gridSize 5, column 0 becomes (0 + 5 -
                                // 1) % 5 = 4 and column 3 becomes 2.
                                pair.firstColumn = firstColumn
                                val newSecondColumn = (secondColumn + gridSize.code - 1) % gridSize.code
                                pair.secondColumn = newSecondColumn
                                val current = pair.position
                                charsOut[current] = table!![firstRow * gridSize.code + firstColumn]
                                charsOut[current + 1] = table[secondRow * gridSize.code + newSecondColumn]
                            } else {
                                // rectangle: columns swap
                                val secondTableIndex = secondRow * gridSize.code + pair.firstColumn
                                // For example, with gridSize 5, a first char at row 1, column 3
                                // and a second at row 2, column 0 produce table[1 * 5 + 0] and
                                // table[2 * 5 + 3].
                                val current = pair.position
                                charsOut[current] = table!![firstRow * gridSize.code + secondColumn]
                                charsOut[current + 1] = table[secondTableIndex]
                            }
                        }
                    }
                    // Advancing by two from pair.position, rather than from the local counter,
                    // means the loop continues from wherever pair holds after the helper calls.
                    nextPosition = pair.position + 2
                }
            }
            for (index in 0 until length) {
                // Every output char is xored with the same 16-bit value at the end, including the
                // shifted odd char and the shifted equal pairs.
                charsOut[index] = (charsOut[index].code xor 0x359a).toChar()
            }
            // The decoded string is returned through slot 0 of out. Callers read it back from
            // there and intern it.
            out[0] = String(charsOut)
        }
    }
}
