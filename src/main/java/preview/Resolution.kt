/*
 * Resolution(1080, 1920) and Resolution(1920, 1080) both give width 1920 and height 1080; only
 * size differs between them.
 */
package preview

import android.util.Size
import kotlin.math.max
import kotlin.math.min

/**
 * A size whose width is its long side and height its short side, so sizes of either orientation
 * compare alike; size keeps the given width and height.
 */
class Resolution(width: Int, height: Int) {
    val size = Size(width, height)
    val width = max(width, height)
    val height = min(width, height)
}
