package com.google.android.gms.tasks

/**
 * Stand-in for Play services' Tasks, which is not served here: only what FaceDetectorHelper calls.
 */
object Tasks {
    /**
     * Returns at once; Play services' await blocks and throws on the main thread.
     */
    @JvmStatic
    fun <T> await(task: Task<T>): T = task.result
}
