package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.home.NativeProjectsFragment
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.main.MainFragment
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

    /**
     * With the video added, the project saved and the editor closed, Home's card shows the
     * project's 4 s and a tap on it opens the project again as long (it opened with a new project's 3 s).
     */
    @Test
    fun theSavedProjectKeepsTheVideosLength() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        idle({ "project " + model.projectConfigFlow.value.frameCount }) { model.projectConfigFlow.value.frameCount == 120 }
        val main = editor.requireActivity().supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        editor.binding.btnSave.performClick()

        val reopened = reopenFromHome(editor)
        idle({ "readout " + reopened.binding.timeText.text }) { reopened.binding.timeText.text.endsWith(" / 00:04:00") }
        val rows = fragmentsOf(main).filterIsInstance<NativeProjectsFragment>().first().binding.projectList
        val adapter = rows.adapter as ProjectListAdapter
        val card = adapter.createViewHolder(rows, adapter.getItemViewType(0))
        adapter.bindViewHolder(card, 0)
        assertEquals("00:04", card.binding.projectParameter.text.substring(0, 5))
    }

    @After
    fun tearDown() = EditorWithVideo.close()
}
