package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.album.AlbumActivity
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.main.finishOpsStoreEdits
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.replace2.ResourcePickerHelper
import app.timeline2.Layer2
import app.user.AccountSession
import com.renbenix.cyvevia.model.domain.LayerType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/**
 * The editor's preset panel, opened by the layer tools' preset on a photo layer of a
 * project that the test makes, as a signed-in user, with its own pages (create, import) first; the
 * create page lists the account's own preset once, and deletes it; the server's categories follow
 * as tabs: the official ones that the editor's preload stored, then the plaza's, each listing the
 * presets placed in it.
 */
@RunWith(RobolectricTestRunner::class)
class PresetPanelTest {

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    @After
    fun freshInstallAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*mediaPermissions)
        finishOpsStoreEdits()
        runBlocking { AccountSession.logout() }
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun layerToolsPresetOpensThePanelOnItsOwnPages() {
        val server = signedIn("13800005555")
        val presetId = myPreset(server, "Zoom")

        // The layer tools' preset opens the panel: the create and import pages lead its tabs.
        val panel = openPanelOnPhoto()
        idle("tabs") { panel.binding.tabLayout.tabCount >= 2 }
        assertEquals(listOf(CreateTab.CREATE, ImportTab.IMPORT), panel.pagerAdapter!!.presetRepository.take(2))
        // The sheet opens up to its place under the play bar, and peeks 120dp lower, under the preset track.
        val place = panel.requireView().height
        assertTrue(place > 0)
        assertEquals(listOf(place, place - 120), listOf(panel.bottomSheetBehavior.maxHeight, panel.bottomSheetBehavior.peekHeight))
        val create = await("create page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelCreateFragment>().firstOrNull()?.takeIf { it.isResumed } }

        // The create page lists the account's presets from the server once, after its header icon
        // (the scroll stops at the empty page past the end).
        val list = create.binding.presetListView.recyclerView
        idle("my presets listed") { create.adapter.itemCount == 1 && create.pageViewModel.presetLoader.loadMoreJob?.isActive != true }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(listOf(presetId), create.adapter.items.map { it.id })
        assertEquals("Zoom", create.adapter.items[0].name)

        // A long press on my preset offers its deletion; once confirmed the server hides it and the list loses it.
        deleteByLongPress(list)
        idle("deleted on the server") { server.presets.hidden.containsKey(presetId) }
        idle("list without it") { create.adapter.itemCount == 0 }
    }

    @Test
    fun thePlazaCategoriesAreTabsThatListTheirPresets() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*mediaPermissions)
        val server = TestNetwork.install(app)
        // The server's preset plaza: a top category and its sub-category, which holds another user's preset.
        server.presets.category("kol", "Creators", null)
        server.presets.category("kol-motion", "Motion", "kol")
        val presetId = published(server, "kol-user", "Swing", "kol")
        server.presets.feature("kol-motion", presetId)
        // The ops "Preset" position: an official preset, filed in the top category.
        val ops = server.materialPositions
        ops.plans["materials/Preset"] = """{"id":"preset","name":"Preset","period":{"begin":0,"end":0},"items":[""" +
            """{"id":"op-1","categoryId":"kol","version":"1","hash":"h","trackId":"t","fieldCode":"M00009","relevancy":[]}]}"""
        fun file(name: String) = """{"expire":0,"ext":"${name.substringAfter('.')}","size":1,"url":"https://cdn.example/$name"}"""
        synchronized(ops.materials) {
            ops.materials["op-1-1"] = """{"id":"op-1","version":"1","hash":"h","name":"Drop","isVip":false,""" +
                """"period":{"begin":0,"end":0},"fieldCode":"M00009","title":"Drop in","author":"Cyvevia","bestTime":"1",""" +
                """"durationTime":"1","shortestTime":"0.5","preinstallType":"entrance",""" +
                """"fengmiantu":${file("drop.png")},"yushebao":${file("drop.json")}}"""
        }
        try {
            val panel = openPanelOnPhoto()

            // The official categories, which the editor's preload stored from the server, follow the
            // create and import tabs; then the plaza's sub-category (a top category is no plaza tab).
            idle("tabs") { panel.binding.tabLayout.tabCount == 5 }
            assertEquals(listOf("Creators", "Motion", "Motion"), (2..4).map { panel.getLabel(it) })
            assertEquals(listOf("kol", "kol-motion", "kol-motion"), (2..4).map { panel.getCategoryKey(it) })
            assertTrue(panel.pagerAdapter!!.presetRepository[4] is PresetUgcCategoryItem)
            // The official tab lists the position's preset that the preload stored under its category.
            panel.binding.tabLayout.getTabAt(2)!!.select()
            val official = await("official page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelRemoteFragment>().firstOrNull { it.isResumed && it.arguments?.getInt("key_category_type") == 0 } }
            idle("official preset listed") { official.adapter.items.isNotEmpty() }
            assertEquals(listOf("op-1" to "Drop in"), official.adapter.items.map { it.id to it.name })
            panel.binding.tabLayout.getTabAt(4)!!.select()
            val page = await("plaza page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelRemoteFragment>().firstOrNull { it.isResumed && it.arguments?.getInt("key_category_type") == 1 } }
            idle("plaza preset listed") { page.adapter.items.isNotEmpty() }
            assertEquals(listOf(presetId), page.adapter.items.map { it.id })
            assertEquals("Swing", page.adapter.items[0].name)
        } finally {
            server.presets.categories.clear()
            server.presets.featured.clear()
            ops.plans.remove("materials/Preset")
            synchronized(ops.materials) { ops.materials.remove("op-1-1") }
        }
    }

    /**
     * The login gates of my presets (create, share) and of the preset import: to a user who is not
     * logged in, the create and import pages show the login entry instead of their lists, and the
     * import page's entry opens the login sheet.
     */
    @Test
    fun aUserWhoIsNotLoggedInIsSentToLogin() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*mediaPermissions)
        TestNetwork.install(app)
        runBlocking { AccountSession.logout() }
        val panel = openPanelOnPhoto()
        val create = await("create page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelCreateFragment>().firstOrNull()?.takeIf { it.isResumed } }
        idle("create page's login entry") { create.loginEntryView.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.GONE, create.listView.visibility)
        // The selected tab, the close button and the login entry read in the light colour of the sheet's "More presets".
        val tab = panel.binding.tabLayout.getTabAt(0)!!.customView as ai.cyvevia.video.editor.preset.view.PresetTabView
        val light = panel.binding.moteText.currentTextColor
        assertEquals(listOf(light, light, light), listOf(tab.binding.title.currentTextColor, panel.binding.close.imageTintList?.defaultColor, create.loginEntryView.loginButton.currentTextColor))

        panel.binding.tabLayout.getTabAt(1)!!.select()
        val importPage = await("import page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelImportFragment>().firstOrNull()?.takeIf { it.isResumed } }
        idle("import page's login entry") { importPage.loginEntryView.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.GONE, importPage.listView.visibility)
        importPage.loginEntryView.loginButton.performClick()
        await("login sheet") { (importPage.childFragmentManager.findFragmentByTag("login") as ai.cyvevia.video.login.ThirdAuthLoginFragment?)?.takeIf { it.isResumed } }
        // No code was asked for.
        assertEquals(null, importPage.childFragmentManager.findFragmentByTag("queryDialog"))
    }

    /**
     * A preset tapped on its page is downloaded and goes on the selected layer, from the
     * playhead for its own length; the panel's confirm keeps it.
     */
    @Test
    fun aTappedPresetGoesOnTheSelectedLayer() {
        val server = signedIn("13800007777")
        val presetId = myPreset(server, "Tilt")
        val panel = openPanelOnPhoto()
        val model = (panel.parentFragment as EditorFragment).editorViewModel
        val create = await("create page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelCreateFragment>().firstOrNull()?.takeIf { it.isResumed } }
        idle("my presets listed") { create.adapter.itemCount == 1 }
        assertEquals(listOf(presetId), create.adapter.items.map { it.id })

        await("preset item") { create.binding.presetListView.recyclerView.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        // Its package (1 s) goes on the photo from the playhead (0) for 30 frames at 30 fps.
        val applied = await("applied") { model.presetState.value }
        assertEquals(0..29, applied.range)
        assertTrue(model.presetApplyJob != null)

        // Confirm keeps it (a history step) and closes the panel.
        panel.binding.confirm.performClick()
        idle("kept") { model.presetApplyJob == null && !model.presetPanelVisible.value }
        assertEquals(null, model.presetState.value)
    }

    /** The panel closed instead of confirmed takes the tapped preset off the layer again. */
    @Test
    fun aTappedPresetIsTakenOffWhenThePanelCloses() {
        val server = signedIn("13800007778")
        // Its layer turns the photo by 30 degrees.
        myPreset(server, "Turn", """[{"name":"Rotation","valueType":101,"value":{"x":0.0,"y":0.0,"z":30.0}}]""")
        val panel = openPanelOnPhoto()
        val editor = panel.parentFragment as EditorFragment
        val model = editor.editorViewModel
        fun layers() = rootLayers(editor).map { listOf(it.guid, it.startFrame, it.frameCount, it.transform) }
        val before = layers()
        tapMyOnlyPreset(panel)
        await("applied") { model.presetState.value }
        idle("on the layer") { layers() != before }

        panel.binding.close.performClick()
        idle("taken off") { model.presetApplyJob == null && model.presetState.value == null && layers() == before }
    }

    /** A preset whose layer carries an effect package of the catalogue puts that effect on the layer with it. */
    @Test
    fun aPresetsEffectGoesOnTheLayer() {
        val server = signedIn("13800007782")
        GlowPackage.publish()
        myPreset(server, "Glow", effects = """[{"enable":true,"serverId":"glow","versionId":"glow-v1","properties":[]}]""")
        val panel = openPanelOnPhoto()
        val editor = panel.parentFragment as EditorFragment
        tapMyOnlyPreset(panel)
        await("applied") { editor.editorViewModel.presetState.value }
        idle("glow on the photo") { rootLayers(editor).single { it.type == LayerType.PHOTO }.effects.orEmpty().map { it.effectKey } == listOf(GlowPackage.KEY) }
    }

    /** The create page's OK applies the selected preset, as the panel's confirm does. */
    @Test
    fun theCreatePagesOkAppliesTheSelectedPreset() {
        val server = signedIn("13800007779")
        myPreset(server, "Pan")
        val panel = openPanelOnPhoto()
        val model = (panel.parentFragment as EditorFragment).editorViewModel
        val create = tapMyOnlyPreset(panel)
        await("applied") { model.presetState.value }

        create.binding.toolbarHolder.findViewById<android.view.View>(R.id.okButton).performClick()
        idle("kept") { model.presetApplyJob == null && !model.presetPanelVisible.value }
    }

    /** A preset of the first format, whose blend keeps the default mode (the string "null"), goes on the layer too. */
    @Test
    fun aFirstFormatPresetWithTheDefaultModeIsApplied() {
        val server = signedIn("13800007780")
        myPreset(server, "Old")
        server.cdn.files["presets/Old.json"] = ("""{"duration":1.0,"tracks":[{"elements":[{"type":"0","id":"e1","duration":1.0,""" +
            """"blend":[{"parameters":[{"pkgParamKey":"_Mode","pkgParamType":8,"valueType":5,"paramValue":"null"}]}]}]}]}""").toByteArray()
        val panel = openPanelOnPhoto()
        tapMyOnlyPreset(panel)
        await("applied") { (panel.parentFragment as EditorFragment).editorViewModel.presetState.value }
    }

    /** Taps the one preset that the panel's create page lists (its row after the create icon); gives that page. */
    private fun tapMyOnlyPreset(panel: PresetPanelFragment): PresetPanelCreateFragment {
        val create = await("create page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelCreateFragment>().firstOrNull()?.takeIf { it.isResumed } }
        idle("my presets listed") { create.adapter.itemCount == 1 }
        await("preset item") { create.binding.presetListView.recyclerView.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        return create
    }

    /**
     * The import page's entry asks for a preset's code or link; the
     * link of a preset that another user shared brings up its detail, whose use imports it, and the
     * import page lists it.
     */
    @Test
    fun aPresetImportedByItsLinkIsListedOnTheImportPage() {
        val server = signedIn("13800006666")
        val (importPage, presetId) = importByLink(server)
        assertEquals("Swing", importPage.adapter.items[0].name)
    }

    /**
     * On the import page, a long press on an imported preset deletes it there (it leaves the
     * database's imports and the list); the other user's preset stays on the server.
     */
    @Test
    fun aLongPressDeletesAnImportedPresetFromTheImportPage() {
        val server = signedIn("13800006667")
        val (importPage, presetId) = importByLink(server)
        deleteByLongPress(importPage.binding.presetListView.recyclerView)
        val graph = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl
        val imports = graph.importPresetDaoProvider.get() as us.renbenix.cyvevia.database.dao.ImportPresetDao
        idle("gone from the imports") { runBlocking { imports.observeImportPresets().first() }.isNullOrEmpty() }
        idle("list without it") { importPage.adapter.itemCount == 0 }
        assertEquals(false, server.presets.hidden.containsKey(presetId))
    }

    /** A long press on the list's first preset, its popup's delete and the prompt's confirm, as the user deletes it. */
    private fun deleteByLongPress(list: androidx.recyclerview.widget.RecyclerView) {
        await("preset item") { list.findViewHolderForAdapterPosition(1) }.itemView.performLongClick()
        val popup = await("delete popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        popup.contentView.performClick()
        val confirm = await("delete prompt") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        confirm.findViewById<android.view.View>(R.id.confirmBt).performClick()
    }

    /** Another user's preset imported by its short link from the import page's entry: the page, which lists it, and its id. */
    private fun importByLink(server: StubServer): Pair<PresetPanelImportFragment, String> {
        val presetId = published(server, "kol-user", "Swing", "kol")
        // Its short link, as the share step makes one.
        server.cloudProjects.shortLinks["PSWING"] = arrayOf(presetId, "preset", "app")
        val panel = openPanelOnPhoto()
        idle("tabs") { panel.binding.tabLayout.tabCount >= 2 }
        panel.binding.tabLayout.getTabAt(1)!!.select()
        val importPage = await("import page") { panel.childFragmentManager.fragments.filterIsInstance<PresetPanelImportFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // Nothing imported yet: once the list has loaded, the empty page shows its import button.
        idle("empty page") { importPage.pageViewModel.presetLoader.refreshJob?.isCompleted == true && importPage.binding.button.isShown }
        importPage.binding.button.performClick()
        val query = await("query dialog") { (importPage.childFragmentManager.findFragmentByTag("queryDialog") as QueryTemplateDialog?)?.takeIf { it.isResumed } }
        query.binding.editText.setText(server.url() + "s/PSWING")
        query.binding.submit.performClick()
        val detail = await("detail") { (importPage.childFragmentManager.findFragmentByTag("detailDialog") as TemplateDetailDialog?)?.takeIf { it.isResumed } }
        detail.binding.applyButton.performClick()
        idle("added") { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.str_added_preset_to_import) }
        idle("listed") { importPage.adapter.items.map { it.id } == listOf(presetId) }
        return importPage to presetId
    }

    /** The preset panel, opened by the layer tools' preset on a photo layer of a project that the test makes. */
    private fun openPanelOnPhoto(): PresetPanelFragment {
        val editor = openEditor()
        val model = editor.editorViewModel
        val photo = addPhoto(editor)
        model.selectLayer(photo.guid)
        idle("layer selected") { model.currentLayer?.guid == photo.guid }
        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.PRESET)
        return await("panel") { (editor.childFragmentManager.findFragmentById(R.id.preset_container) as PresetPanelFragment?)?.takeIf { it.isResumed } }
    }

    /**
     * A preset of the account's own, made on another device: its package (the preset's tracks) on
     * the CDN, its entry on the server, in the JSON forms that the program reads ("yushebao" is the
     * package, "fengmiantu" the cover).
     */
    private fun myPreset(server: StubServer, name: String, transform: String = "[]", effects: String = "[]"): String =
        published(server, AccountSession.getAccount()!!.data!!.userId, name, "me", transform, effects)

    /** A preset that the user [userId] published (its package on the CDN), as [myPreset] describes it. */
    private fun published(server: StubServer, userId: String, name: String, author: String, transform: String = "[]", effects: String = "[]"): String {
        server.cdn.files["presets/$name.json"] = ("""{"version":3,"duration":1.0,"fps":30,"mode":0,"tracks":[{"isPrimary":true,"id":"t1",""" +
            """"layers":[{"id":"l1","start":0.0,"duration":1.0,"transfrom":$transform,"blend":[],"effects":$effects}]}]}""").toByteArray()
        val url = server.url() + "cdn/presets/$name.json"
        val content = """{"id":"","type":"M00009","base":{"id":"$name","name":"$name","title":"$name","author":"$author",""" +
            """"durationTime":"1.0","bestTime":"1.0","shortestTime":"1.0","frameSize":"1280x720","fps":30,"isPay":false,"isRemote":true,""" +
            """"yushebao":{"size":1,"url":"$url"},"fengmiantu":{"size":1,"url":""},"price":0,"presetDes":"","version":"1"}}"""
        return server.presets.publish(userId, name, author, content)
    }

    /** The server replacement, with the account of [phone] signed in, and the album's permissions granted. */
    private fun signedIn(phone: String): StubServer {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)
        return TestNetwork.install(RuntimeEnvironment.getApplication()).also { signIn(it, phone) }
    }

    /** The signed-in account (SMS login through the program's own API). */
    private fun signIn(server: StubServer, phone: String) {
        val user = runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, server.user.lastCode(phone))).first()
        }
        runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE)) }
    }

    /** The function list's media, answered as the album answers: a photo that ffmpeg made, prepared by the album's picker helper. */
    private fun addPhoto(editor: EditorFragment): Layer2 {
        val app = RuntimeEnvironment.getApplication()
        val list = editor.binding.functionList
        val adapter = list.adapter!!
        val position = editor.editorViewModel.toolbarItems.value.indexOfFirst { it.type == FunctionType.MEDIA }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
        val started = shadowOf(editor.requireActivity()).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, started.intent.component!!.className)
        val photo = File(app.cacheDir, "orange.png")
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=orange:s=64x48", "-frames:v", "1", photo.path)
            .redirectErrorStream(true).start()
        assertEquals(0, ffmpeg.waitFor())
        val graph = (app as App).generatedComponent() as SingletonComponentImpl
        val helper = ResourcePickerHelper(
            graph.mediaExplorerProvider.get(), graph.mediaPreparationProvider.get(),
            graph.projectMediaMappingSnapshotRepositoryProvider.get()
        )
        val picked = runBlocking {
            ResourcePickerHelper.startPicking(helper, Uri.fromFile(photo), {}, {}, 0L, 0L, false, editor.editorViewModel.projectId)
        }!!
        shadowOf(editor.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra("medias", picked))
        return await("photo layer") { rootLayers(editor).firstOrNull { it.type == LayerType.PHOTO } }
    }

    private fun rootLayers(editor: EditorFragment): List<Layer2> =
        editor.editorViewModel.getCurrentComposition()?.layers.orEmpty().flatMap { it.layerList }

    /** Makes a project through the program's repository and opens it from Home's project list. */
    private fun openEditor(): EditorFragment = openEditorFromHome("Presets")

    private fun <T : Any> await(what: String, value: () -> T?): T {
        idle(what) { value() != null }
        return value()!!
    }

    private fun idle(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < end)
        assertTrue("timed out: $what; last toast: " + ShadowToast.getTextOfLatestToast(), done())
    }
}
