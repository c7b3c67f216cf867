/*
 * Checks both OAID paths. Without an OAID service, OaidFlow's states flow ends after a single
 * OnSuccess that carries no id. OaidManager.reportToken sends an activate report to the test
 * network and stores a digest of the token rather than the token itself.
 */
package oaid

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.network.TestNetwork
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device's OAID is looked up, and a new one is reported and remembered by its hash. */
@RunWith(RobolectricTestRunner::class)
class OaidFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun deviceWithoutOaidServiceGivesNoId() {
        // toList collects until the flow completes, so this also requires the flow to finish on
        // its own.
        val states = runBlocking { OaidFlow(context).states.toList() }
        assertEquals(listOf(OnSuccess("")), states)
    }

    @Test
    fun reportedOaidIsRememberedByHash() {
        // The installed test network records the requests that the app sends, so the assertion can
        // look for the activate report.
        val server = TestNetwork.install(context)
        // prefs has to be assigned before reportToken runs, because the token's digest is written
        // there.
        OaidManager.prefs = context.getSharedPreferences("sp_oaid_file", Context.MODE_PRIVATE)

        runBlocking { OaidManager.reportToken("abc") }

        // The stored value is a fixed hex digest rather than the raw "abc", so the same token
        // always maps to the same entry.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", OaidManager.prefs!!.getString("sp_oaid_token", null))
        assertTrue(server.adTrack.reports().any { it.endsWith("/activate") })
    }
}
