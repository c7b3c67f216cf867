/*
 * Loads cloud projects through CloudProjectsPagingSource against the test network's project list,
 * two at a time. JSON strings built by project are put into the server's list. Then a Refresh with
 * no key and an Append with the returned key run in that order. The mapped CloudProjectInfo fields
 * and the next keys are checked after each load.
 */
package ai.cyvevia.video.home

import androidx.paging.PagingSource
import org.robolectric.RuntimeEnvironment
import app.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.CloudProjectInfo

@RunWith(RobolectricTestRunner::class)
class CloudProjectsPagingSourceTest {

    /**
     * Builds one project's JSON. A null shareName leaves out the share object, while an empty one
     * keeps it with an empty name.
     */
    private fun project(id: String, name: String, shareName: String?) =
        "{\"id\":\"$id\",\"userID\":\"u1\",\"name\":\"$name\",\"author\":\"Ann\",\"duration\":12000," +
            "\"frameSize\":\"1920x1080\",\"createdAt\":1700000000," +
            "\"resource\":[{\"size\":10,\"etag\":\"e1\",\"type\":\"video\"},{\"size\":5,\"etag\":\"\",\"type\":\"font\"}]," +
            (if (shareName != null) "\"share\":{\"name\":\"$shareName\",\"juiceAmount\":3,\"comment\":\"hi\"}," else "") +
            "\"shortLink\":{\"appLink\":\"https://s.example/p/$id\"}}"

    /** The account's cloud projects come from the server page by page through scroll ids. */
    @Test
    fun cloudProjectsArePagedFromTheServer() = runBlocking {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        server.cloudProjects.projects.clear()
        server.cloudProjects.projects += listOf(project("c1", "Trip", "Shared trip"), project("c2", "Cats", ""), project("c3", "Sea", null))
        val source = CloudProjectsPagingSource()

        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page<String, CloudProjectInfo>
        // The expected names take share.name when it is non-empty and fall back to name when it is
        // empty. c3, which has no share object, is expected below with an empty name.
        assertEquals(listOf("Shared trip", "Cats"), first.data.map { it.name })
        val trip = first.data[0]
        // createdAt is in seconds and is expected in milliseconds, so 1700000000 becomes
        // 1700000000000.
        assertEquals(1700000000000L, trip.createdTime)
        // fileSize is expected as the sum of both resource sizes, 10 + 5 = 15. Yet only one
        // resource is expected to remain, the video one with a non-empty etag.
        assertEquals(15L, trip.fileSize)
        assertEquals(1920 to 1080, trip.frameWidth to trip.frameHeight)
        assertEquals(1, trip.resource.size)
        // Two of the three items came back, and the key "2" is what the Append below passes in.
        assertEquals("2", first.nextKey)

        val last = source.load(PagingSource.LoadParams.Append("2", 2, false)) as PagingSource.LoadResult.Page<String, CloudProjectInfo>
        assertEquals(listOf("" to "c3"), last.data.map { it.name to it.id })
        // A null next key ends the paging once the list is used up.
        assertEquals(null, last.nextKey)
    }
}
