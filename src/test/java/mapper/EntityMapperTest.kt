/*
 * Checks that a track written as rows by EntityMapper.toEntities and stored in an in-memory Room
 * database comes back equal through VideoHelper.buildComposition. The first test covers a text
 * layer with a translate key frame, blend and blur values, and a nested composition whose photo
 * layer is bound to the text layer. The second covers anchor key frames. In each test, a
 * CompositionEntity row for the root composition is stored next to the mapped rows, and the
 * project is then loaded and rebuilt by its id, "p1".
 */
package mapper

import androidx.room.Room
import app.blend.BlendModeProperty
import app.blend.EffectMode
import app.data.entity.CompositionEntity
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.TextContent
import app.timeline2.Track
import app.timeline2.Transform
import app.transform3.AnchorProperty
import app.transform3.TranslateProperty
import app.video.util.VideoHelper
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import property.shot.ShotAngleProperty
import us.renbenix.cyvevia.database.CyveviaDatabase
import us.renbenix.cyvevia.database.dao.insertEntitiesByType

/** A timeline stored as rows through EntityMapper is rebuilt the same by VideoHelper. */
@RunWith(RobolectricTestRunner::class)
class EntityMapperTest {
    /**
     * The database lives only in memory and is rebuilt for each test instance. Main-thread queries
     * are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CyveviaDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Closing after each test releases the in-memory database, so no data carries over between
     * tests.
     */
    @After
    fun close() = db.close()

    @Test
    fun timelineWithNestedCompositionSurvivesTheDatabase() = runBlocking {
        // The text carries "Hi", a font file, several styled values and a red character colour (1,
        // 0, 0, 1). The test later compares the content string and this colour.
        val text = TextContent(
            "res1", TextStyleValue("Hi", 1), TextFontValue("f.ttf"), TextStyleValue("", 3), TextStyleValue("", 2),
            TextStyleValue(230, 4), TextStyleValue(325, 5), TextStyleValue(1f, 0f, 0f, 1f), TextStyleValue(10f, 10f),
            false, "Title"
        )
        // The translate property has a resting value of (1, 2, 0) and one key frame at frame 4
        // with the value (5, 6, 0), so both the base value and the key frame list must survive
        // storage.
        val moved = Transform(translate = TranslateProperty(1f, 2f, 0f, listOf(KeyFrame(frameIndex = 4, value = Vector3(5f, 6f, 0f)))))
        // The fourth and fifth arguments are the start frame, 10, and the frame count, 60, which
        // the test reads back as a pair.
        val textLayer = Layer2(
            "L1", LayerType.TEXT, "Title", 10, 60, true, text, null, moved,
            BlendProperties(BlendModeProperty(2), EffectMode(0.5f)), BlurProperties(ShotAngleProperty(3)), null, false
        )
        // The twelfth argument, "L1", binds this photo layer to the text layer, and it must
        // survive even though the photo sits inside a nested composition.
        val photo = Layer2(
            "L2", LayerType.PHOTO, "Pic", 0, 30, true, PhotoContent("/p.png", null, 0, 64, 48, "img1", "L2"),
            null, Transform(), BlendProperties(), BlurProperties(), "L1", false
        )
        // The nested composition C2 has a track of its own, so the mapper has to write rows at two
        // depths and the builder has to put them back in the right parents.
        val nested = CompositionLayer("C2", "Inner", 5, 30, layers = listOf(Track("t2", true, TrackType.OTHER, mapOf("L2" to photo))))
        val track = Track("t1", true, TrackType.OTHER, linkedMapOf("L1" to textLayer, "C2" to nested))

        val dao = db.projectDao
        // The track's rows are attached to composition C1 at index 0. The root CompositionEntity
        // is added by hand because toEntities maps only the track.
        val rows = listOf(CompositionEntity("C1", "p1", "p1", "Main")) + EntityMapper.toEntities(track, "p1", "C1", 0)
        // insertEntitiesByType reports whether the insert succeeded, so a false result stops the
        // test before the reload.
        assertTrue(dao.insertEntitiesByType(rows))

        // The root composition is expected to hold exactly one track: single() fails if the rows
        // came back as more tracks or as none.
        val root = VideoHelper.buildComposition("p1", dao.loadProjectEntities("p1"))!!
        val back = root.layers!!.single()
        val l1 = back.layers!!.getValue("L1")
        assertEquals(10 to 60, l1.startFrame to l1.frameCount)
        assertEquals(Vector3(1f, 2f, 0f), l1.transform.translate.value)
        assertEquals(Vector3(5f, 6f, 0f), l1.transform.translate.keyFrames.single().value)
        assertEquals(textLayer.blend.opacity.value, l1.blend.opacity.value)
        assertEquals(textLayer.blur.degree.value, l1.blur.degree.value)
        assertEquals(text.content.value, (l1.content as TextContent).content.value)
        assertEquals(text.characterColor.value, (l1.content as TextContent).characterColor.value)

        // C2 must come back as a CompositionLayer, and its own track and layer must be rebuilt
        // under it.
        val c2 = back.layers!!.getValue("C2") as CompositionLayer
        val l2 = c2.layers!!.single().layers!!.getValue("L2")
        assertEquals("L1", l2.bind)
        assertEquals("/p.png" to "img1", (l2.content as PhotoContent).path to (l2.content as PhotoContent).resourceId)
    }

    /** A layer's anchor animation is stored with it and comes back when the timeline is rebuilt. */
    @Test
    fun anchorKeyFramesSurviveTheDatabase() = runBlocking {
        // There are two anchor key frames, at frames 0 and 8, with different values, so losing or
        // duplicating one changes the list.
        val frames = listOf(KeyFrame(frameIndex = 0, value = Vector2(0.5f, 0.5f)), KeyFrame(frameIndex = 8, value = Vector2(0.2f, 0.7f)))
        val photo = Layer2(
            "L3", LayerType.PHOTO, "Pic", 0, 30, true, PhotoContent("/p.png", null, 0, 64, 48, "img1", "L3"),
            null, Transform(anchor = AnchorProperty(0.5f, 0.5f, frames)), BlendProperties(), BlurProperties(), null, false
        )
        val track = Track("t1", true, TrackType.OTHER, mapOf("L3" to photo))
        assertTrue(db.projectDao.insertEntitiesByType(listOf(CompositionEntity("C1", "p1", "p1", "Main")) + EntityMapper.toEntities(track, "p1", "C1", 0)))

        val back = VideoHelper.buildComposition("p1", db.projectDao.loadProjectEntities("p1"))!!.layers!!.single().layers!!.getValue("L3")
        // The reloaded key frames are sorted before comparing, so the check does not depend on the
        // order the rows come back in.
        assertEquals(frames.map { it.value }, back.transform.anchor.keyFrames.sorted().map { it.value })
    }
}
