/*
 * Holds static tables set up in the companion initializer and two routines that rebuild ISO-8859-1
 * strings from them, returning each result through the first slot of a caller-supplied array. Both
 * routines emit a running byte value and change it by successive table entries, so the key arrays
 * must be assigned before either routine is called.
 */
package br.com.quadalin.sdk.ui.activity

import base.BaseFragment
import functions.Function1
import java.nio.ByteBuffer

class MainSdkActivitySetCameraTimeout(@JvmField val mainSdkActivity: MainSdkActivity) : BaseFragment(),
    Function1<Any?, Unit> {
    companion object {
        @JvmField
        var keyTable: ByteArray? = null

        @JvmField
        var seedC: Int

        @JvmField
        var keyBytes: ByteArray?

        @JvmField
        var firstIndex: Int

        @JvmField
        var initialState: Int

        @JvmField
        var keyLength: Int

        @JvmField
        var rotorB: Int

        @JvmField
        val keyLong: Long

        @JvmField
        val charTable: CharArray

        /**
         * Order matters here: keyBytes and keyTable are assigned by their init helpers, and
         * charTable takes 1911 chars, each built from two bytes in big-endian order, the
         * ByteBuffer default.
         */
        init {
            seedC = 0
            keyBytes = null
            initKeyBytes()
            firstIndex = 0
            initialState = 1
            initKeyTable()
            keyLength = 0
            rotorB = 1
            keyLong = 2555289014261154525L
            val chars = CharArray(1911)
            ByteBuffer.wrap(""
                .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 1911)
            charTable = chars
        }

        // Builds a string by walking keyTable with running deltas and stores it in out[0].
        @JvmStatic
        fun decodeShort(offset: Byte, token: Byte, mode: Short, out: Array<Any?>) {
            // For offset 1 and token 0, length is 3 and the first byte is 105. Each later byte
            // adds keyTable[index]-5, with index starting at mode+5 because it is incremented
            // before each read.
            var index = mode + 4
            var value = token + 105
            val length = offset + 2
            val bytes = ByteArray(length)
            val table = keyTable
            var pos: Int
            if (table == null) {
                value = value + length - 5
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                index++
                bytes[pos] = value.toByte()
                // The check comes after the write, so exactly length bytes are produced. Length
                // must therefore be at least 1, which means offset must be at least -1.
                if (next == length) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + table!![index] - 5
                pos = next
            }
        }

        // Builds a string by walking keyBytes with running deltas and stores it in out[0].
        @JvmStatic
        fun decodeInt(offset: Byte, token: Byte, mode: Int, out: Array<Any?>) {
            // The array size 1-2*offset means offset must be zero or negative. For offset -1 the
            // array holds 3 bytes, last is 2, and the first byte is 101-token.
            var index = 4 - mode * 4
            var value = 101 - token
            val doubled = offset * 2
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            val table = keyBytes
            var pos: Int
            if (table == null) {
                val step = index
                pos = 0
                index++
                value += -step
            } else {
                pos = 0
            }
            while (true) {
                bytes[pos] = value.toByte()
                // Each later byte subtracts keyBytes[index], with index starting at 4-4*mode and
                // rising by one per byte.
                if (pos == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                pos++
                val delta = table!![index]
                index++
                value += -delta
            }
        }

        /**
         * Called from the companion initializer after initKeyBytes. It also assigns seedC.
         */
        @JvmStatic
        fun initKeyTable() {
            keyTable = byteArrayOf()
            seedC = 140
        }

        @JvmStatic
        fun initKeyBytes() {
            keyBytes = byteArrayOf()
        }
    }
}
