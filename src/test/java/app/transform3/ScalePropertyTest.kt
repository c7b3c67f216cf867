/*
 * Checks how ScaleProperty.copy treats a new vector. With no keyFrames argument, the vector
 * becomes the value and both keyframes stay. A copy given a single keyframe reports that
 * keyframe's vector as its value instead of the one passed.
 */
package app.transform3

import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.Vector3
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The transform panel's scale value, as ScaleProperty copies it for an edit or a keyframe. */
@RunWith(RobolectricTestRunner::class)
class ScalePropertyTest {

    @Test
    fun editedScaleKeepsTheOtherAxesAndKeyframes() {
        val key = KeyFrame(frameIndex = 12, value = Vector3(2f, 2f, 1f))
        val scale = ScaleProperty(1.5f, 0.5f, 1f, listOf(key, key.copy(frameIndex = 30)))

        val edited = scale.copy(vector = Vector3(3f, 0.5f, 1f))

        assertEquals(Vector3(3f, 0.5f, 1f), edited.value)
        assertEquals(2, edited.keyFrames.size)
    }

    @Test
    fun aSingleKeyframeSetsTheScaleOverTheGivenVector() {
        val key = KeyFrame(frameIndex = 0, value = Vector3(0.25f, 4f, 1f))

        val edited = ScaleProperty().copy(vector = Vector3(9f, 9f, 9f), keyFrames = listOf(key))

        // The keyframe's (0.25, 4, 1) wins over the (9, 9, 9) passed as vector.
        assertEquals(Vector3(0.25f, 4f, 1f), edited.value)
        assertEquals(listOf(key), edited.keyFrames)
    }
}
