package com.google.android.gms.tasks

/**
 * Stand-in for Play services' Task, which is not served here: only what FaceDetectorHelper
 * calls. A stand-in task is complete when it is made.
 */
class Task<T>(internal val result: T)
