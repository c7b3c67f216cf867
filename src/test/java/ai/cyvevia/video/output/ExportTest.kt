package ai.cyvevia.video.output

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.groupTwoEmptyObjects
import app.cyvevia.action.DoubleButtonDialog
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import org.robolectric.shadows.ShadowDialog
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.login.dialog.NewUserLoginWelfareDialogFragment
import ai.cyvevia.video.login.usecase.MobileLoginUseCase
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.video.cyvevia.api.user.UserApi
import app.evnolia.EditorHelper
import ai.cyvevia.video.vip.VipPurchaseActivity
import app.network.TestNetwork
import app.network.signIn
import app.user.AccountSession
import ai.cyvevia.video.settings.redeem.RedeemMemberCoroutine
import Y0.MultiTypeHandler
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.timeline2.NativeProject
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Resolution
import android.provider.MediaStore
import app.media2.TestMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.media.MediaStoreProvider
import java.io.File
import ai.cyvevia.video.main.MainFragment
import androidx.core.view.isVisible
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A project that the run makes, opened in the editor from Home, exported to a video in the gallery and shared; a screenshot of its preview saved. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private lateinit var activity: MainActivity
    private lateinit var editor: EditorFragment

    @Before
    fun openProject() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        editor = openEditorFromHome("Harbour")
        activity = editor.requireActivity() as MainActivity
        idleUntil { editor.editorViewModel.projectLoaded.value != null }
    }

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
        AppPreferences.putBoolean("key_new_user_welfare", false)
        runBlocking { AccountSession.logout() }
    }

    /**
     * A project with a VIP-only effect, exported by a user with no account: the export gate
     * shows the new-user welfare dialog (its sign-in offer) instead, and no video is written.
     */
    @Test
    fun vipEffectProjectOfAUserWithoutAccountGetsTheWelfareDialogAndNoVideo() {
        GlowPackage.addAsAdjustLayer(editor, vip = true)
        idleUntil { editor.editorViewModel.vipRecordManager.recordsFlow.value.isNotEmpty() }
        editor.binding.previewImage.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("welfareDialog") is NewUserLoginWelfareDialogFragment }
        // Shown once: the next export of this user goes to the VIP page.
        assertTrue(AppPreferences.getBoolean("key_new_user_welfare", false))
        assertNoExport()
    }

    /** The same project of a signed-in account that is not VIP and has no free export: the VIP page opens, and no video is written. */
    @Test
    fun vipEffectProjectOfANonVipAccountOpensTheVipPageAndNoVideo() {
        signIn(TestNetwork.install(RuntimeEnvironment.getApplication()), "13800001414")
        GlowPackage.addAsAdjustLayer(editor, vip = true)
        idleUntil { editor.editorViewModel.vipRecordManager.recordsFlow.value.isNotEmpty() }
        editor.binding.previewImage.performClick()
        var started: Intent? = null
        idleUntil {
            started = started ?: shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(VipPurchaseActivity::class.java.name, started!!.component!!.className)
        assertNoExport()
    }

    /** The same project of a VIP account (a membership code that the test gave it) exports, and spends no free export. */
    @Test
    fun vipEffectProjectOfAVipAccountExportsWithoutSpendingAFreeExport() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        signIn(server, "13800001616")
        server.coupons.giveMemberCode("VIP-16", 30, System.currentTimeMillis() + 3_600_000)
        runBlocking { RedeemMemberCoroutine("VIP-16", MultiTypeHandler(0, null, null))() }
        assertTrue(AccountSession.isVipActive())
        val count = AccountSession.getAccountCount()
        GlowPackage.addAsAdjustLayer(editor, vip = true)
        idleUntil { editor.editorViewModel.vipRecordManager.recordsFlow.value.isNotEmpty() }
        editor.binding.previewImage.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
        val share = activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
        assertFalse(share.requireArguments().getBoolean("export_count_consumed"))
        assertEquals(count, AccountSession.getAccountCount())
    }

    /**
     * The same project of a new account, which the phone login gave its sign-up free exports:
     * it exports on one of them, and that one is spent on the server and in the session.
     */
    @Test
    fun vipEffectProjectOfANewAccountExportsOnAFreeExportAndSpendsIt() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        val phone = "13800001515"
        runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            MobileLoginUseCase(EditorHelper(27), editor.editorViewModel.loginUseCase.get()).loginWithPhone(phone, server.user.lastCode(phone))
        }
        val gift = server.exportGifts.registerGift
        assertEquals(gift, AccountSession.getAccountCount())
        GlowPackage.addAsAdjustLayer(editor, vip = true)
        idleUntil { editor.editorViewModel.vipRecordManager.recordsFlow.value.isNotEmpty() }
        editor.binding.previewImage.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
        idleUntil { AccountSession.getAccountCount() == gift - 1 }
        assertEquals(gift - 1, server.exportGifts.balance(AccountSession.getUserName()!!))
        // The share page says that a free export was used, and how many are left.
        val share = activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
        assertTrue(share.requireArguments().getBoolean("export_count_consumed"))
        val hint = share.binding.exportSuccessHint
        idleUntil { hint.visibility == View.VISIBLE }
        assertEquals("Free exports left: ${gift - 1}", hint.findViewById<TextView>(ai.cyvevia.video.R.id.export_success_hint_text3).text.toString())
    }

    private fun assertNoExport() {
        // Two seconds on the main looper: time enough for the export to start.
        val end = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > end }
        // An export sets this at its start (EditorExportCoroutine).
        assertNotEquals(OutputStatusStarted.instance, editor.editorViewModel.outputStatusFlow.value)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("shareFragment"))
        assertTrue(editor.editorViewModel.exportDirectory.listFiles().orEmpty().none { it.extension == "mp4" })
    }

    /** The export button renders the project's frames through the engine into an mp4 that is saved to the gallery, and the share page opens on it. */
    @Test
    fun exportButtonWritesTheProjectToAVideoInTheGallery() {
        // The binding holds the export button (exportBtn) as previewImage.
        assertTrue(editor.binding.previewImage.isEnabled)
        val share = exportToSharePage()
        val uri = share.videoInfo!!.videoPath
        val video = galleryFile(uri)
        // The project's size (1280x720) and its frames (3 s at 30 fps).
        assertEquals(listOf("h264", "1280", "720", "90"), TestMedia.videoStream(video))
    }

    /** The exported video's gallery entry holds the time it was taken, as the gallery sorts by it. */
    @Test
    fun exportedVideoInTheGalleryHoldsItsDateTaken() {
        val before = System.currentTimeMillis()
        val uri = exportToSharePage().videoInfo!!.videoPath
        activity.contentResolver.query(uri, arrayOf("datetaken"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertFalse(it.isNull(0))
            assertTrue(it.getLong(0) >= before)
        }
    }

    /**
     * The export settings open from the editor's resolution button; the resolution picked there
     * is kept in the stored project and shown on the button, and the export is written at it.
     */
    @Test
    fun exportSettingsResolutionIsKeptAndTheExportTakesIt() {
        val model = editor.editorViewModel
        // Once the project's length (3 s) is shown, the export settings button still names the
        // project's resolution, and the length shows beside the playhead's time.
        idleUntil { model.durationState.value == 90 && editor.binding.timeText.text.endsWith(" / 00:03:00") }
        assertEquals("720P", editor.binding.resolutionText.text.toString())
        // The binding holds the export settings button (exportConfigBtn) as toolbarRow.
        editor.binding.toolbarRow.performClick()
        idleUntil { editor.exportConfigPanel.viewOrNull()?.visibility == View.VISIBLE }
        val panel = editor.exportConfigPanel.requireView()
        // A landscape project offers 480P, 720P and 1080P; the project starts at 720P.
        val picker = panel.binding.resolutionPicker
        assertEquals(1, picker.getCurrentSelectIndex())
        picker.findViewWithTag<TextView>(0).performClick()
        idleUntil { model.projectConfigFlow.value.exportResolution == Resolution.SD }
        val stored = runBlocking { model.projectManageRepository.createProjectByType(model.projectId, ProjectType.NATIVE) } as NativeProject
        assertEquals(Resolution.SD, stored.config.exportResolution)
        assertEquals("480P", editor.binding.resolutionText.text.toString())
        // Back closes the panel first; the editor stays.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { !model.exportPanelVisible.value && panel.visibility != View.VISIBLE }
        assertTrue(editor.isAdded)
        editor.binding.previewImage.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("shareFragment") is ShareFragment }
        val share = activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
        // 480P of a 16:9 project: 854x480, all 90 frames.
        assertEquals(listOf("h264", "854", "480", "90"), TestMedia.videoStream(galleryFile(share.videoInfo!!.videoPath)))
    }

    /**
     * A composition that is locked for pre-rendering and has no pre-render yet, selected, asks
     * to be rendered again; confirmed, it is exported as a composition (double width, its own
     * frames) and that video becomes its pre-render.
     */
    @Test
    fun selectedLockedCompositionIsExportedOnConfirmingTheReRenderDialog() {
        val model = editor.editorViewModel
        val group = groupTwoEmptyObjects(editor)
        runBlocking { model.projectEditingRepository.updatePreRender(group.guid, true) }
        model.clearSelection()
        model.selectLayer(group.guid)
        idleUntil { (ShadowDialog.getLatestDialog() as? DoubleButtonDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as DoubleButtonDialog).binding.confirmBt.performClick()
        idleUntil { ((model.findLayerById(group.guid) as? CompositionLayer)?.content as? CompositionContent)?.preRenderVideo != null }
        // The project's 720P doubled in width (the composition's colour and its transparency side by side).
        val video = File(model.exportDirectory, "${group.guid}.mp4")
        assertEquals(listOf("h264", "2560", "720", "${group.frameCount}"), TestMedia.videoStream(video))
    }

    /**
     * The exporting screen's cancel, confirmed in its dialog, stops the export that runs on the
     * engine's encoder session: the screen goes without an "export failed" toast, no share page
     * opens and nothing reaches the gallery; the next export runs to its video.
     */
    @Test
    fun cancelOnTheExportingScreenStopsTheExportAndTheEditorExportsAgain() {
        val videos = MediaStore.Video.Media.getContentUri("external_primary")
        val rowsBefore = galleryRows(videos)
        // The engine is kept busy until the cancel is confirmed.
        val engineBusy = holdEngine()
        editor.binding.previewImage.performClick()
        idleUntil { editor.colorPanelHolder.isShowing() }
        val loading = editor.colorPanelHolder.requireView()
        loading.binding.closeButton.performClick()
        val dialog = loading.cancelDialog!!
        assertTrue(dialog.isShowing)
        dialog.binding.confirmBt.performClick()
        engineBusy.countDown()
        idleUntil { !editor.colorPanelHolder.isShowing() && editor.editorViewModel.outputStatusFlow.value != OutputStatusStarted.instance }
        assertNotEquals(activity.getString(ai.cyvevia.video.R.string.export_failed), ShadowToast.getTextOfLatestToast())
        // Two seconds more on the main looper: time enough for a share page to open.
        val end = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > end }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("shareFragment"))
        assertEquals(rowsBefore, galleryRows(videos))
        val share = exportToSharePage()
        assertEquals(listOf("h264", "1280", "720", "90"), TestMedia.videoStream(galleryFile(share.videoInfo!!.videoPath)))
    }

    /**
     * A resolution picked in the export settings whose short side is over the project's (1080P
     * of a 1280x720 project) shows the too-large warning; one within it takes the warning away.
     */
    @Test
    fun exportSettingsWarnOfAResolutionLargerThanTheProject() {
        editor.binding.toolbarRow.performClick()
        idleUntil { editor.exportConfigPanel.viewOrNull()?.visibility == View.VISIBLE }
        val panel = editor.exportConfigPanel.requireView()
        assertFalse(panel.binding.warningText.isVisible)
        panel.binding.resolutionPicker.findViewWithTag<TextView>(2).performClick()
        idleUntil { panel.binding.warningText.isVisible }
        assertEquals(activity.getString(ai.cyvevia.video.R.string.resolution_too_big_warning), panel.binding.warningText.text.toString())
        panel.binding.resolutionPicker.findViewWithTag<TextView>(1).performClick()
        idleUntil { !panel.binding.warningText.isVisible && !panel.warningShown }
    }

    /** The export settings button tapped again while its panel still folds away opens the panel again. */
    @Test
    fun exportSettingsReopenedWhileClosingStayOpen() {
        editor.binding.toolbarRow.performClick()
        idleUntil { editor.exportConfigPanel.viewOrNull()?.visibility == View.VISIBLE }
        val panel = editor.exportConfigPanel.requireView()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        editor.binding.toolbarRow.performClick()
        // The panel folds away over 200 ms; it is tapped open again half way.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        editor.binding.toolbarRow.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        assertTrue(editor.editorViewModel.exportPanelVisible.value)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(View.GONE, editor.binding.topBar.visibility)
    }

    /**
     * The share page's back button goes back to the editor of the exported project, which exports
     * again: its exporting screen shows in the editor's window and a share page opens again.
     */
    @Test
    fun sharePageBackReturnsToTheEditor() {
        val share = exportToSharePage()
        // The share page has the screen to itself: the editor's view has gone (its exit animation ended),
        // so the editor makes its view again on the way back, and the exporting screen made in the first
        // export has to show in that new view.
        idleUntil { editor.view == null }
        share.binding.home.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("shareFragment") == null && editor.isResumed && editor.view != null }
        assertEquals(editor, activity.supportFragmentManager.findFragmentByTag("edit"))
        assertFalse(editor.colorPanelHolder.isShowing())
        val engineBusy = holdEngine()
        editor.binding.previewImage.performClick()
        idleUntil { editor.editorViewModel.outputStatusFlow.value == OutputStatusStarted.instance && editor.colorPanelHolder.isShowing() }
        assertTrue(editor.colorPanelHolder.requireView().isAttachedToWindow)
        engineBusy.countDown()
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("shareFragment") as? ShareFragment)?.view != null }
    }

    /** The share page's Home button clears the back stack, editor and all, to Home. */
    @Test
    fun sharePageHomeGoesToTheHomePage() {
        exportToSharePage().binding.actionButton.performClick()
        assertBackAtHome()
    }

    /** The share page's Done button ends there too: the back stack is cleared to Home. */
    @Test
    fun sharePageDoneGoesToTheHomePage() {
        exportToSharePage().binding.share.performClick()
        assertBackAtHome()
    }

    /** Keeps the engine busy (as on a device, where an export takes its time) until the latch is counted down. */
    private fun holdEngine(): CountDownLatch = CountDownLatch(1).also { busy ->
        editor.editorViewModel.unityAeController.unityAeEngine.unityScope.launch { busy.await(30, TimeUnit.SECONDS) }
    }

    private fun exportToSharePage(): ShareFragment {
        editor.binding.previewImage.performClick()
        idleUntil { (activity.supportFragmentManager.findFragmentByTag("shareFragment") as? ShareFragment)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("shareFragment") as ShareFragment
    }

    private fun assertBackAtHome() {
        val fragments = activity.supportFragmentManager
        idleUntil { fragments.backStackEntryCount == 0 && fragments.findFragmentByTag("shareFragment") == null && fragments.findFragmentByTag("edit") == null }
        idleUntil { fragments.fragments.any { it is MainFragment && it.isResumed && it.view != null } }
    }

    private fun galleryRows(uri: Uri): Int = activity.contentResolver.query(uri, null, null, null, null)!!.use { it.count }

    /** The share page of an exported video hands its gallery entry to the system's share sheet. */
    @Test
    fun sharePageSendsTheExportedVideo() {
        val share = exportToSharePage()
        share.binding.collect.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(share.videoInfo!!.videoPath, uri)
        assertTrue(galleryFile(uri).length() > 0)
    }

    /** The screenshot button saves the preview's frame to the gallery as a JPEG of the preview's size. */
    @Test
    fun screenshotButtonSavesThePreviewFrameToTheGallery() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The binding holds the screenshot button (screenshotBtn) as redoIcon.
        editor.binding.redoIcon.performClick()
        var rows = 0
        idleUntil {
            rows = activity.contentResolver.query(images, null, null, null, null)!!.use { it.count }
            rows > 0
        }
        assertEquals(1, rows)
        val file = activity.contentResolver.query(images, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            it.moveToFirst()
            File(it.getString(0))
        }
        val size = editor.editorViewModel.previewSize ?: editor.editorViewModel.getProjectSize()
        assertEquals(listOf("mjpeg", "${size.width}", "${size.height}", "1"), TestMedia.videoStream(file))
        // The gallery reads the JPEG again once it is written: its row holds its size, width and height.
        val row = arrayOf(MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT)
        idleUntil {
            activity.contentResolver.query(images, row, null, null, null)!!.use { it.moveToFirst(); listOf(it.getLong(0), it.getLong(1), it.getLong(2)) } ==
                listOf(file.length(), size.width.toLong(), size.height.toLong())
        }
    }

    private fun galleryFile(uri: Uri): File {
        activity.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA, "is_pending"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(0, it.getInt(1))
            return File(it.getString(0))
        }
    }
}
