/*
 * Checks PgNetwork against the stub server that TestNetwork.install starts. Each test installs the
 * network first, because install wires PgNetwork's context, device headers and Retrofit client.
 * Header values that a test puts into PgNetwork.headers then show up in what the server records or
 * answers. setRegion adds the Region header for a value and removes it for an empty one.
 */
package app.network

import ai.cyvevia.video.network.region.RegionType
import ai.video.cyvevia.api.adtrack.data.ReportTrackRequestData
import org.robolectric.RuntimeEnvironment
import api.ApiHolder
import app.network.device.PgNetwork
import app.region.RegionBackupUrlStrategy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

/** An api call goes through PgNetwork's client, with its PG headers, to the configured server. */
@RunWith(RobolectricTestRunner::class)
class PgNetworkTest {

    @Test
    fun apiCallReachesServerWithHeaders() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        // BaseUrlInterceptor is built from PgNetwork.backupUrlMap, so the strategy for the default
        // base address is registered before the call goes out.
        PgNetwork.backupUrlMap.strategies["https://api.example/"] = RegionBackupUrlStrategy(RegionType.UNKNOWN, "GMT+08:00")
        PgNetwork.headers[PGHeader.OAID] = "oaid-96"

        runBlocking { ApiHolder.adTrackApi.reportTrack(ReportTrackRequestData()) }

        // A recorded report holding the OAID value set above shows that the header travelled with
        // the request to the server.
        assertTrue(server.adTrack.reports().contains("oaid-96/activate"))
    }

    @Test
    fun regionComesFromServerForLocale() {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        PgNetwork.backupUrlMap.strategies["https://api.example/"] = RegionBackupUrlStrategy(RegionType.UNKNOWN, "GMT+08:00")
        // The server picks the region from this Locale header, so zh_CN is expected back as region
        // CN with a domestic domain.
        PgNetwork.headers[PGHeader.Locale] = "zh_CN"

        val region = runBlocking { ApiHolder.regionApi.getRegion() }

        assertEquals("CN", region.region)
        assertTrue(region.domain.contains("domestic-region.example"))
    }

    @Test
    fun regionHeaderFollowsSetRegion() {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        PgNetwork.setRegion("CN")
        assertEquals("CN", PgNetwork.getHeaders()[PGHeader.Region])
        // An empty region leaves no Region header at all rather than an empty value.
        PgNetwork.setRegion("")
        assertEquals(null, PgNetwork.getHeaders()[PGHeader.Region])
    }
}
