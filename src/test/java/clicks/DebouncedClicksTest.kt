/*
 * Checks setDebouncedClickListener on a plain View: with a 60 second interval the second of two
 * quick clicks is dropped.
 */
package clicks

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebouncedClicksTest {
    @Test
    fun aSecondClickInsideTheIntervalIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setDebouncedClickListener(60_000L) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // With no interval left, every click runs.
        view.setDebouncedClickListener(0L) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(3, clicks)
    }
}
