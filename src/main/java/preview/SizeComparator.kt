package preview

import android.util.Size

/**
 * Orders sizes by area, smallest first. Kind 0 is the only kind.
 */
class SizeComparator(val kind: Int) : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int =
        (a.width.toLong() * a.height).compareTo(b.width.toLong() * b.height)
}
