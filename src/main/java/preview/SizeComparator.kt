/*
 * Multiplies as Long so areas cannot overflow Int; for example, 1280x720 sorts before 1920x1080.
 */
package preview

import android.util.Size

/**
 * Orders sizes by area, smallest first.
 */
class SizeComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int =
        (a.width.toLong() * a.height).compareTo(b.width.toLong() * b.height)
}
