package ai.cyvevia.video.output

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.Shown
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.preset.PresetPanelCreateFragment
import ai.cyvevia.video.editor.preset.PresetPanelFragment
import app.media2.TestMedia
import app.network.TestNetwork
import app.network.signIn
import app.user.AccountSession
import java.io.File
import javax.imageio.ImageIO
import javax.imageio.metadata.IIOMetadataNode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * In the editor of a project that the test makes, with a 4 s video, the preset panel's "more"
 * puts the tracks in restrictive select; the adjust layer (from an effect package, lasting as long
 * as the video) selected and confirmed is exported as a GIF that the BurstLinker stand-in writes.
 */
@RunWith(RobolectricTestRunner::class)
class ExportGifTest {

    @After
    fun end() {
        EditorWithVideo.close()
        runBlocking { AccountSession.logout() }
    }

    @Test
    fun presetMoreExportsTheSelectedAdjustLayerAsAGif() {
        signIn(TestNetwork.install(RuntimeEnvironment.getApplication()), "13800008383")
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        // With no layer selected the package comes as an adjust layer, from the playhead (0) to the video's end.
        model.clearSelection()
        val adjust = GlowPackage.failingOnCrash { GlowPackage.addAsAdjustLayer(editor) }
        assertEquals(EditorWithVideo.SECONDS * 30, adjust.frameCount)
        // The layer tools act on the selected layer: the adjust layer, tapped on its track.
        model.selectLayer(adjust.guid)
        idle { model.currentLayer?.guid == adjust.guid }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.PRESET)
        var create: PresetPanelCreateFragment? = null
        idle {
            val panel = editor.childFragmentManager.findFragmentById(R.id.preset_container) as PresetPanelFragment?
            create = panel?.childFragmentManager?.fragments?.filterIsInstance<PresetPanelCreateFragment>()?.firstOrNull()?.takeIf { it.isResumed }
            create != null
        }
        // The list's header is the "more" (create) entry.
        val list = create!!.binding.presetListView.recyclerView
        idle { list.adapter != null }
        val adapter = list.adapter!!
        val more = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(more, 0)
        more.itemView.performClick()
        idle { model.trackListMode.value == TrackListMode.PresetRestrictiveSelect }
        // The track's tap in restrictive select selects the adjust layer (EditorTrackCallback).
        model.updateLayers(true, adjust.guid)
        idle { model.findAdjustLayer()?.guid == adjust.guid }
        // The operator row's confirm (the row itself, TrackListModeLambda, stays out of the build).
        editor.keyframeLazy.value.onConfirm()
        // The export's SuccessStatus lasts only until the main looper runs: the editor's collector
        // (EditorEventCollector2) dismisses the GIF's dialog and resets it. What stays is the
        // create-preset sheet's state that the success sets (EditorCompletionCallback): Shown, with
        // the GIF as its cover.
        idle { model.savePreviewState.value is Shown }
        val gif = File((model.savePreviewState.value as Shown).info.coverPath!!)
        // The GIF encoder's frames are 1080 wide, the height kept to the project's 1280x720 and even
        // (VideoFrameEncoder: 720 * 1080 / 1280 = 607 gives 606); the layer's frames, at most 3 s at 30 fps.
        assertEquals(listOf("gif", "1080", "606", "90"), TestMedia.videoStream(gif))
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        ImageIO.createImageInputStream(gif).use { input ->
            reader.input = input
            val control = (reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0") as IIOMetadataNode)
                .getElementsByTagName("GraphicControlExtension").item(0) as IIOMetadataNode
            // A frame at 30 fps lasts 33 ms, which the GIF keeps in hundredths of a second.
            assertEquals("3", control.getAttribute("delayTime"))
        }
    }
}
