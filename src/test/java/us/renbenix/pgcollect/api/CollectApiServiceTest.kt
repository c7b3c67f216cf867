/*
 * Installs the test network, sends a batch of collected events through ApiHolder.service.upload
 * and checks what the server answers and records. A second test reads the upload config from the
 * server through getConfigs.
 */
package us.renbenix.pgcollect.api

import org.robolectric.RuntimeEnvironment
import app.network.TestNetwork
import app.network.api.ApiHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A batch of collected events is uploaded to the collect server, and its config is read. */
@RunWith(RobolectricTestRunner::class)
class CollectApiServiceTest {

    @Test
    fun eventBatchIsUploaded() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        // The batch has one JSON event per line, with two lines in all.
        val batch = "{\"session_id\": 1,\"evt_id\": \"page_cost\",\"ts\": 5,\"data\": {}}\n" +
            "{\"session_id\": 1,\"evt_id\": \"edit_panel\",\"ts\": 6,\"data\": {}}\n"
        // The body is sent with the media type "application/oct-stream;charset=utf-8".
        val body = batch.toRequestBody("application/oct-stream;charset=utf-8".toMediaTypeOrNull())

        val answer = runBlocking { ApiHolder.service.upload(body).first() }

        // The server answers "2", which matches the two events in the batch.
        assertEquals("2", answer.data)
        // The server keeps the uploaded events as raw strings, so the event can be found by its
        // evt_id text.
        assertTrue(server.collect.events().any { it.contains("\"edit_panel\"") })
    }

    @Test
    fun uploadStrategyComesFromServer() {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        val config = runBlocking { ApiHolder.service.getConfigs().first() }.data
        // The config read from the server must have 50 strategy args.
        assertEquals(50, config.uploadStrategy.strategyArgs.size)
    }
}
