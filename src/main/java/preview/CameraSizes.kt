/*
 * A shared cap, in Resolution's long-side-first form.
 */
package preview

/**
 * Preview sizes larger than 1080p are not guaranteed for a preview surface.
 */
object CameraSizes {
    val maxPreviewSize = Resolution(1920, 1080)
}
