package ai.cyvevia.video.editor.preset

import app.timeline2.Transform
import app.transform3.TranslateProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.Vector3
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A preset's keyframes are stored relative to its layer; when the layer's start moves (split,
 * trim of the head, moving a preset clip), every keyframe moves by the same number of frames and
 * keeps its value.
 */
@RunWith(RobolectricTestRunner::class)
class PresetKeyFrameShiftTest {

    @Test
    fun transformKeyFramesMoveByTheOffsetAndKeepTheirValues() {
        val frames = listOf(
            KeyFrame(frameIndex = 30, value = Vector3(1f, 2f, 0f)),
            KeyFrame(frameIndex = 90, value = Vector3(5f, 6f, 0f))
        )
        val transform = Transform(translate = TranslateProperty(keyFrames = frames))

        val shifted = PresetHelper2.shiftTransformKeyFrames(transform, -30)

        assertEquals(listOf(0, 60), shifted.translate.keyFrames.map { it.frameIndex })
        assertEquals(frames.map { it.value }, shifted.translate.keyFrames.map { it.value })
        // Properties without keyframes stay without keyframes.
        assertEquals(0, shifted.scale.keyFrames.size)
    }
}
