/*
 * resultOf returns every value here except DETECTION_DISABLED.
 */
package detection

enum class DetectionResult {
    OK,
    NO_DETECTION,
    MULTIPLE_DETECTIONS,
    TOO_CLOSE,
    TOO_FAR,
    TOO_LEFT,
    TOO_RIGHT,
    TOO_UP,
    TOO_DOWN,
    DETECTION_DISABLED
}
