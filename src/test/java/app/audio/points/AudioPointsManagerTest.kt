package app.audio.points

import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief

/** The wave/beat points drawn for the part of an audio file that a layer plays. */
@RunWith(RobolectricTestRunner::class)
class AudioPointsManagerTest {

    // A media library that knows one 10-second audio file.
    private val explorer = Proxy.newProxyInstance(
        MediaExplorer::class.java.classLoader, arrayOf(MediaExplorer::class.java)
    ) { _, method, args ->
        if (method.name == "getMediaBrief" && args[0] == "song") {
            MediaBrief.AudioBrief("song", "/audio/song.m4a", 10f, 44100, "s16")
        } else null
    } as MediaExplorer

    private val points = ArrayList((0 until 100).map { it.toFloat() })

    @Test
    fun pointsFollowTheLayersSpanOfTheFile() = runBlocking {
        val slice = AudioPointsManager(explorer).sliceRms("song", points, 2f, 3f)!!
        assertEquals(30, slice.size)
        assertEquals(20f, slice.first())
        assertEquals(49f, slice.last())
    }

    @Test
    fun aSpanPastTheFileOrAnUnknownFileGivesNothing() = runBlocking {
        val manager = AudioPointsManager(explorer)
        assertNull(manager.sliceRms("song", points, 10f, 1f))
        assertNull(manager.sliceRms("video", points, 0f, 1f))
        // The slice reaches the end of the file.
        assertEquals(100, manager.sliceRms("song", points, 0f, 20f)!!.size)
    }
}
