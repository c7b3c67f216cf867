package app.layer

import ai.cyvevia.video.editor.viprecord.VipRecordType
import com.google.firebase.crashlytics.internal.common.A
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vip.VipRecord

/** VIP-only resources used in a project are recorded; removal narrows by layer and effect. */
@RunWith(RobolectricTestRunner::class)
class VipRecordManagerTest {

    @Test
    fun recordsAreKeptOnceAndRemovedByScope() {
        val manager = VipRecordManager(A(6))
        manager.addRecord(VipRecord(VipRecordType.EFFECT, "l1", "e1", subKey = "glow"))
        manager.addRecord(VipRecord(VipRecordType.EFFECT, "l1", "e1", subKey = "glow", name = "other name"))
        manager.addRecord(VipRecord(VipRecordType.EFFECT, "l1", "e2", subKey = "blur"))
        manager.addRecord(VipRecord(VipRecordType.EFFECT, "l2", "e3", subKey = "glow"))
        manager.addRecord(VipRecord(VipRecordType.FONT, "l1", resourceId = "f1"))
        assertEquals(4, manager.recordsFlow.value.size)

        // one effect of one layer
        manager.removeRecord(VipRecord(VipRecordType.EFFECT, "l1", "e2"))
        assertEquals(3, manager.recordsFlow.value.size)

        // the type within one layer: the font of l1 stays
        manager.removeRecord(VipRecord(VipRecordType.EFFECT, "l1"))
        assertEquals(listOf("e3", null), manager.recordsFlow.value.map { it.childId })

        // the type everywhere
        manager.removeRecord(VipRecord(VipRecordType.EFFECT))
        assertEquals(listOf(VipRecordType.FONT), manager.recordsFlow.value.map { it.vipRecordType })
    }
}
