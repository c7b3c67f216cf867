/*
 * Checks ImportLoading.calculate's pair of seconds and project frame count, for whole media and
 * for a trimmed part.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.cyvevia.video.model.MediaBrief

@RunWith(RobolectricTestRunner::class)
class ImportLoadingTest {

    private val video = MediaBrief.VideoBrief("v", "/m/v.mp4", null, 135, 30f, 1920, 1080, 4.5f)

    @Test
    fun mediaLastsItsDurationInProjectFrames() {
        // 4.5 s at 30 project fps gives 135 frames, and 2.25 s of audio at 60 fps gives 135 too.
        assertEquals(4.5 to 135L, ImportLoading().calculate(video, 30, null, null, false))
        assertEquals(135L, ImportLoading().calculate(MediaBrief.AudioBrief("a", "/m/a.m4a", 2.25f, 44100, "s16"), 60, null, null, true).second)
    }

    @Test
    fun aTrimCountsOnlyItsPartUpToTheMediaLength() {
        // Trim 30 to 90 at 30 fps: 60 frames, 2.0 s.
        assertEquals(2.0 to 60L, ImportLoading().calculate(video, 30, 30, 90, false))
        // The trim from 100 runs past the media's 135 frames, so 135 - 100 = 35 remain.
        assertEquals(35L, ImportLoading().calculate(video, 30, 100, 400, false).second)
    }
}
