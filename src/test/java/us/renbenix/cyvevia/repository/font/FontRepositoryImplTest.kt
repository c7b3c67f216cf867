/*
 * Builds FontRepositoryImpl over a real FontResourceDatasource, an in-memory database, a network
 * proxy that throws on any call, and a built-in font proxy that counts its calls. Because of the
 * throwing proxy, every path tested here has to stay local. A custom font file is moved into the
 * font folder under its id and stored, stays installed after the table is listed, and is returned
 * when deleted. Built-in fonts are unpacked only while the fonts table is empty. A file with an
 * unsupported extension fails to install and leaves no row behind.
 */
package us.renbenix.cyvevia.repository.font

import androidx.room.Room
import app.resource.local.FontResourceDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.renbenix.cyvevia.util.di.FileResourceFolderProvider
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.cyvevia.video.builtindatasource.BuiltInFontDatasource
import us.renbenix.cyvevia.database.CyveviaDatabase
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

/** A-area job: a custom font file is installed and then found by its id. */
@RunWith(RobolectricTestRunner::class)
class FontRepositoryImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, CyveviaDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Any call on this proxy throws UnsupportedOperationException naming the method, so an
     * unexpected network call fails the test.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T
    /**
     * The proxy writes Roboto.ttf into the folder passed as its first argument and returns a map
     * from the font name to that file's path.
     */
    private val repository = FontRepositoryImpl(
        context,
        FontResourceDatasource(context, FileResourceFolderProvider(context)),
        unused<CyveviaNetworkDatasource>(),
        db.fontDao,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BuiltInFontDatasource::class.java)) { _, _, args ->
            bundleLoads++
            // As the asset bundle does: the default fonts are unpacked into the given folder.
            mapOf("Roboto" to File(args[0] as File, "Roboto.ttf").apply { writeBytes(byteArrayOf(0, 1, 0, 0)) }.path)
        } as BuiltInFontDatasource,
    )
    /**
     * This initialiser runs after the repository is constructed, so bundleLoads counts only the
     * calls made after construction.
     */
    private var bundleLoads = 0

    @After
    fun close() = db.close()

    @Test
    fun customFontIsMovedIntoTheFontFolderAndStored() = runBlocking {
        // The uppercase .TTF extension is accepted.
        val picked = File(context.cacheDir, "Hand.TTF").apply { writeBytes(byteArrayOf(0, 1, 0, 0)) }

        val font = repository.installFontFile("f1", "Hand", picked)

        assertEquals(FileFontType.CUSTOM, font.type)
        assertEquals(ResourceInstallationStatus.INSTALLED, font.status)
        // The stored file is named after the id with a lowercase ttf extension, not after the
        // picked file.
        assertEquals("f1.ttf", File(font.resourcePath!!).name)
        assertTrue(File(font.resourcePath!!).exists())
        // The picked file no longer exists, so installing moves it rather than copying it.
        assertFalse(picked.exists())
        assertEquals("Hand", db.fontDao.getFontById("f1")!!.fontName)
        // deleteFont returns the font it removed, and it must equal what installFontFile returned.
        assertEquals(font, repository.deleteFont("f1"))
    }

    @Test
    fun installedFontStaysInstalledOnceTheFontsTableIsListed() = runBlocking {
        val font = repository.installFontFile("f1", "Hand", File(context.cacheDir, "Hand.ttf").apply { writeBytes(byteArrayOf(0, 1, 0, 0)) })

        // Listing the fonts table must not change the stored state of the custom font.
        repository.getDataStore().first()
        assertEquals(font, repository.deleteFont("f1"))
    }

    @Test
    fun builtInFontsAreInstalledOnceAndListed() = runBlocking {
        assertTrue(repository.syncFonts())
        // The fonts table is no longer empty, so the bundle is not unpacked again.
        assertTrue(repository.syncFonts())
        // Two syncs unpacked the bundle only once.
        assertEquals(1, bundleLoads)

        val fonts = repository.loadAllFonts()
        assertEquals(listOf("Roboto"), fonts.map { it.name })
        assertEquals(FileFontType.BUILT_IN, fonts[0].type)
        // The built-in font's path points at the file the bundle wrote.
        assertTrue(File(fonts[0].resourcePath!!).exists())
    }

    @Test
    fun unsupportedFileIsRefusedAndNothingStored() = runBlocking {
        val picked = File(context.cacheDir, "Hand.woff").apply { writeBytes(byteArrayOf(1)) }

        // The .woff file makes the install fail.
        assertTrue(runCatching { repository.installFontFile("f2", "Hand", picked) }.isFailure)
        assertNull(db.fontDao.getFontById("f2"))
        // Deleting an id that is not stored returns null.
        assertNull(repository.deleteFont("f2"))
    }
}
