/*
 * Tests Home's share-code import end to end against the server replacement. A signed-in account
 * creates a local project and shares it through Home's share sheet. The new code is then typed, or
 * scanned from an album QR picture, into the query dialog, and the detail dialog, the database
 * rows and the import-settings dialog are checked. The helpers run in a fixed order: install the
 * network, sign in, start MainActivity past consent and guide, then share. Every wait goes through
 * idle, which steps the main looper in 50 ms slices. The @After method resets the session, the
 * preference flags and the image permission.
 */
package ai.cyvevia.video.template

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import ai.cyvevia.video.settings.EditImportSettingFragment
import ai.cyvevia.video.settings.SettingFragment
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import importsetting.ImportSettingDialog
import org.robolectric.shadows.ShadowDialog
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import ai.cyvevia.video.album.ui.GalleryRecyclerView
import ai.cyvevia.video.qrscan.QrScanActivity
import ai.cyvevia.video.qrscan.view.AlbumFragment
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.user.AccountSession
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubs.media.MediaStoreProvider
import java.time.Duration

/**
 * The query dialog that Home's import button opens takes a share code; the template it names
 * is imported and its detail shows; using it goes on to how an imported project opens. Its scan entry
 * reads the code from a QR picture of the album.
 */
@RunWith(RobolectricTestRunner::class)
class QueryTemplateDialogTest {

    /**
     * Puts the flags back to a fresh install's values: agreement still to show, guide unseen, no
     * import choice stored, and the import dialog to be shown. Revoking READ_MEDIA_IMAGES undoes
     * the grant made by the QR test.
     */
    @After
    fun freshInstallAgain() {
        // Pending ops store edits are finished before the session is cleared, the same order
        // SettingsScreen.end uses.
        finishOpsStoreEdits()
        runBlocking { AccountSession.logout() }
        AppPreferences.putBoolean("key_show_user_agreement", true)
        AppPreferences.putBoolean("key_guide_page", false)
        AppPreferences.putBoolean("key_import_project_setting", false)
        AppPreferences.putBoolean("key_import_project_dialog_show", true)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @Test
    fun sharedProjectCodeOpensItsDetailAndImportsIt() {
        val (server, home, code) = homeWithSharedCode("13800003333", "Beach")

        // Home's import button: the query dialog takes the code.
        val query = showQuery(home)
        query.binding.editText.setText(code)
        query.binding.submit.performClick()

        // The template's detail shows; the template stands in the database under its own id, as an import of the shared project.
        val detail = await { (home.childFragmentManager.findFragmentByTag("detailDialog") as TemplateDetailDialog?)?.takeIf { it.isResumed } }
        assertEquals(home.getString(R.string.project_saved), detail.binding.titleText.text.toString())
        // The detail name is the project name followed by " - " and a suffix, while the stored row
        // keeps the bare name checked below.
        assertTrue(detail.binding.nameText.text.toString(), detail.binding.nameText.text.startsWith("Beach - "))
        val graph = (home.requireActivity().application as App).generatedComponent() as SingletonComponentImpl
        val dao = graph.projectDaoProvider.get() as us.renbenix.cyvevia.database.dao.ProjectDao
        // The row is found by its sourceProject, which must equal the first element the share
        // registered for this code in shortLinks. single fails the test if zero or several rows
        // match.
        val imported = runBlocking { dao.observeProjects().first() }.single { it.sourceProject == server.cloudProjects.shortLinks[code]!![0] }
        assertEquals("Beach", imported.name)

        // Using it asks how an imported project opens (the import settings), as nothing was stored yet.
        detail.binding.applyButton.performClick()
        // No import choice is stored yet, so Apply has to ask. If the dialog never shows, idle's
        // final assertion fails the test after 60 s.
        idle { ShadowDialog.getLatestDialog() is ImportSettingDialog && ShadowDialog.getLatestDialog().isShowing }
    }

    /**
     * "enter the project", chosen in Settings' import settings, is what a later
     * import's settings dialog starts from, and it is kept when the dialog is confirmed.
     */
    @Test
    fun theImportChoiceMadeInSettingsIsTheImportsChoice() {
        val (_, home, code) = homeWithSharedCode("13800003335", "Lake")
        val activity = home.requireActivity()
        home.binding.settingsButton.performClick()
        // The settings fragment is looked up on the activity's manager, not on Home's child
        // manager, because the settings button opens it there.
        val settings = await { (activity.supportFragmentManager.findFragmentByTag(SettingFragment.TAG) as SettingFragment?)?.takeIf { it.isResumed } }
        settings.binding.layoutAboutUs.performClick()
        // Here, the row bound as layoutAboutUs is the one that opens the import settings page.
        val choice = await { (activity.supportFragmentManager.findFragmentByTag(EditImportSettingFragment.TAG) as EditImportSettingFragment?)?.takeIf { it.isResumed } }
        choice.requireView().findViewById<android.view.View>(R.id.itemEnterProject).performClick()
        // Back to Home.
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press leaves the import settings and the second leaves Settings. The wait
        // checks both that Home is resumed and that Settings is gone.
        activity.onBackPressedDispatcher.onBackPressed()
        idle { home.isResumed && activity.supportFragmentManager.findFragmentByTag(SettingFragment.TAG) == null }

        val query = showQuery(home)
        query.binding.editText.setText(code)
        query.binding.submit.performClick()
        val detail = await { (home.childFragmentManager.findFragmentByTag("detailDialog") as TemplateDetailDialog?)?.takeIf { it.isResumed } }
        detail.binding.applyButton.performClick()
        // The as? cast yields null while the latest dialog is of another type, so the wait keeps
        // going instead of failing on a cast.
        val dialog = await { (ShadowDialog.getLatestDialog() as? ImportSettingDialog)?.takeIf { it.isShowing } }
        assertEquals(android.view.View.VISIBLE, dialog.binding.iconEnterProject.visibility)
        // The enter-project icon is shown and the replace icon hidden, which proves the dialog
        // starts from the choice made in Settings.
        assertEquals(android.view.View.GONE, dialog.binding.iconReplace.visibility)
        dialog.binding.confirmButton.performClick()
        // The default passed here is false, so the assertion holds only if confirming stored true.
        assertTrue(AppPreferences.getBoolean("key_import_project_setting", false))
    }

    @Test
    fun qrCodePickedFromTheAlbumImportsItsProject() {
        val app = RuntimeEnvironment.getApplication()
        val server = TestNetwork.install(app)
        signIn(server, "13800004444")
        val home = startHome()
        val code = shareProject(server, home, "Harbour")
        // The device's album holds one picture: that code as a QR code.
        val picture = java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/qr-code.png").apply { parentFile!!.mkdirs() }
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300)
        val image = java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // ZXing's BitMatrix marks dark modules as true. Each one is written as black (0) and every
        // other pixel as white, giving a plain 300x300 QR image.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        // The PNG is written with the JVM's ImageIO, which is available because Robolectric tests
        // run on the JVM.
        javax.imageio.ImageIO.write(image, "png", picture)
        // Registers the media store provider under the "media" authority, so the album's queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"),
            ContentValues().apply { put(MediaStore.MediaColumns.DATA, picture.path) })
        // Without this grant the album cannot read images. The @After method revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        // The query dialog's scan entry opens the QR scan page on the album.
        showQuery(home).binding.customMethodAnchor.performClick()
        // Robolectric records the intent started for a result instead of launching it, so the test
        // builds QrScanActivity from that same intent.
        val started = shadowOf(home.requireActivity()).nextStartedActivityForResult
        assertEquals(QrScanActivity::class.java.name, started.intent.component!!.className)
        val scan = Robolectric.buildActivity(QrScanActivity::class.java, started.intent).setup().get()
        val grid = (scan.supportFragmentManager.findFragmentByTag("AlbumFragment") as AlbumFragment).binding.e
        // The picture's cell follows the camera entry.
        val cell = await { grid.findViewHolderForAdapterPosition(1) as GalleryRecyclerView.NormalViewHolder? }
        cell.container.performClick()
        idle { scan.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        // Tapping the picture decodes it and finishes the scan page with RESULT_OK and the code
        // under RESULT_KEY.
        assertEquals(code, shadowOf(scan).resultIntent.getStringExtra(QrScanActivity.RESULT_KEY))

        // The code goes back to the query dialog, which imports it: the template's detail shows.
        shadowOf(home.requireActivity()).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        val detail = await { (home.childFragmentManager.findFragmentByTag("detailDialog") as TemplateDetailDialog?)?.takeIf { it.isResumed } }
        assertTrue(detail.binding.nameText.text.toString(), detail.binding.nameText.text.startsWith("Harbour - "))
    }

    @Test
    fun unknownCodeShowsThatTheLinkDoesNotExist() {
        // No one is signed in here. The lookup still reaches the server replacement, which has no
        // entry for the code.
        TestNetwork.install(RuntimeEnvironment.getApplication())
        val home = startHome()
        val dialog = showQuery(home)
        dialog.binding.editText.setText("NOPE42")
        dialog.binding.submit.performClick()
        // The wait accepts any toast, and the next line then checks that it is the not-exist
        // message.
        idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(home.getString(R.string.str_import_link_not_exist), ShadowToast.getTextOfLatestToast())
        // The dialog stays open for another code.
        assertTrue(dialog.isAdded && dialog.dialog!!.isShowing)
    }

    /**
     * Signed out, a shared preset's code is looked up without an account and its detail
     * shows; saving it to the imports asks for login first (the login sheet), and nothing is imported.
     */
    @Test
    fun aPresetCodeShowsItsDetailSignedOutAndItsImportAsksForLogin() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        // The preset's description as the server stores it. Its base name and author feed "Glow -
        // kol", and its frameSize and fps feed "1280*720 · 30 FPS" below.
        val content = """{"id":"","type":"M00009","base":{"id":"Glow","name":"Glow","title":"Glow","author":"kol","durationTime":"1.0",""" +
            """"bestTime":"1.0","shortestTime":"1.0","frameSize":"1280*720","fps":30,"isPay":false,"isRemote":true,""" +
            """"yushebao":{"size":1,"url":""},"fengmiantu":{"size":1,"url":""},"price":0,"presetDes":"","version":"1"}}"""
        val presetId = server.presets.publish("kol-user", "Glow", "kol", content)
        // The first array element is the looked-up id, just as the first test reads element 0 of a
        // shared project's entry.
        server.cloudProjects.shortLinks["PGLOW"] = arrayOf(presetId, "preset", "app")
        // No signIn call precedes this, so the lookup and detail run signed out.
        val home = startHome()
        val query = showQuery(home)
        query.binding.editText.setText("PGLOW")
        query.binding.submit.performClick()

        val detail = await { (home.childFragmentManager.findFragmentByTag("detailDialog") as TemplateDetailDialog?)?.takeIf { it.isResumed } }
        assertEquals(home.getString(R.string.str_found_preset), detail.binding.titleText.text.toString())
        assertEquals("Glow - kol", detail.binding.nameText.text.toString())
        assertEquals("1280*720 · 30 FPS", detail.binding.infoText.text.toString())
        detail.binding.saveButton.performClick()
        // The login sheet is tagged "login" on the detail dialog's own child manager, not on
        // Home's.
        await { (detail.childFragmentManager.findFragmentByTag("login") as ai.cyvevia.video.login.ThirdAuthLoginFragment?)?.takeIf { it.isResumed } }
        val graph = (home.requireActivity().application as App).generatedComponent() as SingletonComponentImpl
        val imports = graph.importPresetDaoProvider.get() as us.renbenix.cyvevia.database.dao.ImportPresetDao
        // Nothing reached the import presets table, because the save stopped at login.
        assertEquals(emptyList<Any>(), runBlocking { imports.observeImportPresets().first() })
    }

    /** An empty code is not sent: the dialog's Next waits for a code, and the spaces typed into it are dropped. */
    @Test
    fun anEmptyCodeCannotBeSent() {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        val dialog = showQuery(startHome())
        assertFalse(dialog.binding.submit.isEnabled)
        dialog.binding.editText.setText("AB 12")
        // The field strips spaces as they are typed, so "AB 12" becomes "AB12".
        assertEquals("AB12", dialog.binding.editText.text.toString())
        assertTrue(dialog.binding.submit.isEnabled)
        dialog.binding.editText.setText("")
        // Clearing the text disables Next again, so the state follows the text on every change.
        assertFalse(dialog.binding.submit.isEnabled)
    }

    /** The server replacement, and Home as the account of [phone] sees it after sharing its project [name] (see [shareProject]), with the share's code. */
    private fun homeWithSharedCode(phone: String, name: String): Triple<stubs.server.StubServer, HomeFragment, String> {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        // Signing in before Home starts lets Home and the share step see the stored account.
        // shareProject fails on !! without one.
        signIn(server, phone)
        val home = startHome()
        return Triple(server, home, shareProject(server, home, name))
    }

    /** The signed-in user shares a project of theirs from Home's share sheet (uploaded and shared); its new code. */
    private fun shareProject(server: stubs.server.StubServer, home: HomeFragment, name: String): String {
        val graph = (home.requireActivity().application as App).generatedComponent() as SingletonComponentImpl
        val owner = AccountSession.getAccount()!!.data!!
        val local = runBlocking {
            // The project is created through the repository with the stored account as owner.
            // first() takes the repository's first emission, and !! requires it to be non-null.
            graph.projectManageRepositoryProvider.get().createProject(config(name, cover()), ProjectOwner(owner.userId, owner.nickname)).first()!!
        }
        // A snapshot of the existing codes, so the share's new code is the set difference.
        val before = server.cloudProjects.shortLinks.keys.toSet()
        home.viewModel.sharePage(local.id, ProjectType.NATIVE, ProjectSharePageType.SHARE_NATIVE)
        idle { home.downloadDialog != null }
        home.downloadDialog!!.binding.tvCreateAndShare.performClick()
        // singleOrNull stays null until exactly one new code exists. If several appeared, the wait
        // times out.
        return await { (server.cloudProjects.shortLinks.keys - before).singleOrNull() }
    }

    private fun signIn(server: stubs.server.StubServer, phone: String) {
        val user = runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            // The server replacement remembers the last code it sent to this phone, and that code
            // completes the login.
            ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, server.user.lastCode(phone))).first()
        }
        // Saving the account as a mobile login stores the session the way a real sign-in does.
        runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE)) }
    }

    private fun startHome(): HomeFragment {
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        AppPreferences.putBoolean("key_show_user_agreement", false)
        // Marks the agreement as accepted and the guide as seen, so MainActivity goes straight to
        // its main fragment.
        AppPreferences.putBoolean("key_guide_page", true)
        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idle { true } still runs one full step: 50 ms of looper time, then a 20 ms sleep.
        idle { true }
        // Commits any pending fragment transactions, so MainFragment exists before it is searched
        // for.
        activity.supportFragmentManager.executePendingTransactions()
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        // Home lives in MainFragment's child manager, not the activity's.
        return main.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    }

    /** Home's import button: the query dialog it opens. */
    private fun showQuery(home: HomeFragment): QueryTemplateDialog {
        home.binding.tvImport.performClick()
        val dialog = await { home.childFragmentManager.findFragmentByTag("queryDialog") as QueryTemplateDialog? }
        // The dialog is added before it resumes. Its binding is read only once it has resumed.
        idle { dialog.isResumed }
        return dialog
    }

    /** A project's cover, as the editor saves one. */
    private fun cover(): String {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "beach-cover.png")
        // A 64x36 bitmap of one colour, saved as a PNG. Every call overwrites the same cache file.
        val bitmap = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3377AA.toInt()) }
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * A landscape 1920x1080 project at 30 fps with a local origin.
     */
    private fun config(name: String, cover: String) = ProjectConfig(
        id = "", name = name, nameSerial = 1, version = ProjectVersion.V100.code, ratio = AspectRatio.LANDSCAPE,
        resolutionWidth = 1920, resolutionHeight = 1080, fps = FrameRate.FPS30, cover = cover, isShowGrid = false,
        previewLevel = 1f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
    )

    private fun <T : Any> await(value: () -> T?): T {
        idle { value() != null }
        // value runs again after the wait. idle has already asserted it non-null, so !! fails only
        // if the value changed between the two calls.
        return value()!!
    }

    private fun idle(done: () -> Boolean) {
        // The deadline is 60 s of wall-clock time, not looper time.
        val end = System.currentTimeMillis() + 60_000
        do {
            // Each round advances the paused main looper by 50 ms, running the tasks and frames
            // due in that slice. The 20 ms real sleep lets network and database threads make
            // progress. A condition that turns true after three rounds costs about 150 ms of
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        // done is checked once more, and the failure message carries the latest toast text, which
        // often names the error the screen showed.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done())
    }
}
