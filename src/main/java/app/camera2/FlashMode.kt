/*
 * Names the four flash behaviours a camera controller can be asked to use.
 */
package app.camera2

enum class FlashMode { OFF, ALWAYS, TORCH, AUTO }
