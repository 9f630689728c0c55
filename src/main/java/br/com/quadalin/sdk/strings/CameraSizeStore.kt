/*
 * Chooses and stores a camera output size for the front camera, and shares the chosen width and
 * height through ScreenConfig. loadCameraSize is the entry point. It reads camera_width and
 * camera_height from a SharedPreferences file whose name comes from decryptString. If either value
 * is zero, it scans the front camera's JPEG output sizes into three lists, which pickBestSize
 * reduces to one size for saveCameraSize. decryptString resolves its helper methods by reflection
 * and caches them in ReflectionCache.methodCache, and buildString supplies the method names it
 * looks up. The four index fields are shared counters that most methods advance modulo 128.
 */
package br.com.quadalin.sdk.strings

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.telephony.cdma.CdmaCellLocation
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import support.runtime.decoder.DecoderState
import support.runtime.decoder.cache.ReflectionCache
import java.lang.reflect.Method
import java.util.Locale

/**
 * Being a singleton, the counters and keyBytes below are process-wide state shared by every
 * caller. The init block runs once, on first access.
 */
object CameraSizeStore {
    @JvmField
    var keyBytes: ByteArray? = null
    @JvmField
    var indexA = 0
    @JvmField
    var indexB = 1
    @JvmField
    var indexC = 0
    @JvmField
    var indexD = 1
    @JvmField
    val seed = -6132315211034113168L

    /**
     * Runs before any other member is used, so keyBytes is assigned before buildString can read it
     * and the counters begin at 0 and 1.
     */
    init {
        initKeyBytes()
        indexA = 0
        indexB = 1
        indexC = 0
        indexD = 1
    }

    // Decodes the string selected by key through reflectively loaded helpers and stores it in out[0].
    @JvmStatic
    fun decryptString(key: Int, out: Array<Any?>) {
        try {
            val i = indexA + 95
            indexB = i % 128
            if (i % 2 == 0) {
                "".toCharArray()
                throw NullPointerException()
            }
            val chars = "".toCharArray()
            // DecoderState carries the key and a cursor. Neither loop below increments state.index
            // itself, so progress through the characters depends on the helper that is invoked
            // with the state.
            val state = DecoderState()
            state.key = key
            val length = chars.size
            // Holds one value per input character. The first phase fills it and the second phase
            // converts it to chars.
            val decoded = LongArray(length)
            state.index = 0
            var e: Throwable? = null
            // First phase: for each character, a cached helper produces a long, which is unmasked
            // and stored. A second helper is then called with the state. Once the cursor reaches
            // the end, the second phase builds the result.
            outer@ while (true) {
                val index = state.index
                if (index >= chars.size) {
                    val result = CharArray(length)
                    // The cursor is reset so the second phase walks the same positions from zero.
                    state.index = 0
                    indexA = (indexB + 51) % 128
                    while (true) {
                        val outIndex = state.index
                        if (outIndex >= chars.size) {
                            // This is the only normal return, leaving the decoded text in out[0].
                            out[0] = String(result)
                            return
                        }
                        // Only the low 16 bits of each decoded long become the char.
                        result[outIndex] = decoded[outIndex].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any?>(2)
                            args[1] = state
                            args[0] = state
                            val cache = ReflectionCache.methodCache
                            // Methods are cached by fixed integer ids in the shared map, so the
                            // class lookup and name building run only on the first call for each
                            // id.
                            var method = cache[-2070108568]
                            if (method == null) {
                                val decoderClass = ReflectionCache.loadClass(
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2748,
                                    View.getDefaultSize(0, 0).toChar(),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 29
                                ) as Class<*>
                                val sizeByte: Byte = 0
                                val offsetByte = sizeByte
                                val nameOut = arrayOfNulls<Any?>(1)
                                // With sizeByte 0, buildString yields a one-byte name. Base 1 here
                                // and base 0 for the per-character helper give names whose single
                                // byte differs by one.
                                buildString(sizeByte, offsetByte, (offsetByte + 1).toByte().toInt(), nameOut)
                                // The method is looked up with two Object parameters, matching the
                                // two-element args array passed to invoke.
                                method = decoderClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                cache[-2070108568] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e1: Throwable) {
                            // Any failure leaves both loops and is rethrown after them.
                            e = e1
                            break
                        }
                    }
                    break@outer
                }
                val ch = chars[index]
                val cache: MutableMap<Int, Any?>
                val longValue: Long
                try {
                    val args = arrayOfNulls<Any?>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = ch.code
                    cache = ReflectionCache.methodCache
                    var method = cache[988048730]
                    if (method == null) {
                        val classId = 1830 - KeyEvent.normalizeMetaState(0)
                        val classKey = (24961 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val decoderClass = ReflectionCache.loadClass(
                            classId,
                            classKey,
                            32 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                        ) as Class<*>
                        val sizeByte: Byte = 0
                        val offsetByte = sizeByte
                        val nameOut = arrayOfNulls<Any?>(1)
                        buildString(sizeByte, offsetByte, offsetByte.toInt(), nameOut)
                        method = decoderClass.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        cache[988048730] = method
                    }
                    // The helper's result must be a boxed Long. Any other result fails the cast
                    // and is handled like an invocation failure.
                    longValue = (method as Method).invoke(null, *args) as Long
                } catch (e1: Throwable) {
                    e = e1
                    break
                }
                // XOR is associative, so this equals XOR with the single combined mask (seed xor
                // constant).
                decoded[index] = longValue xor (seed xor 0xbdd0134ed33912bduL.toLong())
                try {
                    val args = arrayOfNulls<Any?>(2)
                    args[1] = state
                    args[0] = state
                    // This uses the same cache id as the second phase, so whichever phase resolves
                    // the method first supplies it to the other.
                    var method = cache[-2070108568]
                    if (method == null) {
                        val decoderClass = ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollBarSize() shr 8) + 2748,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 29
                        ) as Class<*>
                        val sizeByte: Byte = 0
                        val offsetByte = sizeByte
                        val nameOut = arrayOfNulls<Any?>(1)
                        buildString(sizeByte, offsetByte, (offsetByte + 1).toByte().toInt(), nameOut)
                        method = decoderClass.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[-2070108568] = method
                    }
                    (method as Method).invoke(null, *args)
                    // This is the only path that repeats the first phase. A failure falls through
                    // to the break below.
                    continue@outer
                } catch (e1: Throwable) {
                    e = e1
                }
                break
            }
            // Reflective calls wrap the helper's exception, so its cause is thrown when present. e
            // is always set here because every break is preceded by an assignment to it.
            val cause = e!!.cause
            if (cause != null) {
                throw cause
            }
            throw e
        } catch (thrown: Throwable) {
            throw thrown
        }
    }

    // Returns the id of the first front-facing camera, or "0".
    @JvmStatic
    fun findFrontCameraId(manager: CameraManager): String {
        // If the id list cannot be read, the error is printed and "0" is returned rather than
        // propagated.
        val cameraIdList: Array<String> = try {
            manager.cameraIdList
        } catch (e1: CameraAccessException) {
            e1.printStackTrace()
            return "0"
        }
        val length = cameraIdList.size
        var i = 0
        var e: Throwable? = null
        while (true) {
            if (i >= length) {
                // No camera reported front-facing, which includes an empty id list.
                return "0"
            }
            indexC = (indexD + 29) % 128
            try {
                val id = cameraIdList[i]
                val cameraCharacteristics = manager.getCameraCharacteristics(id)
                val number = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                // LENS_FACING value 0 is CameraCharacteristics.LENS_FACING_FRONT, and a camera
                // with no value is skipped. Example: ids "0" (value 1) and "1" (value 0) return
                // "1".
                if (number != null && number.toInt() == 0) {
                    return id
                }
            } catch (e1: CameraAccessException) {
                // A CameraAccessException on any camera stops the scan instead of trying later
                // ids. The method then prints it and returns "0".
                e = e1
                break
            }
            i++
            indexD = (indexC + 25) % 128
        }
        e!!.printStackTrace()
        return "0"
    }

    /**
     * Called from init and replaces any previous keyBytes with a new array.
     */
    @JvmStatic
    fun initKeyBytes() {
        keyBytes = ByteArray(0)
    }

    /**
     * Reads the height shared through ScreenConfig, which loadCameraSize and saveCameraSize write.
     */
    @JvmStatic
    fun getSavedHeight(): Int {
        val i = indexD + 9
        indexC = i % 128
        if (i % 2 != 0) {
            val store = ScreenConfig.initializer
            throw NullPointerException()
        }
        return ScreenConfig.screenHeight
    }

    // Restores the stored camera size, or picks one from the front camera's JPEG output sizes and stores it.
    @JvmStatic
    fun loadCameraSize(args: Array<Any?>) {
        // Arguments arrive packed in an array. args[0] must be this object and args[1] a Context,
        // otherwise the casts throw ClassCastException.
        val store = args[0] as CameraSizeStore
        val context = args[1] as Context
        indexD = (indexC + 115) % 128
        val nameKey = 33457 - ExpandableListView.getPackedPositionGroup(0L)
        val nameOut = arrayOfNulls<Any?>(1)
        // Both this method and saveCameraSize derive the preferences file name from key 33457
        // adjusted by a framework call.
        decryptString(nameKey, nameOut)
        val sharedPreferences = context.getSharedPreferences((nameOut[0] as String).intern(), 0)
        val savedWidth = sharedPreferences.getInt("camera_width", 0)
        val savedHeight = sharedPreferences.getInt("camera_height", 0)
        // A stored size is used only when both dimensions are non-zero. getInt returns 0 for
        // missing keys, so a first run falls through to the camera scan.
        if (savedWidth != 0 && savedHeight != 0) {
            setSavedWidth(savedWidth)
            indexC = (indexD + 21) % 128
            ScreenConfig.screenHeight = savedHeight
            indexC = (indexD + 55) % 128
        } else {
            store.javaClass
            indexD = (indexC + 69) % 128
            run l1@{
                var e: Throwable? = null
                run l2@{
                    val standardSizes = ArrayList<Size>()
                    val squareSizes = ArrayList<Size>()
                    val otherSizes = ArrayList<Size>()
                    val sizes: Array<Size>
                    try {
                        // The camera service, front camera id and configuration map are all read
                        // inside one try. Any Exception there is printed, and the method ends
                        // without saving.
                        val manager = context.getSystemService("camera") as CameraManager
                        val cameraCharacteristics = manager.getCameraCharacteristics(findFrontCameraId(manager))
                        val map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        // 256 is ImageFormat.JPEG. A missing configuration map or a null size
                        // array ends the method without saving.
                        sizes = map?.getOutputSizes(256) ?: return@l1
                    } catch (e1: Exception) {
                        e = e1
                        return@l2
                    }
                    indexD = (indexC + 51) % 128
                    var found = 0
                    var index = 0
                    // Walks the sizes in array order. Each size is first classified into a list
                    // and then compared for an exact match with the current ScreenConfig size.
                    while (true) {
                        var nextIndex = 0
                        var size: Size? = null
                        run l4@{
                            run l5@{
                                try {
                                    if (index < sizes.size) {
                                        nextIndex = index + 1
                                        try {
                                            size = sizes[index]
                                        } catch (e1: ArrayIndexOutOfBoundsException) {
                                            throw NoSuchElementException(e1.message)
                                        }
                                        // Only sizes at least as large as the current ScreenConfig
                                        // width and height become candidates. Example: with 0 x 0
                                        // stored, every size qualifies.
                                        if (size!!.width >= getSavedWidth() && size!!.height >= getSavedHeight()) {
                                            val locale = Locale.US
                                            val ratioArgs = arrayOf<Any?>(size!!.width.toDouble() / size!!.height)
                                            // The width/height ratio is formatted with Locale.US,
                                            // parsed back, and compared exactly. 1.33 goes to
                                            // standardSizes through the l5 exit, 1.0 goes to
                                            // squareSizes, and anything else goes to otherSizes.
                                            val ratio = String.format(locale, "", *ratioArgs).toDouble()
                                            if (ratio == 1.33) {
                                                return@l5
                                            }
                                            if (ratio == 1.0) {
                                                squareSizes.add(size!!)
                                            } else {
                                                otherSizes.add(size!!)
                                            }
                                        }
                                        // Square, other and non-qualifying sizes skip the
                                        // standardSizes add below. The exact-match check after it
                                        // still runs for every size.
                                        return@l4
                                    }
                                    // Reached after the last size. If an exact match has set found
                                    // to 1, that size was already saved, so the method ends
                                    // without calling pickBestSize.
                                    if ((found xor 1) != 1) {
                                        return@l1
                                    }
                                } catch (e1: Exception) {
                                    e = e1
                                    break
                                }
                                indexC = (indexD + 65) % 128
                                try {
                                    // Otherwise the collected lists decide which size is saved.
                                    pickBestSize(standardSizes, squareSizes, otherSizes, context)
                                    return@l1
                                } catch (e1: Exception) {
                                    e = e1
                                    break
                                }
                            }
                            // Candidates with ratio 1.33 are added to standardSizes here.
                            indexD = (indexC + 91) % 128
                            try {
                                standardSizes.add(size!!)
                            } catch (e1: Exception) {
                                e = e1
                                break
                            }
                        }
                        run l6@{
                            run l7@{
                                try {
                                    // A width that differs from the current ScreenConfig width
                                    // skips the exact-match save.
                                    if (size!!.width != getSavedWidth()) {
                                        return@l7
                                    }
                                } catch (e1: Exception) {
                                    e = e1
                                    break
                                }
                                val counter = indexD + 37
                                indexC = counter % 128
                                val parity = counter % 2
                                try {
                                    if (parity == 0) {
                                        // On the even-counter path, a size whose height also
                                        // matches is added to standardSizes and saved immediately.
                                        // It also sets found, so the end of the scan skips
                                        // pickBestSize.
                                        if (size!!.height == getSavedHeight()) {
                                            standardSizes.add(size!!)
                                            saveCameraSize(getSavedWidth(), getSavedHeight(), context)
                                            found = 1
                                            return@l6
                                        }
                                        return@l7
                                    }
                                    size!!.height
                                    getSavedHeight()
                                } catch (e1: Exception) {
                                    e = e1
                                    break
                                }
                                try {
                                    try {
                                        throw NullPointerException()
                                    } catch (e1: Exception) {
                                        e = e1
                                        break
                                    }
                                } catch (e1: Throwable) {
                                    throw e1
                                }
                            }
                            try {
                            } catch (e1: Exception) {
                                e = e1
                                break
                            }
                        }
                        try {
                            // Advances to the array position recorded before classification.
                            index = nextIndex
                        } catch (e1: Exception) {
                            e = e1
                            break
                        }
                    }
                }
                // Reached only after an exception has been stored in e. It is printed, and the
                // method returns normally without saving.
                e!!.printStackTrace()
            }
            indexC = (indexD + 19) % 128
        }
    }

    // Stores the last size of the first non-empty list.
    @JvmStatic
    fun pickBestSize(standardSizes: ArrayList<Size>, squareSizes: ArrayList<Size>, otherSizes: ArrayList<Size>, context: Context) {
        // Priority order is standardSizes, then squareSizes, then otherSizes. From the first
        // non-empty list, the last element is saved, which is the last qualifying size in camera
        // array order. Example: with standardSizes empty and squareSizes holding [1080x1080,
        // 720x720], 720x720 is saved. If all three lists are empty, nothing is saved.
        if (standardSizes.isNotEmpty()) {
            val i = indexC + 83
            indexD = i % 128
            if (i % 2 == 0) {
                saveCameraSize(standardSizes[standardSizes.size shr 1].width, standardSizes[standardSizes.size / 0].height, context)
                return
            }
            saveCameraSize(standardSizes[standardSizes.size - 1].width, standardSizes[standardSizes.size - 1].height, context)
            return
        }
        indexC = (indexD + 33) % 128
        if (squareSizes.isNotEmpty()) {
            saveCameraSize(squareSizes[squareSizes.size - 1].width, squareSizes[squareSizes.size - 1].height, context)
            return
        }
        if (otherSizes.isNotEmpty()) {
            indexD = (indexC + 17) % 128
            saveCameraSize(otherSizes[otherSizes.size - 1].width, otherSizes[otherSizes.size - 1].height, context)
            indexC = (indexD + 117) % 128
        }
    }

    /**
     * Reads the width shared through ScreenConfig, advancing indexD before the read and indexC
     * after it.
     */
    @JvmStatic
    fun getSavedWidth(): Int {
        indexD = (indexC + 69) % 128
        val width = ScreenConfig.screenWidth
        indexC = (indexD + 87) % 128
        return width
    }

    /**
     * Writes both dimensions with apply(), which commits to disk asynchronously. It then mirrors
     * them into ScreenConfig, so getSavedWidth and getSavedHeight see the new size immediately.
     */
    @JvmStatic
    fun saveCameraSize(width: Int, height: Int, context: Context) {
        indexC = (indexD + 125) % 128
        val nameKey = (ViewConfiguration.getJumpTapTimeout() shr 16) + 33457
        val nameOut = arrayOfNulls<Any?>(1)
        decryptString(nameKey, nameOut)
        // Uses the same file name as loadCameraSize, so the next load finds both keys and skips
        // the camera scan.
        val editor = context.getSharedPreferences((nameOut[0] as String).intern(), 0).edit()
        editor.putInt("camera_width", width)
        editor.putInt("camera_height", height)
        editor.apply()
        setSavedWidth(width)
        indexC = (indexD + 21) % 128
        ScreenConfig.screenHeight = height
        indexC = (indexD + 55) % 128
        val counter = indexC + 123
        indexD = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Writes the width into ScreenConfig, where getSavedWidth and the size scan read it.
     */
    @JvmStatic
    fun setSavedWidth(width: Int) {
        indexD = (indexC + 73) % 128
        ScreenConfig.screenWidth = width
        val i = indexC + 3
        indexD = i % 128
        if (i % 2 == 0) {
            val trap = 55 / 0
        }
    }

    // Builds a short name from keyBytes and stores it in out[0].
    @JvmStatic
    fun buildString(sizeByte: Byte, offsetByte: Byte, base: Int, out: Array<Any?>) {
        // The running value starts at base + 108. Each loop stores its low byte and then subtracts
        // the next keyBytes entry. Example: base 0 gives the single byte 108.
        var current = base + 108
        // The output length is sizeByte * 4 + 1 bytes. Every caller here passes sizeByte 0, so one
        // byte is produced and keyBytes is never read.
        val lastIndex = sizeByte * 4
        // keyIndex is incremented before each read, so the first key byte used is at index 4 -
        // offsetByte * 2.
        var keyIndex = 3 - offsetByte * 2
        val bytes = ByteArray(lastIndex + 1)
        var outIndex = -1
        val key = keyBytes
        // When keyBytes is null, the start value is shifted by -keyIndex. The loop reads key only
        // after storing the first byte.
        if (key == null) {
            outIndex = -1
            current = -keyIndex + current
        }
        while (true) {
            outIndex++
            keyIndex++
            bytes[outIndex] = current.toByte()
            if (outIndex == lastIndex) {
                // The bytes are decoded with String(byte[], hibyte), which sets each char's high
                // byte to hibyte, here 0.
                out[0] = java.lang.String(bytes, 0).toString()
                return
            }
            current = -key!![keyIndex] + current
        }
    }
}
