package com.google.mlkit.vision.face

import android.graphics.Rect

/**
 * Stand-in for ML Kit's Face, which is not served here: only what FaceDetectorHelper reads. The
 * eye probabilities are null unless classification is on.
 */
class Face(
    val boundingBox: Rect,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?,
)
