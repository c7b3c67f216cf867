package ai.cyvevia.video.album

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.album.ui.GalleryRecyclerView
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.login.usecase.VerifyCodeUseCase
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.UserApi
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiHolder
import app.account.AccountInfo
import app.network.TestNetwork
import app.user.AccountSession
import com.renbenix.cyvevia.model.domain.ProjectType
import importsetting.ImportSettingDialog
import us.renbenix.cyvevia.database.dao.ProjectDao
import app.data.entity.LayerEntity
import app.timeline2.PhotoContent
import com.renbenix.cyvevia.model.domain.LayerType
import us.renbenix.cyvevia.database.EntityType
import java.io.File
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
import org.robolectric.shadows.ShadowDialog
import stubs.media.MediaStoreProvider

/**
 * A shared project with a video, imported as a template from Home (its detail's "Use", then
 * "replace its resources" in the import settings), opens on the resource replace page; a photo of
 * the album replaces the video, and the new project opens in the editor; a clip of the album put in
 * the video's slot is cut there.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceReplaceFragmentTest {

    /** What the server replacement held before: the test's shared and imported project are taken off it again. */
    private var serverBefore: (() -> Unit)? = null
    private var templatesBefore: Set<String>? = null
    /** The project that the replace made: taken off again, as later tests open Home's newest project. */
    private var made: String? = null

    @After
    fun tearDown() {
        serverBefore?.invoke()
        // The imported template goes again: later tests open the newest project of Home's list.
        templatesBefore?.let { before ->
            val dao = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl).projectDaoProvider.get() as ProjectDao
            runBlocking {
                for (template in dao.observeProjects().first().filter { it.projectId !in before }) {
                    dao.deleteTemplateProject(template.projectId)
                    dao.deleteProjectGraphById(template.projectId)
                }
                made?.let { dao.deleteProject(it); dao.deleteProjectGraphById(it) }
            }
        }
        EditorWithVideo.close()
        runBlocking { AccountSession.logout() }
        AppPreferences.putBoolean("key_import_project_dialog_show", true)
        AppPreferences.putBoolean("key_import_project_setting", false)
    }

    /** The project of the user's that was shared and imported as the template. */
    private lateinit var sharedProject: String

    /**
     * Shares a project of the user's with a video from Home, imports it as a template with the code's
     * "replace its resources" setting, [media] being in the album, and gives the replace page that opens.
     * The project's video, the template's slot, is [slotSeconds] long; [edit] edits the project before it is shared.
     */
    private fun openReplacePage(media: File, slotSeconds: Int = EditorWithVideo.SECONDS, edit: (ai.cyvevia.video.editor.EditorFragment) -> Unit = {}): ResourceReplaceFragment {
        val app = RuntimeEnvironment.getApplication()
        val server = TestNetwork.install(app)
        serverBefore = server.cloudProjects.let { projects ->
            val lists = listOf(projects.projects, projects.uploaded).map { it to it.toList() }
            val maps = listOf(projects.downloads, projects.projectSizes, projects.pending, projects.shortLinks).map { it to it.keys.toSet() }
            return@let { lists.forEach { (list, kept) -> list.retainAll(kept.toSet()) }; maps.forEach { (map, kept) -> map.keys.retainAll(kept) } }
        }
        signIn(server, "13800006666")
        // A project of the user's with a video in it (made in the editor), shared from Home.
        val editor = EditorWithVideo.open(seconds = slotSeconds).also(edit)
        val activity = editor.requireActivity()
        val projectId = editor.editorViewModel.projectId.also { sharedProject = it }
        // Leaving the editor saves the project's cover (its draft), as exitEditor does; a shared
        // project needs one.
        editor.editorViewModel.saveDraft()
        val projects = ((app as App).generatedComponent() as SingletonComponentImpl).projectManageRepositoryProvider.get()
        EditorWithVideo.idle { runBlocking { (projects.createProjectByType(projectId, ProjectType.NATIVE) as? app.timeline2.NativeProject)?.config?.cover }.isNullOrEmpty().not() }
        activity.supportFragmentManager.popBackStack()
        EditorWithVideo.idle { activity.supportFragmentManager.findFragmentByTag("edit") == null }
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        val home = main.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        val before = server.cloudProjects.shortLinks.keys.toSet()
        home.viewModel.sharePage(projectId, ProjectType.NATIVE, ProjectSharePageType.SHARE_NATIVE)
        EditorWithVideo.idle { home.downloadDialog != null }
        home.downloadDialog!!.binding.tvCreateAndShare.performClick()
        EditorWithVideo.idle { (server.cloudProjects.shortLinks.keys - before).isNotEmpty() }
        val code = (server.cloudProjects.shortLinks.keys - before).single()
        val dao = ((app as App).generatedComponent() as SingletonComponentImpl).projectDaoProvider.get() as ProjectDao
        templatesBefore = runBlocking { dao.observeProjects().first() }.map { it.projectId }.toSet()

        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"),
            ContentValues().apply { put(MediaStore.MediaColumns.DATA, media.path) })
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")

        // Home's import: the code's template detail; "Use" asks how to open it: replace its resources.
        home.binding.tvImport.performClick()
        val query = await { home.childFragmentManager.findFragmentByTag("queryDialog") as QueryTemplateDialog? }
        EditorWithVideo.idle { query.isResumed }
        query.binding.editText.setText(code)
        query.binding.submit.performClick()
        val detail = await { (home.childFragmentManager.findFragmentByTag("detailDialog") as TemplateDetailDialog?)?.takeIf { it.isResumed } }
        detail.binding.applyButton.performClick()
        val settings = await { (ShadowDialog.getLatestDialog() as? ImportSettingDialog)?.takeIf { it.isShowing } }
        settings.binding.itemReplace.performClick()
        settings.binding.confirmButton.performClick()

        // The replace page opens for the imported template, nothing replaced yet.
        val page = await { (activity.supportFragmentManager.findFragmentByTag("resource_replace") as ResourceReplaceFragment?)?.takeIf { it.isResumed } }
        EditorWithVideo.idle { !page.binding.btReplace.isEnabled }
        return page
    }

    /** The user picks the album's (only) item for the template's video. */
    private fun pickTheAlbumsItem(page: ResourceReplaceFragment) {
        val cell = await { shownPage(page)?.layoutManager?.findViewByPosition(0) }
        cell.findViewById<View>(R.id.container).performClick()
        EditorWithVideo.idle { page.binding.btReplace.isEnabled }
    }

    /** The user picks the album's (only) item for the template's video and replaces. */
    private fun replaceWithTheAlbumsItem(page: ResourceReplaceFragment) {
        pickTheAlbumsItem(page)
        page.binding.btReplace.performClick()
    }

    @Test
    fun importedTemplateOpensOnTheReplacePage() {
        // The album holds a photo.
        val photo = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/green.png").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .let { bitmap -> photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val page = openReplacePage(photo)
        val activity = page.requireActivity()
        val projectId = sharedProject
        val dao = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl).projectDaoProvider.get() as ProjectDao
        // Its title is the template's name.
        val template = runBlocking { dao.observeProjects().first() }.single { it.projectId !in templatesBefore!! }
        EditorWithVideo.idle { page.binding.projectName.text.isNotEmpty() }
        assertEquals(template.name, page.binding.projectName.text.toString())

        replaceWithTheAlbumsItem(page)
        // Nothing failed: no results sheet; the made project opens in the editor in place of the page.
        val opened = await { (activity.supportFragmentManager.findFragmentByTag("edit") as ai.cyvevia.video.editor.EditorFragment?)?.takeIf { it.isResumed } }

        // A new project is stored: the template's video layer now shows the photo.
        val made = page.viewModel.replacedProject!!.projectEntity!!.projectId.also { this.made = it }
        assertTrue(made != projectId && made != template.projectId)
        val layers = runBlocking { dao.loadProjectEntities(made)[EntityType.LAYER] }.orEmpty().filterIsInstance<LayerEntity>()
        val photoLayer = layers.single { it.type == LayerType.PHOTO }
        val stored = File(photoLayer.content!!.photoContentEntity!!.path)
        assertTrue(stored.path, stored.isFile)
        assertEquals(Color.GREEN, android.graphics.BitmapFactory.decodeFile(stored.path).getPixel(10, 10))
        assertTrue(layers.none { it.type == LayerType.VIDEO })

        assertEquals(made, opened.editorViewModel.projectId)
        assertEquals(null, page.replaceResultFragment)
        EditorWithVideo.idle { opened.editorViewModel.getCurrentComposition() != null }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("resource_replace"))

        // The page's exit ends: the fragment manager clears its view model. The editor's preview
        // frames still come to the editor: its screenshot button saves the preview's frame.
        page.viewModelStore.clear()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val before = activity.contentResolver.query(images, null, null, null, null)!!.use { it.count }
        opened.binding.redoIcon.performClick()
        EditorWithVideo.idle { activity.contentResolver.query(images, null, null, null, null)!!.use { it.count } > before }
    }

    /**
     * The imported template of a project with music (its video's separated sound), shared again from
     * Home: the music, which this device holds only as the import's copy, is uploaded with it.
     */
    @Test
    fun theImportedTemplateSharedAgainUploadsItsMusic() {
        val media = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/note.png").apply { parentFile!!.mkdirs() }
        media.writeText("not used")
        val activity = openReplacePage(media) { editor ->
            editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(ai.cyvevia.video.editor.LayerFunctionType.SEPARATION_AUDIO)
            EditorWithVideo.idle { editor.editorViewModel.projectEditingRepository.getCurrentComposition()?.layers.orEmpty().flatMap { it.layerList }.any { it.type == LayerType.AUDIO } }
        }.requireActivity()
        val dao = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponentImpl).projectDaoProvider.get() as ProjectDao
        val template = runBlocking { dao.observeProjects().first() }.single { it.projectId !in templatesBefore!! }
        activity.supportFragmentManager.popBackStack()
        EditorWithVideo.idle { activity.supportFragmentManager.findFragmentByTag("resource_replace") == null }
        val home = (activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment).childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        val server = TestNetwork.install(activity.application)
        val before = server.cloudProjects.shortLinks.keys.toSet()
        val shown = home.downloadDialog
        home.viewModel.sharePage(template.projectId, ProjectType.TEMPLATE, ProjectSharePageType.SHARE_NATIVE)
        EditorWithVideo.idle { home.downloadDialog.let { it != null && it !== shown } }
        home.downloadDialog!!.binding.tvCreateAndShare.performClick()
        EditorWithVideo.idle { (server.cloudProjects.shortLinks.keys - before).isNotEmpty() }
        val id = server.cloudProjects.shortLinks[(server.cloudProjects.shortLinks.keys - before).single()]!![0]
        val listed = server.cloudProjects.projects.single { it.contains("\"id\":\"$id\"") }
        assertTrue(listed, listed.contains("\"type\":\"music\""))
    }

    /** A replacement that cannot be read (a video file that ffmpeg cannot open) fails: the results sheet lists it, and the page stays. */
    @Test
    fun aReplacementThatFailsIsListedOnTheResultsSheet() {
        val broken = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/broken.mp4").apply { parentFile!!.mkdirs() }
        broken.writeText("not a video")
        val page = openReplacePage(broken)
        replaceWithTheAlbumsItem(page)

        val sheet = await { (page.childFragmentManager.findFragmentByTag("replace_result") as ReplaceResultFragment?)?.dialog?.takeIf { it.isShowing } }
        val texts = { EditorWithVideo.views(sheet.window!!.decorView).filterIsInstance<android.widget.TextView>().map { it.text.toString() } }
        val media = RuntimeEnvironment.getApplication().getString(R.string.str_replace_result_media_title)
        EditorWithVideo.idle({ texts().toString() }) { media in texts() }
        made = page.viewModel.replacedProject?.projectEntity?.projectId
        assertEquals(null, page.requireActivity().supportFragmentManager.findFragmentByTag("edit"))
        assertTrue(page.isResumed)
    }

    /**
     * The cut of a 5 s clip picked for a 2 s slot: its strip holds the clip's frames, one an item of
     * 2 s × item size / strip width, over the 5 s, with the mask's edges at the strip's shown frames
     * (the first 2 s in the window); a scroll of two items starts the span there and plays it.
     */
    @Test
    fun theCutOfAReplacedClipScrollsToAnotherPart() {
        val page = openTheCutOfAFiveSecondClipInATwoSecondSlot()

        val cut = page.binding.otherVideoPrev
        val strip = cut.binding.rvVideoFrame
        val itemMs = 2000f * cut.videoFrameItemSize / cut.interceptViewWidth
        EditorWithVideo.idle({ "${cut.adapter.bitmaps.size} frames" }) { cut.adapter.bitmaps.size == Math.ceil(5000.0 / itemMs).toInt() && strip.childCount > 0 }
        EditorWithVideo.idle { cut.binding.vIntercept.startEdge == cut.interceptViewMargin.toFloat() }
        // The first 2 s fill the window; the frames past it run on to the screen's edge.
        assertEquals(cut.interceptViewWidth / cut.videoFrameItemSize, (0 until strip.childCount).count { strip.getChildAt(it).right <= cut.interceptViewMargin + cut.interceptViewWidth })
        assertTrue(cut.binding.vIntercept.endEdge > cut.interceptViewMargin + cut.interceptViewWidth)
        assertFalse(cut.adapter.bitmaps.first().sameAs(cut.adapter.bitmaps.last()))

        strip.smoothScrollBy(2 * cut.videoFrameItemSize, 0)
        val player = (cut.player as app.player.ExoVideoPlayer).player
        EditorWithVideo.idle({ "start ${cut.startTime} at ${player.currentPosition}" }) { cut.startTime > 0 && player.isPlaying && player.currentPosition > cut.startTime }
        assertEquals((2 * itemMs).toLong(), cut.startTime)
        assertEquals(cut.startTime + 2000, cut.endTime)
        assertTrue("${player.currentPosition}", player.currentPosition < cut.endTime)
    }

    /**
     * The cut of a 5 s clip in a 2 s slot: once a scroll of the strip settles, the play head runs
     * along the span while the clip plays; the cut's close stops its player and hides it, and the
     * page, its slot still replaced, goes on to the editor.
     */
    @Test
    fun theCutsPlayHeadRunsAndItsCloseGivesThePageBack() {
        val page = openTheCutOfAFiveSecondClipInATwoSecondSlot()

        val cut = page.binding.otherVideoPrev
        val strip = cut.binding.rvVideoFrame
        EditorWithVideo.idle { cut.adapter.bitmaps.isNotEmpty() && strip.childCount > 0 }
        strip.smoothScrollBy(2 * cut.videoFrameItemSize, 0)
        val player = (cut.player as app.player.ExoVideoPlayer).player
        val head = cut.binding.slideView
        EditorWithVideo.idle({ "head at ${head.translationX}, playing ${player.isPlaying}" }) { cut.startTime > 0 && player.isPlaying && head.translationX > 0f }
        val at = head.translationX
        EditorWithVideo.idle({ "head at ${head.translationX}" }) { head.translationX > at }
        assertTrue("${head.translationX}", head.translationX < cut.interceptViewWidth)

        cut.binding.ivClose.performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(View.GONE, cut.visibility)
        assertEquals(androidx.media3.common.Player.STATE_IDLE, player.playbackState)
        assertFalse(player.isPlaying)

        // The slot is still replaced: the page's replace goes on to the editor with the made project.
        assertTrue(page.binding.btReplace.isEnabled)
        page.binding.btReplace.performClick()
        val activity = page.requireActivity()
        val opened = await { (activity.supportFragmentManager.findFragmentByTag("edit") as ai.cyvevia.video.editor.EditorFragment?)?.takeIf { it.isResumed } }
        made = page.viewModel.replacedProject!!.projectEntity!!.projectId
        assertEquals(made, opened.editorViewModel.projectId)
    }

    /** A tap on the cut's playing clip pauses it until the next tap: it does not play again by itself. */
    @Test
    fun aTapOnTheCutsPlayingClipPausesIt() {
        val page = openTheCutOfAFiveSecondClipInATwoSecondSlot()

        val cut = page.binding.otherVideoPrev
        val player = (cut.player as app.player.ExoVideoPlayer).player
        EditorWithVideo.idle({ "playing ${player.isPlaying}" }) { player.isPlaying }
        cut.binding.vvVideo.performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(player.isPlaying)
        assertEquals(View.VISIBLE, cut.binding.ivPlay.visibility)
    }

    /** A 5 s clip picked for the 2 s slot of a replace page, and its cut opened: the page. */
    private fun openTheCutOfAFiveSecondClipInATwoSecondSlot(): ResourceReplaceFragment {
        val clip = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4").apply { parentFile!!.mkdirs() }
        EditorWithVideo.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=5:size=160x120:rate=30",
            "-pix_fmt", "yuv420p", "-g", "10", clip.path)
        val page = openReplacePage(clip, slotSeconds = 2)
        pickTheAlbumsItem(page)
        await { page.binding.replaceResult.layoutManager?.findViewByPosition(0) }.performClick()
        return page
    }

    private fun shownPage(page: ResourceReplaceFragment): GalleryRecyclerView? {
        val pager = page.binding.gallery.findViewById<ViewPager2>(R.id.viewPager) ?: return null
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem) ?: return null
        return EditorWithVideo.views(holder.itemView).filterIsInstance<GalleryRecyclerView>().singleOrNull()
    }

    private fun signIn(server: stubs.server.StubServer, phone: String) {
        val user = runBlocking {
            VerifyCodeUseCase().sendVerifyCode(phone, "86", UserApi.VerifyType.LOGIN)
            ApiHolder.userApi.mobileVerifyLogin(VerifyCodeLoginRequestParam("86", phone, server.user.lastCode(phone))).first()
        }
        runBlocking { AccountSession.saveAccount(AccountInfo(user, LoginType.MOBILE)) }
    }

    private fun <T : Any> await(value: () -> T?): T {
        EditorWithVideo.idle { runCatching(value).getOrNull() != null }
        return value()!!
    }
}
