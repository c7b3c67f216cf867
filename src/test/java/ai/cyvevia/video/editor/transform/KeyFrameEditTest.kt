package ai.cyvevia.video.editor.transform

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.TransformUiType
import android.view.View
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.KeyFrame
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * The key frame track's edits of the video layer's position, as the transform panel's
 * listener makes them: key frames added at 0 and 1 s, and the segment between them given the
 * "ease in" curve from its first key frame (its interpolation); the stored layer holds each result.
 * A key frame dragged on the track (the listener's range change) moves where it is let go, past its
 * neighbour too, and the key frame button on a key frame (the listener's removal) deletes it; undo
 * brings it back.
 */
@RunWith(RobolectricTestRunner::class)
class KeyFrameEditTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun keyFramesAreAddedCurvedMovedAndDeleted() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        fun keyFrames(): List<KeyFrame> = video(editor)!!.transform.translate.keyFrames
        // Each edit is waited for to its end, not only to the key frames it shows: a key frame moved past
        // its neighbour is stored moved first, then its new neighbours' curves are written (a delete made
        // in between was written over by them).
        fun edit(step: suspend () -> Unit, done: (List<Int>) -> Boolean) {
            val job = model.viewModelScope.launch { step() }
            idle({ "key frames " + keyFrames() }) { job.isCompleted && done(keyFrames().map { it.frameIndex }) }
        }
        val start = video(editor)!!.startFrame

        edit({ model.selectKeyFrameAction(TransformUiType.POSITION, start) }) { it == listOf(0) }
        edit({ model.selectKeyFrameAction(TransformUiType.POSITION, start + 30) }) { it == listOf(0, 30) }

        // The playhead on the segment's first key frame: the curve picked goes to its two ends.
        model.playbackController.setFrame(start)
        val curve = Curve.EASE_IN
        val (out, into) = curve.toPair
        edit({ model.applyCurveAction(TransformUiType.POSITION, curve.category, model.buildCurveItems(curve.category).indexOf(curve)) }) {
            val (first, second) = keyFrames()
            first.outControl.x == out.x && first.outControl.y == out.y && second.inControl.x == into.x && second.inControl.y == into.y
        }

        // The key frame at 1 s dragged to 2 s, then the one at 0 dragged past it to 3 s.
        edit({ model.updateUIAction(TransformUiType.POSITION, start + 30, start + 60) }) { it == listOf(0, 60) }
        edit({ model.updateUIAction(TransformUiType.POSITION, start, start + 90) }) { it == listOf(60, 90) }

        // Deleted at its frame: the one at 2 s goes, the other stays.
        edit({ model.transformKeyAction(TransformUiType.POSITION, start + 60) }) { it == listOf(90) }
        // The play bar's undo brings it back: the step keeps the key frames as they stood before the delete.
        editor.binding.playOperationView.findViewById<View>(R.id.play_operation_back).performClick()
        idle({ "key frames " + keyFrames() }) { keyFrames().map { it.frameIndex } == listOf(60, 90) }
    }
}
