package app.datastore

import O.s_2

import P0.k_2
import P0.n_2

import android.content.Context

import java.io.File

class DataStoreTask(taskId: Int, param1: Any?, param2: Any?) : () -> Any? {

    // Task ID (0: data store file, 1: hand the request to its owner, other: remove the listener)
    private val taskId = taskId

    // First parameter (application context, request owner or listener adapter)
    private val param1 = param1

    // Second parameter (data store delegate, request or listener)
    private val param2 = param2

    /**
     * The flag is not used; this always builds a task 1.
     */
    constructor(owner: n_2, request: k_2, flag: Boolean) : this(1, owner, request)

    override fun invoke(): Any? = when (taskId) {
        0 -> {
            // The application context keeps the path the same whichever context the delegate was
            // read from.
            val appContext = (param1 as Context).applicationContext
            val storeName = (param2 as DataStoreDelegate).name
            // A delegate named "settings" resolves to filesDir/datastore/settings.preferences_pb.
            val fileName = "$storeName.preferences_pb"
            File(appContext.filesDir, "datastore/$fileName")
        }
        1 -> {
            val request = param2 as k_2
            val components = param1 as n_2
            components.d(request)
            Unit
        }
        else -> {
            // Any other task ID reaches here, and a wrong parameter type throws
            // ClassCastException.
            val listener = (param1 as n1.b_2).U as o1.a_2
            listener.a(param2 as s_2)
            Unit
        }
    }
}
