package ai.cyvevia.video.editor.transform

import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.TransformUiType
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.Vector3
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The transform panel's calls as EditorTransformListener makes them (a position ruler let
 * go, a scale drag let go, the key-frame button) change the stored video layer: its position and
 * scale, then a position key frame at the playhead holding that position.
 */
@RunWith(RobolectricTestRunner::class)
class TransformKeyFrameTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun positionScaleAndKeyFrameAreStored() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        // Each edit waits for the one before: a step stores its layer, then records the transform it read.
        val move = model.viewModelScope.launch { model.changeLayerTypeAction(100, 50, null, false, true) }
        idle({ "layer " + video(editor)?.transform }) {
            move.isCompleted && video(editor)!!.transform.translate.value == Vector3(100f, 50f, 0f)
        }
        val scale = model.viewModelScope.launch { model.clipSyncAction(2f, 1.5f, true) }
        idle({ "layer " + video(editor)?.transform }) {
            scale.isCompleted && video(editor)!!.transform.scale.value == Vector3(2f, 1.5f, 1f)
        }
        val frame = video(editor)!!.startFrame + 15
        model.viewModelScope.launch { model.selectKeyFrameAction(TransformUiType.POSITION, frame) }
        idle({ "layer " + video(editor)?.transform?.translate?.keyFrames }) {
            val layer = video(editor)!!
            layer.transform.translate.keyFrames.any { it.frameIndex == 15 && it.value == Vector3(100f, 50f, 0f) } &&
                layer.transform.scale.value == Vector3(2f, 1.5f, 1f)
        }
    }

    /** The anchor's key-frame button at two frames stores two anchor key frames, as it does the position's. */
    @Test
    fun anchorKeyFramesAreStored() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        for (frame in listOf(5, 15)) {
            val add = model.viewModelScope.launch { model.selectKeyFrameAction(TransformUiType.ANCHOR, video(editor)!!.startFrame + frame) }
            idle { add.isCompleted }
        }
        assertEquals(listOf(5, 15), video(editor)!!.transform.anchor.keyFrames.map { it.frameIndex })
    }
}
