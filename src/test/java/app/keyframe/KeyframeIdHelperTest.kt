package app.keyframe

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The parent id a keyframe is stored under (the owner, then the package effect, then the property). */
@RunWith(RobolectricTestRunner::class)
class KeyframeIdHelperTest {

    @Test
    fun keyframesOfTwoEffectsOfOneLayerAreKeptApart() {
        val blur = KeyframeIdHelper.getKeyframeIdentification("layer-7", "fx-blur", "radius")
        val glow = KeyframeIdHelper.getKeyframeIdentification("layer-7", "fx-glow", "radius")

        assertEquals("layer-7fx-blurradius", blur)
        assertNotEquals(blur, glow)
    }

    @Test
    fun aLayerPropertyHasNoPackagePart() {
        assertEquals("layer-7Scale", KeyframeIdHelper.getKeyframeIdentification("layer-7", "", "Scale"))
    }
}
