/*
 * Builds a LocalMediaExplorer over an in-memory Room database and a repository whose built-in
 * datasource is a Proxy returning null for every call. The first test saves a prepared photo under
 * a content URI, then reads it back by id and by URI. It then shows that, after getThumbnail is
 * called for that URI and key 3, neither the id nor the brief is left. The second test runs
 * MediaImporter with a Proxy preparation that hands out m0, m1 and so on. It checks that two files
 * of the same name in different folders get separate ids.
 */
package app.media.types

import L0.MediaImporter
import androidx.room.Room
import app.media.LocalMediaDatasourceImpl
import app.media.cache.LocalMediaRepository
import com.renbenix.cyvevia.util.di.FileResourceFolderProvider
import fileutil.FileMover
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.cyvevia.video.builtindatasource.BuiltInMediaDatasource
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.EffectiveMediaResources
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.MediaPreparation
import us.renbenix.cyvevia.database.CyveviaDatabase

/** A prepared photo goes into the local media store and comes back as a brief, then is removed. */
@RunWith(RobolectricTestRunner::class)
class LocalMediaExplorerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the runBlocking tests call the DAOs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CyveviaDatabase::class.java).allowMainThreadQueries().build()
    private val builtIns = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BuiltInMediaDatasource::class.java)) { _, _, _ -> null } as BuiltInMediaDatasource
    private val explorer = LocalMediaExplorer(
        LocalMediaRepository(LocalMediaDatasourceImpl(FileResourceFolderProvider(app)), db.mediaResourceUriDao, db.mediaResourceBriefDao, builtIns),
        FileMover(1),
    )

    /**
     * Closes the in-memory database after each test, which discards its rows.
     */
    @After
    fun close() = db.close()

    /** What the preparer leaves for a 4x3 picture: its ffprobe report beside the upright PNG. */
    private fun preparedPhoto(id: String) = File(app.cacheDir, id).apply {
        mkdirs()
        // The report names $id.png, the file written beside it in the same folder.
        File(this, "$id.json").writeText(
            """{"streams":[{"index":0,"codec_name":"png","codec_type":"video","width":4,"height":3}],
              "format":{"filename":"$id.png","nb_streams":1,"nb_programs":0,"format_name":"png_pipe","size":"70"}}"""
        )
        File(this, "$id.png").writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13, 0x49, 0x48, 0x44, 0x52))
    }

    @Test
    fun importedPhotoIsReadBackAndRemoved() = runBlocking {
        val uri = "content://media/external/images/media/7"
        val brief = MediaBrief.PhotoBrief("p7", "/sdcard/DCIM/a.png", 4, 3)
        // The trailing 3 is the value that resolveMediaKey returns beside the URI, and that
        // getThumbnail later takes.
        val entity = EffectiveMediaEntity(MediaBrief.Type.PHOTO, brief, listOf(EffectiveMediaResources(MediaBrief.Type.PHOTO, preparedPhoto("p7"), "p7")), 3)

        assertEquals(listOf("p7"), explorer.saveMedia(uri, entity))
        val stored = explorer.getMediaBrief("p7") as MediaBrief.PhotoBrief
        assertEquals(4 to 3, stored.width to stored.height)
        assertTrue(File(stored.path).isFile)
        assertEquals(uri to 3, explorer.resolveMediaKey("p7"))
        // Looked up by URI, only the size comes back: the brief's id and path are empty.
        assertEquals(MediaBrief.PhotoBrief("", "", 4, 3), explorer.loadMetadata(uri))
        assertEquals(listOf("p7"), explorer.getMediaIds(uri, null))

        // Called here for its effect on the store: afterwards, neither the URI nor the id finds
        // the photo.
        explorer.getThumbnail(uri, 3)
        assertEquals(emptyList<String>(), explorer.getMediaIds(uri, null))
        assertNull(explorer.getMediaBrief("p7"))
    }

    /** Two pictures of the same name in two folders are each imported as their own media, not as the first one's. */
    @Test
    fun sameNamedPicturesOfTwoFoldersImportTheirOwnMedia() = runBlocking {
        // Counts prepareFile calls, so each prepared file gets a new id.
        var prepared = 0
        // prepareAll always answers true, and any other method returns null.
        val preparation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediaPreparation::class.java)) { _, method, args ->
            when (method.name) {
                "prepareFile" -> {
                    val id = "m${prepared++}"
                    // The brief keeps the path of the file passed in, so each picture's media
                    // points at its own file.
                    val brief = MediaBrief.PhotoBrief(id, (args[0] as File).path, 4, 3)
                    EffectiveMediaEntity(MediaBrief.Type.PHOTO, brief, listOf(EffectiveMediaResources(MediaBrief.Type.PHOTO, preparedPhoto(id), id)), 3)
                }
                "prepareAll" -> true
                else -> null
            }
        } as MediaPreparation
        val importer = MediaImporter(explorer, preparation, preparation)
        val first = File(app.filesDir, "a/pic.png").apply { parentFile!!.mkdirs(); writeText("a") }
        val second = File(app.filesDir, "b/pic.png").apply { parentFile!!.mkdirs(); writeText("b") }

        // Both files are named pic.png; the second import must prepare its own file, not come back
        // as m0.
        assertEquals(listOf("m0"), importer.importMedia(first.path, "", null))
        assertEquals(listOf("m1"), importer.importMedia(second.path, "", null))
    }
}
