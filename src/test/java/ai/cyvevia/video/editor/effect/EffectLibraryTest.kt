package ai.cyvevia.video.editor.effect

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J56: an effect package of the stored catalogue, picked in the effect panel of the editor of a
 * project that the test makes with no layer selected, is downloaded from the CDN replacement (its
 * meta and data files), built into the local effect library and added as an adjust layer that
 * carries the effect.
 */
@RunWith(RobolectricTestRunner::class)
class EffectLibraryTest {

    @After
    fun end() = EditorSession.end()

    @Test
    fun aPickedPackageIsDownloadedAndAddedAsAnAdjustLayer() {
        val editor = EditorSession.open("Library")
        val adjust = GlowPackage.failingOnCrash { GlowPackage.addAsAdjustLayer(editor) }
        assertEquals(listOf(GlowPackage.KEY), adjust.effects.orEmpty().map { it.effectKey })
        // The downloaded package stands in the local library, named by its catalogue row.
        assertEquals("Glow", runBlocking { GlowPackage.repository.deleteEffect(GlowPackage.KEY) }!!.name)
        // The new layer is selected once the editor has taken it in.
        EditorSession.idle { editor.editorViewModel.currentLayer?.guid == adjust.guid }
    }
}
