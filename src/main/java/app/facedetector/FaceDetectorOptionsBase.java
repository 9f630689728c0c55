/*
 * Supplies a builder preset with both listeners empty, running mode IMAGE, detection confidence
 * 0.5 and suppression threshold 0.3; base options stay unset, so build fails until the caller sets
 * them.
 */
package app.facedetector;

import base.TaskOptions;

import java.util.Optional;

import vision.RunningMode;

public abstract class FaceDetectorOptionsBase extends TaskOptions {
  public static FaceDetectorOptionsBuilder builder() {
    FaceDetectorOptionsBuilder builder = new FaceDetectorOptionsBuilder();
    builder.resultListener = Optional.empty();
    builder.errorListener = Optional.empty();
    RunningMode runningMode = RunningMode.IMAGE;
    if (runningMode == null) {
      throw new NullPointerException("Null runningMode");
    }
    builder.runningMode = runningMode;
    builder.minDetectionConfidence = 0.5f;
    builder.minSuppressionThreshold = 0.3f;
    return builder;
  }
}
