/*
 * Checks that OperationalActivityFetcher turns ops-server material JSON into items. One activity
 * is seeded into the test network's materials, the ids act-1 and act-9 are fetched, and only the
 * seeded activity's name comes back.
 */
package us.renbenix.pgops.delegate

import org.robolectric.RuntimeEnvironment
import app.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An operational activity's detail is fetched from the ops server by its plan id. */
@RunWith(RobolectricTestRunner::class)
class OperationalActivityFetcherTest {

    @Test
    fun activityDetailComesFromOpsServer() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        val materials = server.materialPositions.materials
        // Writing under the map's own lock keeps the write from interleaving with other code that
        // locks on the same map.
        synchronized(materials) {
            materials["act-1"] = """{"id":"act-1","version":"3","hash":"h1","name":"Spring","isVip":true,""" +
                """"period":{"begin":0,"end":1},"fieldCode":"banner"}"""
        }

        val result = runBlocking { OperationalActivityFetcher("act-1,act-9").fetch() }

        assertEquals(listOf("Spring"), result.items.map { it.name })
        assertFalse(result.items[0].period.isWithinPeriod())
    }
}
