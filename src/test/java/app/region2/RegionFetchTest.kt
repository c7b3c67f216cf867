/*
 * Runs RegionRepository.fetchRegion against the test network after a backup-URL strategy and a
 * zh_CN locale header are set, and checks the answer in three places: the return value, shared
 * preferences and the in-memory cache.
 */
package app.region2

import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.network.region.RegionType
import app.network.TestNetwork
import app.network.device.PgNetwork
import app.region.RegionBackupUrlStrategy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

/** The start's region step asks the server for the caller's region and keeps the answer. */
@RunWith(RobolectricTestRunner::class)
class RegionFetchTest {

    @After
    fun stopRefresh() {
        // RegionRepository keeps its job and cached value across tests, so both are reset after
        // each one.
        RegionRepository.regionJob?.cancel()
        RegionRepository.cachedRegionValue = null
    }

    @Test
    fun domesticDomainGivesDomesticRegionAndIsCached() {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        PgNetwork.backupUrlMap.strategies["https://api.example/"] = RegionBackupUrlStrategy(RegionType.UNKNOWN, "GMT+08:00")
        PgNetwork.headers[PGHeader.Locale] = "zh_CN"

        val region = runBlocking { RegionRepository.fetchRegion("host-a") }

        assertEquals(RegionData(RegionType.DOMESTIC, "CN"), region)
        // Stored as the type name and region code joined by "::", under a key ending in the host.
        assertEquals("DOMESTIC::CN", AppPreferences.sharedPreferences().getString("key_network_region_host-a", null))
        assertEquals(region, RegionRepository.getCachedRegion("host-a"))
    }
}
