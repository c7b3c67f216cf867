/*
 * Runs RemoteDownloaderImpl.downloadResource against a stub server's CDN and collects its flow. A
 * served file yields one successful result holding its path in resourcePath. A missing file yields
 * one failed result.
 */
package com.dormelia.cyvevia.datasource.remote.downloader

import app.download.DownloadRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import java.io.File

/** Resource files are downloaded from the CDN into the app's resource folder. */
@RunWith(RobolectricTestRunner::class)
class RemoteDownloaderImplTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * StubServer.start runs once per test instance, and JUnit makes a new instance for each test
     * method.
     */
    private val server = StubServer.start()
    private val downloader = RemoteDownloaderImpl(context, DownloadRepository())

    @Test
    fun downloadsResourceIntoResourceFolder() = runBlocking {
        // A 20000-byte body cycling through values 0 to 250, so any dropped or reordered chunk
        // changes the compared array.
        val bytes = ByteArray(20000) { (it % 251).toByte() }
        server.cdn.files["fonts/serif.ttf"] = bytes

        val results = downloader.downloadResource(server.cdn.url(server, "fonts/serif.ttf"), "serif.ttf").toList()

        val path = results.single().getOrThrow()
        assertEquals(File(downloader.resourcePath, "serif.ttf").path, path)
        assertArrayEquals(bytes, File(path).readBytes())
    }

    @Test
    fun missingResourceFailsAsNotFound() = runBlocking {
        val results = downloader.downloadResource(server.cdn.url(server, "fonts/none.ttf"), "none.ttf").toList()

        assertTrue(results.single().exceptionOrNull() is ResourceNotFoundException)
    }
}
