package app.preload

import ai.cyvevia.video.App
import app.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.H5Handler
import stubs.server.StubServer
import java.io.File

/**
 * The H5 preload keeps the newest version of each page package that the server lists and gives the
 * pages' addresses their cached copy; an address no cached package matches stays online.
 */
@RunWith(RobolectricTestRunner::class)
class PreloadManagerTest {

    private lateinit var server: StubServer

    @After
    fun serverListAgain() {
        server.ops.h5Preload = H5Handler.preloadList()
        PreloadManager.instance = null
    }

    @Test
    fun newestVersionIsCachedAndOlderOnesAreDropped() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as App
        server = TestNetwork.install(app)
        val plaza = "https://h5-all.example/ugc-v3-h5/index.html#/home"
        fun publish(vararg items: String) {
            server.ops.h5Preload = items.joinToString(",", "[", "]")
        }
        fun plazaItem(version: String) = H5Handler.item("ugc-v3-h5", version, "UGC", plaza, "/ugc-v3-h5/")
        val dir = File(app.cacheDir, "h5preload")

        publish(plazaItem("2"), H5Handler.item("gone", "1", "Gone", "https://h5.example/gone/", "h5.example/gone/"))
        val manager = PreloadManager(app)
        manager.preloadAll()
        assertEquals("file://" + File(dir, "ugc-v3-h5/2/unzip").absolutePath + "/index.html#/home", manager.getPageUrl(plaza))
        // A package the server does not have leaves nothing behind; its pages stay online.
        assertEquals(0, File(dir, "gone").list()!!.size)
        assertEquals("https://h5.example/gone/a", manager.getPageUrl("https://h5.example/gone/a"))

        // An older version is not fetched again; a newer one is, by number (10 after 2).
        publish(plazaItem("1"))
        manager.preloadAll()
        assertFalse(File(dir, "ugc-v3-h5/1").exists())
        publish(plazaItem("10"))
        manager.preloadAll()
        assertEquals("file://" + File(dir, "ugc-v3-h5/10/unzip").absolutePath + "/index.html#/home", manager.getPageUrl(plaza))

        // The next start keeps only the newest version.
        PreloadManager(app)
        assertEquals(listOf("10"), File(dir, "ugc-v3-h5").list()!!.toList())
    }

    @Test
    fun versionsCompareByTheirParts() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as App
        server = TestNetwork.install(app)
        val plaza = "https://h5-all.example/ugc-v3-h5/index.html#/home"
        val manager = PreloadManager(app)
        for (version in listOf("1.10", "2.0")) {
            server.ops.h5Preload = "[" + H5Handler.item("ugc-v3-h5", version, "UGC", plaza, "/ugc-v3-h5/") + "]"
            manager.preloadAll()
        }
        // 2.0 comes after 1.10.
        val dir = File(app.cacheDir, "h5preload/ugc-v3-h5/2.0/unzip")
        assertEquals("file://" + dir.absolutePath + "/index.html#/home", manager.getPageUrl(plaza))
    }
}
