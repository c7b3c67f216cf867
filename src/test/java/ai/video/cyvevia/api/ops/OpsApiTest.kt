/*
 * Requests the custom config through ApiHolder's ops API against the test network and checks that
 * it holds one activity entry, with quickPass 1 and rewardMaximumInLoop 3.
 */
package ai.video.cyvevia.api.ops

import api.ApiHolder
import app.network.TestNetwork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's custom config comes from the "custom-config" operational position. */
@RunWith(RobolectricTestRunner::class)
class OpsApiTest {

    @Test
    fun customConfigComesFromOpsPosition() {
        // Installed first, so the request made by ApiHolder is answered by the test network.
        TestNetwork.install(RuntimeEnvironment.getApplication())

        // first() takes the flow's first emission and then stops collecting; runBlocking holds the
        // test until it arrives.
        val config = runBlocking { ApiHolder.opsApi.getCustomConfig().first() }

        // single() throws unless there is exactly one data entry holding exactly one activity, so
        // extra entries also fail the test.
        val activity = config.data.single().activities.single()
        assertEquals(1, activity.quickPass)
        assertEquals(3, activity.rewardMaximumInLoop)
    }
}
