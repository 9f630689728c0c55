/*
 * Converts camera YUV frames to ARGB pixel by pixel, then rotates and mirrors them in one matrix
 * pass; encode compresses a bitmap to JPEG or PNG bytes.
 */
package imaging

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import enums.ImageFormat
import java.io.ByteArrayOutputStream

/**
 * Turns camera frames into upright bitmaps.
 */
object ImageUtils {

    /**
     * Converts a YUV_420_888 image to an ARGB bitmap turned by rotation degrees and, for a
     * front camera, mirrored so it shows as the user sees it. Gives null for any other format.
     */
    fun toBitmap(image: Image, rotation: Int, mirror: Boolean): Bitmap? {
        if (image.format != android.graphics.ImageFormat.YUV_420_888) return null
        val width = image.width
        val height = image.height
        val (yPlane, uPlane, vPlane) = image.planes
        val y = yPlane.buffer
        val u = uPlane.buffer
        val v = vPlane.buffer
        val pixels = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Masking with 0xFF reads each signed byte as 0..255. Strides come from each
                // plane, so planar and interleaved chroma are read the same way.
                val luma = (y.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xFF) - 16
                // One chroma sample covers a 2x2 block of pixels.
                val chromaRow = row / 2
                val chromaCol = col / 2
                val cb = (u.get(chromaRow * uPlane.rowStride + chromaCol * uPlane.pixelStride).toInt() and 0xFF) - 128
                val cr = (v.get(chromaRow * vPlane.rowStride + chromaCol * vPlane.pixelStride).toInt() and 0xFF) - 128
                // Negative luma is clamped to 0, and each channel to 0..255. Example: luma byte
                // 235 with neutral chroma gives 1.164 * 219 = 254.9, stored as 254.
                val l = 1.164f * maxOf(luma, 0)
                val r = (l + 1.596f * cr).toInt().coerceIn(0, 255)
                val g = (l - 0.392f * cb - 0.813f * cr).toInt().coerceIn(0, 255)
                val b = (l + 2.017f * cb).toInt().coerceIn(0, 255)
                pixels[row * width + col] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        val matrix = Matrix().apply {
            // Rotation comes before the mirror. createBitmap fits the turned result, so a 640x480
            // frame turned 90 degrees comes out 480x640.
            postRotate(rotation.toFloat())
            if (mirror) postScale(-1f, 1f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }

    fun encode(bitmap: Bitmap, format: ImageFormat): ByteArray {
        val out = ByteArrayOutputStream()
        // Any format but PNG becomes JPEG; lossless PNG ignores the quality of 95.
        bitmap.compress(if (format == ImageFormat.PNG) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 95, out)
        return out.toByteArray()
    }
}
