/*
 * Both fields start at zero, before any frame has gone out.
 */
package state

/**
 * How many continuous-capture frames went to the caller, and when the last one went.
 */
class CaptureState {
    var count: Int = 0
    var lastCaptureMillis: Long = 0L
}
