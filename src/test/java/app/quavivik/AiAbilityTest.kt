package app.quavivik

import android.util.Size
import org.robolectric.RuntimeEnvironment
import matting.AiAbilityHolder
import matting.PreprocessRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import solnotia.CartoonSrProcessor
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

/**
 * The AI tools' steps as their view models call them. The AI SDK holds no licence for
 * this package, so every effect is refused and each step gives its "no result".
 */
@RunWith(RobolectricTestRunner::class)
class AiAbilityTest {
    private val ability = CartoonSrProcessor(RuntimeEnvironment.getApplication())
    private fun frame() = AIImage(AIData(ByteArray(2 * 2 * 4), 2, 2, AIColorFormat.COL_RGBA))

    /** At least one in-between frame is asked for; unlicensed, there are no frames. */
    @Test
    fun interpolationFrames() {
        assertThrows(IllegalArgumentException::class.java) { FramesAbilityHolder(ability).makeFrames(frame(), frame(), 0) }
        assertNull(FramesAbilityHolder(ability).makeFrames(frame(), frame(), 2))
    }

    /** A video frame's super-resolution gives no data. */
    @Test
    fun videoSuperResolution() {
        assertNull(FormatAbilityHolder(ability).toAIData(frame(), false, AIColorFormat.COL_RGBA))
    }

    /** A photo gives no bitmap, and it is never scaled to an empty size. */
    @Test
    fun photoSuperResolution() {
        assertNull(AiAbilityHolder(ability, 1).toBitmap(frame(), true, true))
        assertNull(AiAbilityHolder(ability, 2).process(frame(), Size(0, 4)))
    }

    /** No blurred frame, and the similarity of two frames is unknown (-1). */
    @Test
    fun motionBlur() {
        assertNull(BlurAbilityHolder(ability).motionBlur(frame(), frame(), 0.5f, AIColorFormat.COL_RGBA))
        assertEquals(-1f, PreprocessRunner(ability, 1).calculateFrameSimilarity(frame(), frame()), 0f)
    }
}
