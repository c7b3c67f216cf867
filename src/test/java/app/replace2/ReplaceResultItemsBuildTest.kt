/*
 * Builds a ReplaceTargets with two media slots on two layers and runs ReplaceResultItems.build
 * over it. It checks that groups follow the layer list order, that a slot with a media id counts
 * as replaced, and which slot the selection pair marks.
 */
package app.replace2

import android.net.Uri
import app.replace3.MediaReplaceTarget
import app.replace3.ReplaceLayer
import app.replace3.ReplaceMedia
import app.replace3.ReplaceTargets
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.model.ReplaceResourceType
import us.renbenix.cyvevia.repository.model.ReplaceType

@RunWith(RobolectricTestRunner::class)
class ReplaceResultItemsBuildTest {

    /**
     * Every slot is a 60-frame video layer at 30 fps; a null mediaId also leaves resourceUri null,
     * so slot b has no media at all.
     */
    private fun slot(guid: String, mediaId: Long?) = ReplaceMedia(
        layerGuid = guid, layerFrameCount = 60, mediaFrameCount = 60, remapMinFrameValue = 0, fps = 30,
        resourceUri = mediaId?.let { Uri.parse("content://media/$it") }, mediaId = mediaId,
        gridType = ReplaceResourceType.VIDEO, resourceType = ReplaceResourceType.VIDEO, action = emptySet(),
        groupId = null, replaceOffsetFrame = null, speedControl = null, size = null, isExplained = false,
    )

    @Test
    fun groupsSlotsByLayerAndMarksTheSelectedOne() {
        val targets = ReplaceTargets(
            templateId = "t", cloudTemplateId = "c", templateFps = 30, warningPreRender = false, hasComposition = true,
            groups = emptyMap(),
            replaceTargets = mapOf(ReplaceType.MEDIA to MediaReplaceTarget(mapOf("a" to slot("a", 7L), "b" to slot("b", null)), 2)),
            replaceLayerList = listOf(ReplaceLayer(0, "a", ReplaceType.MEDIA), ReplaceLayer(30, "b", ReplaceType.MEDIA)),
            extraInfo = null,
        )
        // Going by the asserts, the pair 1 to 0 picks group 1, item 0: slot b's only item.
        val groups = ReplaceResultItems().build(targets, 1 to 0)
        assertEquals(listOf("a", "b"), groups.map { it.layerGuid })
        val first = groups[0].items.single()
        val second = groups[1].items.single()
        assertEquals(true, first.isReplaced)
        assertEquals(false, first.isSelected)
        // 60 frames over 30 fps gives 2 seconds.
        assertEquals(2f, first.duration)
        assertEquals(false, second.isReplaced)
        assertEquals(true, second.isSelected)
    }
}
