package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new project lasts 3 s (90 frames at 30 fps); a 4 s video added from the album makes it as long
 * as its last layer: the project's frame count, the player's span and the time readout follow the composition.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectLengthTest {

    @Test
    fun theProjectFollowsALongerVideo() {
        val editor = EditorWithVideo.open()
        val layer = video(editor)!!
        assertEquals(EditorWithVideo.SECONDS * 30, layer.startFrame + layer.frameCount)
        val model = editor.editorViewModel
        idle({ "project " + model.projectConfigFlow.value.frameCount + ", player " + model.playbackController.totalFrames }) {
            model.projectConfigFlow.value.frameCount == 120 && model.playbackController.totalFrames == 120
        }
        // The editor's time readout shows the new length too (it showed the 3 s of the new project).
        idle({ "readout " + editor.binding.timeText.text }) { editor.binding.timeText.text.endsWith(" / 00:04:00") }
    }

    @After
    fun tearDown() = EditorWithVideo.close()
}
