package ai.cyvevia.video.editor.remap

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.speed.SpeedFunctionsDialog
import ai.cyvevia.video.editor.utils.AppPreferences
import android.view.View
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The speed dialog's time remapping on a video layer (4 s, 120 frames) opens the remapping
 * panel and gives the layer its default remap key frames (its start and end, each showing its own
 * source frame), which its own key frame track shows. With the playhead at 1 s, the panel's key
 * frame button adds a key frame there (on the track too), mapped to source frame 30, and its freeze
 * button freezes it: the stored layer's key frame at 30 holds the freeze flag and the key frames
 * keep their order. Dragged on the panel's track to 1.5 s, it is stored there. Back closes the panel.
 * Shown, the panel starts reversing the layer's clip (ReverseVideoTest follows it to its end); closed,
 * it cancels that job. Its times show the clip's source length and its remapped length: 4 s each,
 * then 5 s remapped once the key frame at 4 s is dragged to 5 s.
 */
@RunWith(RobolectricTestRunner::class)
class TimeRemappingTest {

    private var opened: EditorFragment? = null

    /** The reverse job that the shown panel started runs to its end here, so its renders do not run on into the next test. */
    @After
    fun tearDown() {
        opened?.editorViewModel?.reverseVideoJob?.let { reverse -> idle { reverse.isCompleted } }
        EditorWithVideo.close()
    }

    @Test
    fun aKeyFrameAddedAndFrozenIsStoredOnTheLayer() {
        val editor = EditorWithVideo.open().also { opened = it }
        val model = editor.editorViewModel
        fun keyFrames(): List<KeyFrame> = (video(editor)!!.content as VideoContent).speedControl.remap?.keyFrames.orEmpty()
        fun value(frame: Int) = keyFrames().first { it.frameIndex == frame }.value as RemapKeyFramePropertyValue

        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SPEED_CHANGE)
        val dialog = ShadowDialog.getLatestDialog() as SpeedFunctionsDialog
        dialog.findViewById<View>(R.id.reverseSpeedFunction)!!.performClick()
        var panel: TimeRemappingView? = null
        idle { panel = editor.evnoLiaHolder.viewOrNull(); panel?.isShown == true }
        idle({ "key frames " + keyFrames() }) { keyFrames().map { it.frameIndex } == listOf(0, 120) }
        val reverse = model.reverseVideoJob!!
        assertEquals(listOf(0, 120), keyFrames().map { (it.value as RemapKeyFramePropertyValue).i })
        // The panel's own key frame track (set up as the panel shows) holds the layer's key frames.
        val track = panel!!.binding.trackPanel
        fun onTrack() = track.trackView._viewModel.segments.map { it.frameIndex }
        idle({ "track " + onTrack() }) { onTrack() == listOf(0, 120) }

        // The playhead at 1 s: the panel offers a key frame there, on its track at that frame.
        val frame = video(editor)!!.startFrame + 30
        model.playbackController.setFrame(frame)
        val view = panel!!
        idle({ "state " + view.state }) {
            view.state?.timeRemappingUiState?.canAddKeyframe == true && view.binding.trackPanel.currentFrame == frame
        }
        view.timeRemappingBinding.addOrDeleteKeyframe.performClick()
        idle({ "key frames " + keyFrames() }) { keyFrames().map { it.frameIndex } == listOf(0, 30, 120) }
        idle({ "track " + onTrack() }) { onTrack() == listOf(0, 30, 120) }
        assertEquals(false, value(30).f)
        // It maps to the source frame that the remap gave frame 30 (the default key frames map
        // each frame to itself).
        assertEquals(30, value(30).i)

        // The key frame is at the playhead now: the panel offers to delete it, and freezing it.
        idle({ "state " + view.state }) { view.state?.timeRemappingUiState?.canAddKeyframe == false }
        view.timeRemappingBinding.toggleFreezeKeyframe.performClick()
        idle({ "key frames " + keyFrames() }) { value(30).f }
        assertEquals(listOf(0, 30, 120), keyFrames().map { it.frameIndex })

        // The key frame at 1 s dragged on the panel's track to 1.5 s (the track's value change) is stored there.
        track.trackOperationCallback!!.onKeyframeValueChanged(track.trackView._viewModel.segments.single { it.frameIndex == 30 }, 45)
        idle({ "key frames " + keyFrames() }) { keyFrames().map { it.frameIndex } == listOf(0, 45, 120) }

        // Back closes the panel; the editor stays.
        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle({ "panel shown " + view.isShown }) { !view.isShown && !model.evnoLiaState.value }
        idle({ "reverse " + reverse }) { reverse.isCancelled && model.reverseVideoJob == null }
        assertEquals(true, editor.isAdded)
    }

    @Test
    fun theTimesShowTheClipsLengthAndItsRemappedLength() {
        val editor = EditorWithVideo.open().also { opened = it }
        fun keyFrames() = (video(editor)!!.content as VideoContent).speedControl.remap?.keyFrames.orEmpty().map { it.frameIndex }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SPEED_CHANGE)
        (ShadowDialog.getLatestDialog() as SpeedFunctionsDialog).findViewById<View>(R.id.reverseSpeedFunction)!!.performClick()
        var panel: TimeRemappingView? = null
        idle { panel = editor.evnoLiaHolder.viewOrNull(); panel?.isShown == true }
        idle({ "key frames " + keyFrames() }) { keyFrames() == listOf(0, 120) }
        val times = panel!!.timeRemappingBinding
        fun shown() = times.startTimeText.text.toString() + " " + times.endTimeText.text
        idle({ "times " + shown() }) { shown() == "4.00s 4.00s" }

        val track = panel!!.binding.trackPanel
        track.trackOperationCallback!!.onKeyframeValueChanged(track.trackView._viewModel.segments.single { it.frameIndex == 120 }, 150)
        idle({ "times " + shown() + ", key frames " + keyFrames() }) { shown() == "4.00s 5.00s" }
        assertEquals(listOf(0, 150), keyFrames())
        assertEquals(EditorWithVideo.SECONDS * 30, video(editor)!!.frameCount)
    }

    /** A time label set and taken off again leaves the project an empty label list: the panel still opens on it. */
    @Test
    fun thePanelOpensAfterALabelWasSetAndTakenOff() {
        val hintShown = AppPreferences.getBoolean("key_frame_label_hint", false)
        AppPreferences.putBoolean("key_frame_label_hint", true)
        try {
            val editor = EditorWithVideo.open().also { opened = it }
            val model = editor.editorViewModel
            fun labels() = model.projectManageRepository.projectConfigFlow().value.frameLabel?.labelModel
            val label = editor.binding.playOperationView.findViewById<View>(R.id.play_operation_label_container)!!
            label.performClick()
            idle({ "labels " + labels() }) { labels()?.size == 1 }
            label.performClick()
            idle({ "labels " + labels() }) { labels()?.isEmpty() == true }

            editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SPEED_CHANGE)
            (ShadowDialog.getLatestDialog() as SpeedFunctionsDialog).findViewById<View>(R.id.reverseSpeedFunction)!!.performClick()
            var panel: TimeRemappingView? = null
            idle { panel = editor.evnoLiaHolder.viewOrNull(); panel?.isShown == true }
            idle({ "state " + panel!!.state }) { panel!!.state?.timeRemappingUiState != null }
        } finally {
            AppPreferences.putBoolean("key_frame_label_hint", hintShown)
        }
    }
}
