/*
 * Robolectric check that MainActivity, after full setup, sits in the RESUMED lifecycle stage as
 * AppStart.stageOf reads it.
 */
package br.com.miterio.vuon

import androidx.test.runner.lifecycle.Stage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainActivityStartsAndIsResumed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Stage.RESUMED, AppStart.stageOf(activity))
    }
}
