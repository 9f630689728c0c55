/*
 * Holds the faces found in one frame with the frame's timestamp. fromProto turns each detection
 * proto into a Detection made of one Category per score, a bounding box, and keypoints only when
 * the proto has any. The result's list and each category list are wrapped unmodifiable before
 * being stored.
 */
package app.facedetector;

import android.graphics.RectF;

import containers.Category;
import containers.Detection;
import containers.Keypoint;

import formats.BoundingBoxProto;
import formats.DetectionProto;
import formats.RelativeKeypointProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FaceDetectorResult {

  public final long timestampMs;

  public final List<Detection> detections;

  /**
   * Rejects a null list but stores the given list as is; fromProto hands in an unmodifiable one.
   */
  public FaceDetectorResult(long timestampMs, List<Detection> detections) {
    this.timestampMs = timestampMs;
    if (detections == null) {
      throw new NullPointerException("Null detections");
    }
    this.detections = detections;
  }

  public static FaceDetectorResult fromProto(
      ArrayList<DetectionProto> detectionsProto,
      long timestampMs) {
    ArrayList<Detection> detections = new ArrayList<>();

    for (DetectionProto detectionProto : detectionsProto) {
      ArrayList<Category> categories = new ArrayList<>();
      // The score count drives the loop; label ids, labels and display names may be shorter. With
      // two scores and one label, the second category gets label "" and, if only one id exists, id
      // -1.
      for (int i = 0; i < detectionProto.getScoreCount(); i++) {
        categories.add(new Category(
            detectionProto.getScore(i),
            detectionProto.getLabelIdCount() > i ? detectionProto.getLabelId(i) : -1,
            detectionProto.getLabelCount() > i ? detectionProto.getLabel(i) : "",
            detectionProto.getDisplayNameCount() > i ? detectionProto.getDisplayName(i) : ""
        ));
      }

      // When the proto has no bounding box the rectangle stays at all zeros.
      RectF boundingBox = new RectF();
      if (detectionProto.getLocationData().hasBoundingBox()) {
        BoundingBoxProto boundingBoxProto = detectionProto.getLocationData().getBoundingBox();
        // The proto stores origin and size; RectF needs the far corner.
        boundingBox.set(
            boundingBoxProto.getXmin(),
            boundingBoxProto.getYmin(),
            boundingBoxProto.getXmin() + boundingBoxProto.getWidth(),
            boundingBoxProto.getYmin() + boundingBoxProto.getHeight());
      }
      // Stays empty when the proto has no keypoints, so callers can tell "none given" from a
      // filled list.
      Optional<List<Keypoint>> keypoints = Optional.empty();
      if (!detectionProto.getLocationData().getRelativeKeypointsList().isEmpty()) {
        keypoints = Optional.of(new ArrayList<>());
        for (RelativeKeypointProto kp : detectionProto.getLocationData().getRelativeKeypointsList()) {
          keypoints.get().add(
              new Keypoint(
                  kp.getX(),
                  kp.getY(),
                  kp.hasKeypointLabel() ? Optional.of(kp.getKeypointLabel()) : Optional.empty(),
                  kp.hasScore() ? Optional.of(kp.getScore()) : Optional.empty()
              ));
        }
      }
      detections.add(new Detection(
          Collections.unmodifiableList(categories), boundingBox, keypoints));
    }
    return new FaceDetectorResult(timestampMs, Collections.unmodifiableList(detections));
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FaceDetectorResult) {
      FaceDetectorResult other = (FaceDetectorResult) o;
      return timestampMs == other.timestampMs && detections.equals(other.detections);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folds the timestamp's high 32 bits into its low 32 bits, then mixes in the detections hash
    // with the same multiplier the options class uses.
    return ((int) (timestampMs >>> 32 ^ timestampMs) ^ 1000003) * 1000003 ^ detections.hashCode();
  }

  @Override
  public final String toString() {
    return "FaceDetectorResult{timestampMs=" + timestampMs + ", detections=" + detections + "}";
  }
}
