package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.album.ui.GalleryRecyclerView
import ai.cyvevia.video.home.allowPermissions
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.media2.TestMedia
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.media.MediaStoreProvider
import us.cyvevia.video.model.MediaBrief
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The album page lists what the device's media store holds, by type and album, and hands the
 * picked item, prepared, back to the page that opened it.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Media on the device: two pictures in two albums and a video, each known to the media store. */
    @Before
    fun deviceMedia() {
        FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val red = png("DCIM/Camera/red.png", Color.RED, 2_000)
        val blue = png("Pictures/Shots/blue.png", Color.BLUE, 1_000)
        val clip = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4").apply { parentFile!!.mkdirs() }
        TestMedia.testPattern(clip, seconds = 2, size = "160x120", rate = 10).setLastModified(3_000_000)
        for (file in listOf(red, blue, clip)) {
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"),
                ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.path) })
        }
    }

    private fun png(path: String, color: Int, secondsAgo: Long): File {
        val file = File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.setLastModified(3_000_000 - secondsAgo * 1000)
        return file
    }

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<AlbumActivity>>()

    /**
     * The pages go as Android ends them (a picked video's player, and its playback thread, is released in
     * onDestroy), and media access is taken back.
     */
    @After
    fun closePages() {
        opened.forEach { it.pause().stop().destroy() }
        idle()
        shadowOf(app).denyPermissions(*mediaPermissions)
    }

    private val mediaPermissions = arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_EXTERNAL_STORAGE")

    /** The page as the editor's add-media opens it (EditorFragment.pickMedia, type 0: photos and videos). */
    private fun openFromEditor() = Robolectric.buildActivity(AlbumActivity::class.java,
        Intent(app, AlbumActivity::class.java).apply {
            putExtra("media_type", AlbumActivity.MediaType.ALL)
            putExtra("requestId", "-1")
            putExtra("duration_limit", 0L)
            putExtra("from", "import")
            putExtra("project_id", "project-1")
        }).setup().also { opened.add(it) }

    private fun idle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    /** Runs the main looper until [done]: the page's work goes on IO threads (the probe, the preparation). */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        // A page that is not there yet counts as not done.
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(50)
        }
    }

    private fun <T : View> find(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } } ?: emptyList()

    /** The gallery page that shows (the pager's current one; its neighbours stay attached), and its cells' item names. */
    private fun shownPage(activity: AlbumActivity): GalleryRecyclerView {
        val pager = activity.binding.galleryView.findViewById<ViewPager2>(R.id.viewPager)
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
        return find(holder.itemView, GalleryRecyclerView::class.java).single()
    }

    private fun names(page: GalleryRecyclerView) =
        (0 until page.galleryAdapter.itemCount).map { page.galleryAdapter.snapshot()[it]!!.name }

    @Test
    fun picksAVideoFromTheMediaStoreAndHandsItBackPrepared() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val controller = openFromEditor()
        val activity = controller.get()
        idle()

        // Tabs: all media, videos, pictures, then each album.
        val tabs = activity.binding.galleryView.findViewById<TabLayout>(R.id.top_panel)
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf(app.getString(R.string.album_all_media), app.getString(R.string.str_video),
            app.getString(R.string.str_picture)), labels.take(3))
        assertEquals(setOf("Camera", "Shots"), labels.drop(3).toSet())
        // Newest first.
        assertEquals(listOf("clip.mp4", "blue.png", "red.png"), names(shownPage(activity)))
        // An album's tab lists only that album's media.
        tabs.getTabAt(labels.indexOf("Shots"))!!.select()
        until { names(shownPage(activity)) == listOf("blue.png") }
        assertEquals(listOf("blue.png"), names(shownPage(activity)))
        tabs.getTabAt(0)!!.select()
        until { activity.binding.galleryView.findViewById<ViewPager2>(R.id.viewPager).currentItem == 0 &&
            shownPage(activity).layoutManager!!.findViewByPosition(0) != null }

        // The user taps the video: it shows with its trimming strip, and "done" appears.
        val page = shownPage(activity)
        page.layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.container).performClick()
        until { activity.binding.playerView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.playerView.visibility)
        assertEquals(View.VISIBLE, activity.binding.confirmBt.visibility)
        assertEquals(2000L, activity.viewModel.duration)

        activity.binding.confirmBt.performClick()
        until { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val media = result.getParcelableExtra("medias", ResourcePickerResult.Media::class.java)
        assertNotNull(media)
        val brief = media!!.original as MediaBrief.VideoBrief
        assertEquals(160, brief.width)
        assertEquals(120, brief.height)
        assertEquals(20, brief.frameCount)
        assertTrue(media.medias.isNotEmpty())
    }

    /** The Video tab lists only the videos, the Picture tab only the pictures (newest first). */
    @Test
    fun videoAndPictureTabsListOnlyTheirKind() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val activity = openFromEditor().get()
        idle()
        val tabs = activity.binding.galleryView.findViewById<TabLayout>(R.id.top_panel)
        tabs.getTabAt(1)!!.select()
        until { names(shownPage(activity)) == listOf("clip.mp4") }
        assertEquals(listOf("clip.mp4"), names(shownPage(activity)))
        tabs.getTabAt(2)!!.select()
        until { names(shownPage(activity)) == listOf("blue.png", "red.png") }
        assertEquals(listOf("blue.png", "red.png"), names(shownPage(activity)))
    }

    /** A tapped cell shows itself selected, and a second tap on it clears the mark. */
    @Test
    fun aTappedCellShowsItsSelection() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val activity = openFromEditor().get()
        val cell = { shownPage(activity).layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.container) }
        until { names(shownPage(activity)).size == 3 && cell() != null }
        cell().performClick()
        until { cell().isSelected }
        assertTrue(cell().isSelected)
        cell().performClick()
        until { !cell().isSelected }
        assertTrue(!cell().isSelected)
    }

    /** Without media access the page asks for it through the program's own request; once allowed, it lists the media. */
    @Test
    fun asksForMediaAccessAndListsTheMediaOnceAllowed() {
        shadowOf(app).denyPermissions(*mediaPermissions)
        val activity = openFromEditor().get()
        idle()
        val request = shadowOf(activity).lastRequestedPermission!!
        assertTrue(request.requestedPermissions.toList().toString(), "android.permission.READ_MEDIA_IMAGES" in request.requestedPermissions)

        // The user allows it.
        allowPermissions(activity, request)
        until { names(shownPage(activity)) == listOf("clip.mp4", "blue.png", "red.png") }
        assertEquals(listOf("clip.mp4", "blue.png", "red.png"), names(shownPage(activity)))
    }

    /** Media access refused: the dialog's go-to-settings opens the app's settings page, where access can be given. */
    @Test
    fun refusedAccessOpensTheAppSettings() {
        shadowOf(app).denyPermissions(*mediaPermissions)
        val activity = openFromEditor().get()
        idle()
        val request = shadowOf(activity).lastRequestedPermission!!
        // The user refuses it, then takes the dialog's way to the settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings?.action)
        assertEquals("package:" + app.packageName, settings.data.toString())
    }

    /** Through the album: a picture taken sideways (EXIF orientation 90°) comes back prepared upright. */
    @Test
    fun picksASidewaysPhotoAndHandsItBackUpright() {
        val turned = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/turned.jpg")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        turned.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        android.media.ExifInterface(turned.path).apply {
            setAttribute(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        turned.setLastModified(4_000_000)
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"),
            ContentValues().apply { put(MediaStore.MediaColumns.DATA, turned.path) })
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val activity = openFromEditor().get()
        until { names(shownPage(activity)).firstOrNull() == "turned.jpg" && shownPage(activity).layoutManager!!.findViewByPosition(0) != null }

        shownPage(activity).layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.container).performClick()
        until { activity.binding.confirmBt.visibility == View.VISIBLE }
        activity.binding.confirmBt.performClick()
        until { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val media = shadowOf(activity).resultIntent.getParcelableExtra("medias", ResourcePickerResult.Media::class.java)!!
        val brief = media.original as MediaBrief.PhotoBrief
        assertEquals(48, brief.width)
        assertEquals(64, brief.height)
    }
}
