package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.view.input.CompositionalInputTextView
import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.TestNetwork
import app.network.signIn
import app.overlay.PresetOverlay
import app.user.AccountSession
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * In the editor of a project that the test makes, a video with an adjust layer (an effect
 * package) over it; the preset panel's "more" picks the video, the adjust layer is tapped on its
 * track and confirmed: its GIF is the cover of the "create preset" sheet, whose create puts the
 * preset (the video's layer with the adjust layer) on the server; "create and share" shows its
 * share card, whose "change info" edits the preset (which the panel's page of my presets then shows)
 * and shares it again.
 */
@RunWith(RobolectricTestRunner::class)
class PresetCreateTest {

    @After
    fun end() {
        EditorWithVideo.close()
        runBlocking { AccountSession.logout() }
    }

    @Test
    fun createPutsThePresetOfTheLayerOnTheServer() = GlowPackage.failingOnCrash {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        signIn(server, "13800002501")
        val editor = EditorWithVideo.open()
        val sheet = openCreateSheet(editor)
        // A new preset waits for its name.
        assertFalse(sheet.binding.tvCreate.isEnabled)
        type(sheet.binding.titleContainer, "Glow pulse")
        type(sheet.binding.descContainer, "A soft glow")
        assertTrue(sheet.binding.tvCreate.isEnabled)
        sheet.binding.tvCreate.performClick()

        idle({ state(editor) }) { mine(server).isNotEmpty() && editor.createPresetOverlay == null }
        val made = mine(server).single()
        assertEquals("Glow pulse", made.name)
        assertEquals("A soft glow", made.comment)
        // Its cover is the layer's GIF, its package holds the glow of the adjust layer; the tracks are back to normal.
        assertEquals("GIF89a", String(cdnFile(server, made.cover).copyOf(6)))
        val content = JSONObject(JSONObject("{\"c\":\"" + made.jsonContent + "\"}").getString("c"))
        val tracks = JSONObject(String(cdnFile(server, content.getJSONObject("base").getJSONObject("yushebao").getString("url")))).getJSONArray("tracks")
        assertEquals("VIDEO", tracks.getJSONObject(0).getJSONArray("layers").getJSONObject(0).getString("type"))
        val adjustLayer = tracks.getJSONObject(1).getJSONArray("layers").getJSONObject(0)
        assertEquals("ADJUST", adjustLayer.getString("type"))
        assertEquals("glow", adjustLayer.getJSONArray("effects").getJSONObject(0).getString("serverId"))
        assertEquals(TrackListMode.Normal, editor.editorViewModel.trackListMode.value)
    }

    @Test
    fun createAndShareShowsTheCardWhoseChangeInfoEditsThePreset() = GlowPackage.failingOnCrash {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        signIn(server, "13800002502")
        val editor = EditorWithVideo.open()
        val activity = editor.requireActivity()
        val sheet = openCreateSheet(editor)
        type(sheet.binding.titleContainer, "Glow pulse")
        sheet.binding.tvCreateAndShare.performClick()

        // The made preset's share card opens, with a short link that the server made.
        var started: android.content.Intent? = null
        idle({ state(editor) }) { started = shadowOf(activity).peekNextStartedActivityForResult()?.intent; started != null }
        started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ShareProjectResultActivity::class.java.name, started!!.component!!.className)
        val card = started!!.getParcelableExtra<ShareProjectInfo>("share_project_result_info") as ShareProjectInfo.Preset
        val made = mine(server).single()
        assertEquals("Glow pulse", card.name)
        // The card's code stands for the preset (the query dialog imports a preset code by it).
        assertEquals(made.id, server.cloudProjects.shortLinks[card.shortLinkCode]!![0])

        // "Change info" on the card goes back to the editor, whose sheet edits that preset.
        val page = Robolectric.buildActivity(ShareProjectResultActivity::class.java, started).setup().get()
        val operations = page.binding.rvOperate
        idle { operations.findViewHolderForAdapterPosition(0) != null }
        operations.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(page.isFinishing)
        shadowOf(activity).receiveResult(started, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle { editor.createPresetOverlay != null }
        val edit = editor.createPresetOverlay!!
        assertEquals("Glow pulse", input(edit.binding.titleContainer).inputContent)
        assertEquals(View.GONE, edit.binding.tvCreate.visibility)
        type(edit.binding.titleContainer, "Glow wave")
        type(edit.binding.descContainer, "Softer")
        edit.binding.tvCreateAndShare.performClick()

        // The server keeps the edit, and the edited preset's card opens again.
        idle({ state(editor) + " name " + made.name }) { made.name == "Glow wave" && shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals("Softer", made.comment)
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("Glow wave", (again.getParcelableExtra<ShareProjectInfo>("share_project_result_info") as ShareProjectInfo.Preset).name)
        assertEquals(listOf(made), mine(server))
        // The panel's page of my presets follows the edit (the edit's presetChangedFlow reloads it).
        val myPage = (editor.childFragmentManager.findFragmentById(R.id.preset_container) as PresetPanelFragment)
            .childFragmentManager.fragments.filterIsInstance<PresetPanelCreateFragment>().single()
        idle { myPage.adapter.items.map { it.name } == listOf("Glow wave") }
        page.finish()
    }

    /**
     * Adds the adjust layer, selects the video again, opens the preset panel and taps its "more";
     * the adjust layer is tapped on its track and the selection confirmed: the sheet that shows.
     */
    private fun openCreateSheet(editor: EditorFragment): PresetOverlay {
        val model = editor.editorViewModel
        val video = EditorWithVideo.video(editor)!!
        model.clearSelection()
        val adjust = GlowPackage.addAsAdjustLayer(editor)
        model.selectLayer(video.guid)
        idle { model.currentLayer?.guid == video.guid }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.PRESET)
        val panel = awaitValue { (editor.childFragmentManager.findFragmentById(R.id.preset_container) as PresetPanelFragment?)?.takeIf { it.isResumed } }
        val page = awaitValue { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelCreateFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // The create page's header is its "more" entry.
        awaitValue { page.binding.presetListView.recyclerView.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // The tracks pick the video; the adjust layer inside its time can be tapped.
        idle { model.trackListMode.value == TrackListMode.PresetRestrictiveSelect && model.selectionState.value?.list == setOf(video.guid) }
        var adjustUi: app.editor.model.LayerUI? = null
        idle {
            adjustUi = model.trackState().tracks.value?.tracks.orEmpty().flatMap { it.layerUIs }.firstOrNull { it.guid == adjust.guid && it.enable }
            adjustUi != null
        }
        editor.binding.trackPanel.trackOperationCallback!!.onTrackSelected(adjustUi)
        idle { model.selectionState.value?.list == setOf(video.guid, adjust.guid) }
        // The operator row's confirm (the row itself, TrackListModeLambda, stays out of the build).
        editor.keyframeLazy.value.onConfirm()
        // The GIF's end (SuccessStatus, which the editor resets at once) shows the sheet with it as the cover.
        idle({ state(editor) }) { editor.createPresetOverlay != null }
        return editor.createPresetOverlay!!
    }

    /** What a wait that timed out saw: the editor's last error and the output status. */
    private fun state(editor: EditorFragment) =
        "error " + editor.editorViewModel.errorFlow.value?.message + ", output " + editor.editorViewModel.outputStatus.value

    /** The signed-in account's presets on the server. */
    private fun mine(server: StubServer) = server.presets.presets.filter { it.userId == AccountSession.getAccount()!!.data!!.userId }

    private fun <T : Any> awaitValue(value: () -> T?): T {
        idle { value() != null }
        return value()!!
    }

    private fun input(container: ConstraintLayout) = container as CompositionalInputTextView

    /** Types [text] into the sheet's input, as the keyboard does. */
    private fun type(container: ConstraintLayout, text: String) {
        input(container).inputTextView.setText(text)
    }

    private fun cdnFile(server: StubServer, url: String): ByteArray =
        server.cdn.files[url.substringAfter("/cdn/")] ?: throw AssertionError("not on the CDN: $url in " + server.cdn.files.keys)
}
