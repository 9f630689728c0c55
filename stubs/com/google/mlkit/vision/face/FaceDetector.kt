package com.google.mlkit.vision.face

import android.graphics.Color
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import kotlin.math.abs
import kotlin.math.max

/**
 * Stand-in for ML Kit's face detector, which is not served here: only what FaceDetectorHelper
 * calls. It finds faces from the frame's own pixels: the background is everything joined to the
 * frame's border in the border's colour; each other connected region is one face, its box the
 * face's box, narrower ones than a tenth of the frame left out. Background-coloured holes inside a
 * face are its eyes: with classification on, an eye is open (1) when a hole lies in that half of
 * the face, else closed (0).
 */
class FaceDetector internal constructor(private val options: FaceDetectorOptions) {

    /**
     * The returned task already holds the faces, found on the calling thread, whereas ML Kit
     * detects in the background and completes its task later.
     */
    fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmap
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val border = pixels[0]
        val isBackground = BooleanArray(pixels.size) { near(pixels[it], border) }
        // 0: not yet labelled, -1: outer background, n > 0: face n, -n: hole of face n
        val labels = IntArray(pixels.size)
        for (x in 0 until width) {
            fill(x, 0, -1, width, height, labels) { isBackground[it] }
            fill(x, height - 1, -1, width, height, labels) { isBackground[it] }
        }
        for (y in 0 until height) {
            fill(0, y, -1, width, height, labels) { isBackground[it] }
            fill(width - 1, y, -1, width, height, labels) { isBackground[it] }
        }
        val faces = mutableListOf<Face>()
        var id = 0
        for (i in pixels.indices) {
            if (labels[i] != 0 || isBackground[i]) continue
            id++
            val box = fill(i % width, i / width, id, width, height, labels) { !isBackground[it] || labels[it] == 0 }
            if (box.width() < width / 10) continue
            var left = false
            var right = false
            for (y in box.top until box.bottom) for (x in box.left until box.right) {
                val p = y * width + x
                if (isBackground[p] && labels[p] == id) {
                    if (x < box.centerX()) left = true else right = true
                }
            }
            val classify = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL
            faces.add(Face(box, if (classify) (if (left) 1f else 0f) else null, if (classify) (if (right) 1f else 0f) else null))
        }
        return Task(faces)
    }

    /**
     * Does nothing, unlike ML Kit, whose close releases the detector's resources.
     */
    fun close() {}

    private fun near(a: Int, b: Int) = max(
        abs(Color.red(a) - Color.red(b)),
        max(abs(Color.green(a) - Color.green(b)), abs(Color.blue(a) - Color.blue(b)))
    ) <= TOLERANCE

    /** Labels the 4-connected unlabelled pixels from (x, y) that pass take, and gives their box. */
    private fun fill(x: Int, y: Int, label: Int, width: Int, height: Int, labels: IntArray, take: (Int) -> Boolean): Rect {
        val box = Rect(x, y, x, y)
        val start = y * width + x
        if (labels[start] != 0 || !take(start)) return Rect()
        val stack = ArrayDeque<Int>()
        labels[start] = label
        stack.addLast(start)
        while (stack.isNotEmpty()) {
            val p = stack.removeLast()
            val px = p % width
            val py = p / width
            box.union(px, py)
            for (q in intArrayOf(if (px > 0) p - 1 else -1, if (px < width - 1) p + 1 else -1, p - width, p + width)) {
                if (q in labels.indices && labels[q] == 0 && take(q)) {
                    labels[q] = label
                    stack.addLast(q)
                }
            }
        }
        return Rect(box.left, box.top, box.right + 1, box.bottom + 1)
    }

    companion object {
        private const val TOLERANCE = 40
    }
}
