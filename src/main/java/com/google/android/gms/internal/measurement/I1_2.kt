package com.google.android.gms.internal.measurement

import android.graphics.Bitmap
import android.os.SystemClock
import app.camera.FaceCaptureFragment
import config.LicenseConfig
import imaging.ImageUtils
import state.CaptureState

/**
 * The camera screen's frame listener (the name is a shrinker's): U is the screen, T whether
 * continuous capture is on, V its state. Each analysed frame comes to k: it goes to face
 * detection while that is on and, once continuous capture is armed, to the caller every interval
 * until the maximum count.
 */
class I1_2 {
    lateinit var U: FaceCaptureFragment
    var T: Boolean = false
    lateinit var V: CaptureState

    fun k(bitmap: Bitmap) {
        if (T && U.autoCaptureEnabled) {
            deliver(bitmap)
        }
        if (U.detectionEnabled) {
            U.faceDetectorHelper.detectFace(bitmap)
        }
    }

    private fun deliver(bitmap: Bitmap) {
        val config = LicenseConfig.faceConfig
        val now = SystemClock.elapsedRealtime()
        if (V.count >= config.continuousCapture.maxCount) return
        if (V.count > 0 && now - V.lastCaptureMillis < config.continuousCapture.intervalMillis) return
        V.count++
        V.lastCaptureMillis = now
        LicenseConfig.callback?.onImageCaptured(ImageUtils.encode(bitmap, config.imageFormat))
    }
}
