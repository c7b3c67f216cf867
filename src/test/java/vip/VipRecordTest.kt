package vip

import ai.cyvevia.video.editor.viprecord.VipRecordType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/**
 * The VIP records of a project become the features that one reward video unlocks. A tool
 * feature is unlocked wherever it is used, an effect or filter package by its key, a font by its
 * resource id.
 */
class VipRecordTest {
    @Test
    fun recordsBecomeTheFeaturesToUnlock() {
        val interpolationA = VipRecord(VipRecordType.INTERPOLATION, layerId = "a").toResourceInfo()
        val interpolationB = VipRecord(VipRecordType.INTERPOLATION, layerId = "b").toResourceInfo()
        assertEquals(interpolationA, interpolationB)
        assertEquals(1, setOf(interpolationA, interpolationB).size)

        val effect = VipRecord(VipRecordType.EFFECT, layerId = "a", childId = "e1", subKey = "pkg", name = "Glow").toResourceInfo()
        val filter = VipRecord(VipRecordType.FILTER, layerId = "b", childId = "f1", subKey = "pkg").toResourceInfo()
        assertEquals("pkg", effect.id)
        assertEquals(effect, filter)
        assertEquals(1, setOf(effect, filter).size)
        assertNotEquals(effect, VipRecord(VipRecordType.EFFECT, subKey = "other").toResourceInfo())

        val font = VipRecord(VipRecordType.FONT, layerId = "t", resourceId = "font-7").toResourceInfo()
        assertEquals("font-7", font.id)
        assertNotEquals(font, VipRecord(VipRecordType.CURVE, subKey = "font-7").toResourceInfo())
    }
}
