/*
 * Runs waitForTimeout on the main dispatcher, so its delay and callbacks happen there.
 */
package br.com.quadalin.sdk.imaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchTimeout(state: SessionViewModel) {
    withContext(Dispatchers.Main) {
        waitForTimeout(state)
    }
}
