package us.renbenix.cyvevia.repository

import app.network.TestNetwork
import com.renbenix.cyvevia.model.domain.FrameRate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The account's cloud project list is read from the server, all of its pages. */
@RunWith(RobolectricTestRunner::class)
class CloudProjectListFetcherTest {
    @Test
    fun everyPageOfTheCloudListBecomesATemplateProject() = runBlocking {
        // Fills the server's cloud list with one full entry followed by 100 minimal ones, then
        // fetches it through CloudProjectListFetcher. All 101 entries must come back in server
        // order with their fields mapped. The full entry shows each conversion, and the minimal
        // one shows the defaults.
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        // Clearing first makes the list hold exactly the entries added below, whatever the server
        // held before.
        server.cloudProjects.projects.clear()
        server.cloudProjects.projects += "{\"id\":\"c0\",\"userID\":\"u1\",\"name\":\"Trip\",\"author\":\"Ann\",\"duration\":2000," +
            "\"fps\":60,\"frameSize\":\"1920x1080\",\"createdAt\":1700000000,\"sourceID\":\"s9\"," +
            "\"resource\":[{\"size\":10},{\"size\":5}],\"share\":{\"name\":\"\",\"juiceAmount\":3}}"
        // More than one page (100 a page) makes the fetch follow the scroll id.
        server.cloudProjects.projects += (1..100).map { "{\"id\":\"c$it\",\"name\":\"P$it\",\"duration\":1000}" }

        // getOrThrow makes a failed fetch fail the test at once.
        val projects = CloudProjectListFetcher.fetchMyProjects().getOrThrow()
        assertEquals(101, projects.size)
        assertEquals("c100", projects.last().id)
        val trip = projects.first()
        assertEquals("Trip" to "Ann", trip.name to trip.author)
        // createdAt is in seconds and createTime is in milliseconds, so 1700000000 becomes
        // 1700000000000.
        assertEquals(1700000000000L, trip.createTime)
        // The "1920x1080" frameSize is split at the "x" into width and height.
        assertEquals(1920 to 1080, trip.width to trip.height)
        // A duration of 2000 at 60 fps gives 2000 × 60 / 1000 = 120 frames.
        assertEquals(FrameRate.FPS60 to 120, trip.fps to trip.frameCount)
        // The byte count is the sum of the resource sizes, 10 + 5 = 15, and juiceAmount is read
        // from share.
        assertEquals(15 to 3, trip.bytes to trip.juiceAmount)
        assertEquals("s9", trip.sourceProjectId)
        // An entry with no fps defaults to FPS30, so its duration of 1000 gives 30 frames.
        assertEquals(FrameRate.FPS30 to 30, projects[1].fps to projects[1].frameCount)
    }
}
