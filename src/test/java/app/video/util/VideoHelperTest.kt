/*
 * Hands VideoHelper.buildComposition a map from EntityType to row lists: one composition, track,
 * photo layer, effect, two effect properties and an opacity keyframe, all for project p1. It
 * checks the tree it returns: composition, then track, then layer with content, transform,
 * keyframes and effect. Rows link by guid: the track names c1, the layer t1, the effect L1.
 */
package app.video.util

import app.data.entity.CompositionEntity
import app.data.entity.EffectEntity
import app.data.entity.EffectPropertyEntity
import app.data.entity.KeyframeEntity
import app.data.entity.LayerEntity
import app.data.entity.TrackEntity
import app.timeline2.PhotoContent
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.UIType
import com.renbenix.cyvevia.model.domain.Vector3
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.model.ContentEntity
import us.renbenix.cyvevia.database.model.ContentType
import us.renbenix.cyvevia.database.model.MediaContentEntity
import us.renbenix.cyvevia.database.model.PhotoContentEntity
import us.renbenix.cyvevia.database.model.TransformEntity

/** Opening a saved project rebuilds its composition from the stored rows. */
@RunWith(RobolectricTestRunner::class)
class VideoHelperTest {

    /**
     * Each property row belongs to effect e1 of project p1. The key doubles as its guid, and value
     * is the only field varied, so a null value is what marks a property incomplete.
     */
    private fun property(key: String, value: String?) = EffectPropertyEntity(
        "pkg", key, "e1", key, value, PropertyValueType.FLOAT, true, UIType.RANGE, null, 0,
        "10", "0", "0.5", "1", "10", "0", "p1", null
    )

    @Test
    fun storedRowsBecomeTheLayerTreeAndIncompletePropertiesAreDropped() {
        val content = ContentEntity(
            "res1", ContentType.PHOTO, MediaContentEntity("L1", 0, 100, 50), PhotoContentEntity("/a.png")
        )
        // Layer L1 sits on track t1; the translate string in TransformEntity is parsed into the
        // Vector3 (1, 2, 0) asserted below.
        val layer = LayerEntity(
            "L1", "t1", LayerType.PHOTO, 10, 40, "photo", null, true,
            TransformEntity(translate = "(1.0, 2.0, 0.0)"), 3, 0.5f, 0, content, false, "p1", false
        )
        // The keyframe row, guid L1Opacity and name Opacity at frame 5, ends up on the rebuilt
        // layer's opacity.
        val entities = mapOf(
            EntityType.COMPOSITION to listOf(CompositionEntity("c1", "p1", "p1", "main")),
            EntityType.TRACK to listOf(TrackEntity("t1", "c1", 0, TrackType.OTHER, true, "p1")),
            EntityType.LAYER to listOf(layer),
            EntityType.EFFECT to listOf(EffectEntity("e1", "L1", "pkg", 0, -1, "Blur", "/d", true, true, "p1", null)),
            EntityType.EFFECT_PROPERTY to listOf(property("radius", "3.5"), property("broken", null)),
            EntityType.KEYFRAME to listOf(
                KeyframeEntity("L1Opacity", "Opacity", 5, 100, PropertyValueType.FLOAT, "0.25", .25f, .25f, .75f, .75f, "p1")
            )
        )

        // The returned composition is nullable; !! makes a null result fail the test here rather
        // than later.
        val composition = VideoHelper.buildComposition("p1", entities)!!

        assertEquals("c1", composition.guid)
        val rebuilt = composition.layers!!.single().layerList.single()
        assertEquals("L1", rebuilt.guid)
        assertEquals("/a.png", (rebuilt.content as PhotoContent).path)
        assertEquals(Vector3(1f, 2f, 0f), rebuilt.transform.translate.value)
        assertEquals(listOf(5), rebuilt.blend.opacity.keyFrames.map { it.frameIndex })
        // The property with no stored value is left out rather than filled in.
        val properties = rebuilt.effects!!.single().properties!!
        assertEquals(listOf("radius"), properties.map { it.key })
        assertEquals(FloatPropertyValue(3.5f), properties.single().value)
    }
}
