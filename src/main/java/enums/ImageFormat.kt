/*
 * The encodings for captured images that ImageUtils.encode chooses between.
 */
package enums

enum class ImageFormat { JPEG, PNG }
