/*
 * Ignores the given context and always returns y_2.T.
 */
package app.datastore

import M6.y_2

import android.content.Context

object ContextIgnoringLambda : (Context) -> Any? {

    override fun invoke(p1: Context): Any? {
        return y_2.T
    }
}
