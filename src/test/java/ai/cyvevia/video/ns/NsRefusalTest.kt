package ai.cyvevia.video.ns

import action.ScaleEndAction
import android.os.Process
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowProcess

/** The integrity check refuses this installation, and the action MainActivity posts then ends the process. */
@RunWith(RobolectricTestRunner::class)
class NsRefusalTest {
    @Test
    fun refusedInstallationEndsTheProcess() {
        assertFalse(NSClass().ns(RuntimeEnvironment.getApplication()))
        ScaleEndAction(1).run()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
