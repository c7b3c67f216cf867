package ai.cyvevia.video.editor.audio

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.utils.AppPreferences
import android.view.View
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Beat points, the frame labels that the tracks mark (BeatMarkerDrawer): the play bar's label
 * button marks the playhead's frame in the stored project's labels, in the label colour; tapped again
 * on a marked frame, it takes the mark away.
 */
@RunWith(RobolectricTestRunner::class)
class BeatPointsTest {
    private val hint = "key_frame_label_hint"
    private var hintShown = false

    @Before
    fun keepHint() {
        hintShown = AppPreferences.getBoolean(hint, false)
    }

    @After
    fun tearDown() {
        AppPreferences.putBoolean(hint, hintShown)
        EditorWithVideo.close()
    }

    @Test
    fun theLabelButtonMarksAndUnmarksThePlayhead() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        fun labels() = model.projectManageRepository.projectConfigFlow().value.frameLabel?.labelModel.orEmpty()
        val button = editor.binding.playOperationView.findViewById<View>(R.id.play_operation_label_container)!!

        model.playbackController.setFrame(45)
        idle { model.playProgress.value == 45 }
        button.performClick()
        idle({ "labels " + labels() }) { labels().map { it.frameIndex } == listOf(45) }
        assertEquals(model.projectManageRepository.projectConfigFlow().value.frameLabel!!.currentLabelColor, labels().single().color)

        button.performClick()
        idle({ "labels " + labels() }) { labels().isEmpty() }
    }
}
