/*
 * When the surface is created, picks a camera output size that fits inside the screen bounds,
 * capped at CameraSizes.maxPreviewSize. It fixes the surface view's buffer size and aspect ratio
 * to that size, then posts camera initialization to the container. All of the work happens in
 * surfaceCreated, and the change and destroy callbacks do nothing, so a later resize keeps the
 * first size chosen.
 */
package app.camera

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import preview.CameraSizes
import preview.Resolution
import preview.SizeComparator

// Surface callback that picks the preview size for the fragment's surface view.
class PreviewSurfaceCallback(
    private val fragment: FaceCaptureFragment,
    private val container: View
) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        with(fragment) {
            // Selects appropriate preview size and fits view
            val display = surfaceView.display
            val characteristics: CameraCharacteristics = cameraSource.characteristics

            val realSize = Point()
            display.getRealSize(realSize)
            val screenSize = Resolution(realSize.x, realSize.y)
            // For example, if maxPreviewSize were 1920x1080 and the screen 1080x2340, the height
            // reaches the cap, so the bound becomes 1920x1080 even though the screen width is
            // below 1920.
            val maxPreviewSize = CameraSizes.maxPreviewSize
            // Falls back to the maximum preview size when the screen reaches it in either dimension
            val workingScreenSize =
                if (screenSize.width >= maxPreviewSize.width ||
                    screenSize.height >= maxPreviewSize.height
                ) maxPreviewSize else screenSize

            // The !! throws if the characteristics carry no stream configuration map, and
            // getOutputSizes is unwrapped the same way below.
            val map = characteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
            )!!
            StreamConfigurationMap.isOutputSupportedFor(SurfaceHolder::class.java)
            val previewSizes: List<Resolution> = map.getOutputSizes(
                SurfaceHolder::class.java
            )!!.sortedWith(SizeComparator())
                .map { Resolution(it.width, it.height) }
                .reversed()
            // Takes the first size in the reversed SizeComparator order that fits both bounds;
            // first throws NoSuchElementException when no output size fits.
            val preview = previewSizes
                .first { it.width <= workingScreenSize.width && it.height <= workingScreenSize.height }
            with(surfaceView) {
                Log.i(
                    FaceCaptureFragment.LOG_TAG,
                    "View finder size: ${surfaceView.width} x ${surfaceView.height}"
                )
                Log.i(FaceCaptureFragment.LOG_TAG, "Selected preview size: ${preview.size}")
                val previewWidth = preview.size.width
                val previewHeight = preview.size.height
                require(previewWidth > 0 && previewHeight > 0) { "Size cannot be negative" }
                // Width over height, so 1280x720 gives about 1.78; it is set before requestLayout
                // so the layout pass sees it.
                aspectRatio = previewWidth.toFloat() / previewHeight
                this.holder.setFixedSize(previewWidth, previewHeight)
                requestLayout()
            }
            // To ensure that size is set, initialize camera in the view's thread
            container.post {
                initializeCamera()
            }
        }
    }

    override fun surfaceChanged(
        holder: SurfaceHolder, format: Int, width: Int, height: Int
    ) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }
}
