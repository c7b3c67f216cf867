/*
 * Checks FontExplorerImpl.importFont on files picked by the user. A font-like file is expected to
 * be installed through the repository under the md5Hex of its file name. A file without the
 * expected header must return null and install nothing. The repository and the downloader are
 * Proxy fakes, so no network is involved.
 */
package font

import android.net.Uri
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.repository.font.FontRepository

/** Importing a font file picked by the user (the album's font request). */
@RunWith(RobolectricTestRunner::class)
class FontExplorerImplTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each entry records id, display name and file size from one installFontFile call. The size is
     * read while the call is made, because the temporary file is cleared afterwards.
     */
    private val installed = mutableListOf<List<Any?>>()

    // A repository that knows no font and records what is installed.
    private val repository = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(FontRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "deleteFont" -> null
            "installFontFile" -> {
                installed += listOf(args[0], args[1], (args[2] as File).readBytes().size)
                null
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as FontRepository

    /**
     * The downloader answers every call with null.
     */
    private val explorer = FontExplorerImpl(
        repository,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteDownloader::class.java)) { _, _, _ -> null } as RemoteDownloader,
        context,
    )

    /**
     * The bytes are written into the cache directory first, so the returned file Uri points at a
     * real, readable file.
     */
    private fun pick(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    @Test
    fun trueTypeFileIsInstalledUnderTheIdOfItsName() = runBlocking {
        val uri = pick("Hand.ttf", byteArrayOf(0, 1, 0, 0, 7, 7))

        val id = explorer.importFont(uri, "Hand")

        assertEquals(app.cyvevia.convert.CommonUtils.md5Hex("Hand.ttf"), id)
        // Six bytes were written, so the recorded size is 6, and the display name passed in comes
        // through unchanged.
        assertEquals(listOf(listOf<Any?>(id, "Hand", 6)), installed)
        // The temporary copy is cleared after installing.
        assertTrue(!File(context.filesDir, "contents/temporary").exists())
    }

    @Test
    fun fileWithoutFontHeaderIsRefused() = runBlocking {
        val uri = pick("notes.ttf", "hello".toByteArray())

        // Both parts matter: importFont returns null, and the repository is never asked to install
        // anything.
        assertNull(explorer.importFont(uri, null))
        assertTrue(installed.isEmpty())
    }
}
