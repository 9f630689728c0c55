/*
 * Holds one immutable set of face detector settings: base options, running mode, two float
 * thresholds and two optional listeners, all fixed in the constructor. Instances normally come
 * from the builder, which fills defaults and checks that the running mode agrees with the result
 * listener before returning one. Equality, hashing and the text form cover all six fields, so two
 * option sets with the same values compare equal and hash alike.
 */
package app.facedetector;

import core.BaseOptions;

import java.util.Optional;

import vision.RunningMode;

public final class FaceDetectorOptions extends FaceDetectorOptionsBase {
  public final BaseOptions baseOptions;
  public final RunningMode runningMode;
  public final float minDetectionConfidence;
  public final float minSuppressionThreshold;
  /** Receives the results asynchronously; present only in the live stream mode. */
  public final Optional resultListener;

  /** An optional error listener. */
  public final Optional errorListener;

  /**
   * Stores the arguments as given with no checks; the required-field and mode-versus-listener
   * rules live only in the builder's build, so calling this directly skips them.
   */
  public FaceDetectorOptions(
      BaseOptions baseOptions,
      RunningMode runningMode,
      float minDetectionConfidence,
      float minSuppressionThreshold,
      Optional resultListener,
      Optional errorListener) {
    this.baseOptions = baseOptions;
    this.runningMode = runningMode;
    this.minDetectionConfidence = minDetectionConfidence;
    this.minSuppressionThreshold = minSuppressionThreshold;
    this.resultListener = resultListener;
    this.errorListener = errorListener;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FaceDetectorOptionsBase) {
      FaceDetectorOptions other = (FaceDetectorOptions) o;
      // Floats are compared by bit pattern, so NaN equals NaN and 0.0f differs from -0.0f, which
      // keeps equals consistent with hashCode.
      return baseOptions.equals(other.baseOptions)
          && runningMode.equals(other.runningMode)
          && Float.floatToIntBits(minDetectionConfidence) == Float.floatToIntBits(other.minDetectionConfidence)
          && Float.floatToIntBits(minSuppressionThreshold) == Float.floatToIntBits(other.minSuppressionThreshold)
          && resultListener.equals(other.resultListener)
          && errorListener.equals(other.errorListener);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Fields are folded in the order equals checks them: the base options hash XOR 1000003, then
    // for each later field the running value times 1000003 XOR that field's hash; int overflow
    // just wraps.
    return (((((baseOptions.hashCode() ^ 1000003) * 1000003 ^ runningMode.hashCode()) * 1000003
        ^ Float.floatToIntBits(minDetectionConfidence)) * 1000003
        ^ Float.floatToIntBits(minSuppressionThreshold)) * 1000003 ^ resultListener.hashCode()) * 1000003
        ^ errorListener.hashCode();
  }

  @Override
  public final String toString() {
    return "FaceDetectorOptions{baseOptions=" + baseOptions + ", runningMode=" + runningMode
        + ", minDetectionConfidence=" + minDetectionConfidence
        + ", minSuppressionThreshold=" + minSuppressionThreshold + ", resultListener=" + resultListener
        + ", errorListener=" + errorListener + "}";
  }
}
