/*
 * Property delegate that builds one a_2 per instance on first read, using double-checked locking
 * on a private lock object, and returns the cached value afterwards.
 */
package app.datastore

import A0.a_2

import L2.Z_2

import android.content.Context

import h7.x_2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    private val serializer: a_2?,
    private val produceMigrations: (Context) -> Any?,
    private val scope: x_2
) : ReadOnlyProperty<Context, a_2> {

    // Lazily created instance, shared by all readers
    @Volatile
    private var writeRemainingBuf: a_2? = null

    private val grpcChannel = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): a_2 {
        return writeRemainingBuf ?: synchronized(grpcChannel) {
            if (writeRemainingBuf == null) {
                val applicationContext = thisRef.applicationContext
                // The result must be a List, otherwise the cast throws and nothing is cached.
                val migrations = produceMigrations(applicationContext) as List<*>
                writeRemainingBuf = Z_2.a(
                    serializer,
                    migrations,
                    scope,
                    DataStoreTask(0, applicationContext, this)
                )
            }
            writeRemainingBuf!!
        }
    }
}
