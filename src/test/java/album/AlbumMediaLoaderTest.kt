/*
 * Runs AlbumMediaLoader and AlbumLoader against a fake MediaStore provider registered under the
 * media authority. The provider keeps rows in an in-memory SQLite table. It applies the selection,
 * grouping and offset/limit from the query Bundle, always sorting by date_modified descending.
 * setUp inserts four rows before each test. The tests then check filtering by album and media
 * type, the dropping of zero-size files, the URI built for a video, the album list, and the
 * exception raised when no media permission is granted.
 */
package album

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore.Files.FileColumns as F
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Application

/** The gallery query the album picker runs against MediaStore. */
@RunWith(RobolectricTestRunner::class)
class AlbumMediaLoaderTest {

    /** A media provider over an in-memory files table, honouring the query Bundle. */
    class FilesProvider : ContentProvider() {
        /**
         * create(null) gives each provider instance its own in-memory database; the columns are
         * the ones the row helper fills.
         */
        val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, mime_type TEXT, date_modified INTEGER, width INTEGER, height INTEGER, _size INTEGER, bucket_id TEXT, bucket_display_name TEXT, duration INTEGER, media_type INTEGER)")
        }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, a: Bundle?, c: CancellationSignal?): Cursor {
            val args = a ?: Bundle()
            // LIMIT is written as offset,limit only when a limit is asked for, and a missing
            // offset reads as 0, so limit 50 alone gives 0,50.
            val limit = if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT))
                "${args.getInt(ContentResolver.QUERY_ARG_OFFSET)},${args.getInt(ContentResolver.QUERY_ARG_LIMIT)}" else null
            // The SQL selection, its arguments and the group-by from the Bundle go straight to
            // SQLite.
            return db.query("files", p, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY), null, "date_modified DESC", limit)
        }
        /**
         * This overload runs with an empty Bundle, so it returns every row, newest first, whatever
         * selection it receives.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = query(u, p, Bundle(), null)
        override fun getType(uri: Uri): String? = null
        /**
         * The row is written and null is returned; the tests never use the inserted row's Uri.
         */
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null.also { db.insert("files", null, v) }
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var provider: FilesProvider

    private fun row(id: Long, mime: String, type: Int, bucket: String, size: Long, date: Long) =
        provider.insert(Uri.EMPTY, ContentValues().apply {
            put(F._ID, id); put(F.DISPLAY_NAME, "m$id"); put(F.DATA, "/sdcard/m$id"); put(F.MIME_TYPE, mime)
            put(F.DATE_MODIFIED, date); put(F.WIDTH, 640); put(F.HEIGHT, 480); put(F.SIZE, size)
            put(F.BUCKET_ID, bucket); put(F.BUCKET_DISPLAY_NAME, "B$bucket"); put("duration", 1500L)
            put(F.MEDIA_TYPE, type)
        })

    @Before
    fun setUp() {
        provider = Robolectric.setupContentProvider(FilesProvider::class.java, "media")
        // Album A holds an image (date 1), a video (date 3) and a zero-size image (date 2); album
        // B holds one image (date 4).
        row(1, "image/jpeg", F.MEDIA_TYPE_IMAGE, "A", 10, 1)
        row(2, "video/mp4", F.MEDIA_TYPE_VIDEO, "A", 10, 3)
        row(3, "image/png", F.MEDIA_TYPE_IMAGE, "A", 0, 2)
        row(4, "image/png", F.MEDIA_TYPE_IMAGE, "B", 10, 4)
    }

    /**
     * Each call builds a fresh loader whose selection carries the given media type and album
     * label.
     */
    private fun load(type: AlbumPermissions, bucket: String?) = runBlocking {
        AlbumMediaLoader(AlbumPermissions.firstInstance, app,
            AlbumSelection().apply { mediaType = type; label = bucket }).load()
    }

    @Test
    fun picksPhotosOfOneAlbumNewestFirstSkippingEmptyFiles() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        // In album A, newest first, video 2 (date 3) comes before image 1 (date 1), and row 3 is
        // left out because its size is 0.
        val all = load(AlbumPermissions.firstInstance, "A")
        assertEquals(listOf(2L, 1L), all.map { it.mediaId })
        assertEquals("content://media/external/video/media/2", all[0].uri.toString())
        // With no label, rows from both albums can come back, but only images: 4 (date 4) before
        // 1. Video 2 and zero-size 3 are absent.
        val photos = load(AlbumPermissions.secondInstance, null)
        assertEquals(listOf(4L, 1L), photos.map { it.mediaId })
        val albums = runBlocking { AlbumLoader(AlbumPermissions.firstInstance, app).load() }
        // Compared as a set, so the order and any repeats don't matter.
        assertEquals(setOf("A", "B"), albums.map { it.albumId }.toSet())
    }

    /**
     * Robolectric gives each test a fresh application, so the grant made in the other test does
     * not apply here.
     */
    @Test(expected = IllegalStateException::class)
    fun refusesWithoutMediaPermission() {
        load(AlbumPermissions.firstInstance, null)
    }
}
