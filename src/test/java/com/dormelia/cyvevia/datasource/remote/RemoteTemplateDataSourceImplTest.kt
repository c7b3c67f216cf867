/*
 * Sets up the test server's cloud project list, a download list for t1 and two CDN files. It then
 * calls fetchTemplateList for t1 and checks the name and author, and that the meta file and cover
 * end up on disk with the served bytes.
 */
package com.dormelia.cyvevia.datasource.remote

import app.download.DownloadRepository
import app.network.TestNetwork
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloaderImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A cloud template's detail, cover and file list are fetched from the server and the CDN. */
@RunWith(RobolectricTestRunner::class)
class RemoteTemplateDataSourceImplTest {

    private fun source(): RemoteTemplateDataSourceImpl {
        val app = RuntimeEnvironment.getApplication()
        // The data source downloads through a RemoteDownloaderImpl built on the same application
        // and a fresh DownloadRepository.
        return RemoteTemplateDataSourceImpl(app, RemoteDownloaderImpl(app, DownloadRepository()))
    }

    @Test
    fun ownTemplateIsDownloaded() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        server.cdn.files["t1/meta.json"] = "{\"v\":1}".toByteArray()
        server.cdn.files["t1/cover.png"] = byteArrayOf(1, 2, 3)
        server.cloudProjects.downloads["t1"] = listOf(
            """{"name":"meta.json","etag":"e1","type":"meta","url":"${server.cdn.url(server, "t1/meta.json")}"}"""
        )
        // add(0, …) puts each project at the front, so t2 ends up listed before t1 and the source
        // has to pick t1 by id.
        server.cloudProjects.projects.add(0,
            """{"id":"t1","userID":"u1","name":"Beat","author":"Ann","duration":5,""" +
                """"cover":"${server.cdn.url(server, "t1/cover.png")}","resource":[{"size":7}]}"""
        )
        server.cloudProjects.projects.add(0, "{\"id\":\"t2\",\"name\":\"Other\",\"duration\":1}")

        val template = runBlocking { source().fetchTemplateList("t1", TemplateSource.APP, false) }.getOrThrow()

        assertEquals("Beat" to "Ann", template.name to template.author)
        assertEquals("{\"v\":1}", File(template.metaFilePath).readText())
        assertEquals(3L, File(template.coverFilePath!!).length())
    }
}
