/*
 * Imports user-picked font files from content URIs and looks up installed remote fonts by name.
 * importFont derives an id from the file name and copies the stream into a per-id folder under
 * contents/temporary through cacheFontFile. It then checks the copy with isFontFile, picks a
 * display name and passes the file to the repository for installation. The temporary tree is then
 * removed with deleteRecursively. findFont scans only contents/font/remote on disk and does not
 * consult the repository.
 */
package font

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import app.content.util.ProjectContentUtils.getFileNameInfo
import app.cyvevia.convert.CommonUtils.Companion.md5Hex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.io.FileUtils
import us.cyvevia.video.fontexplorer.FontExplorer
import us.renbenix.cyvevia.repository.font.FontRepository
import java.io.File
import java.io.FileInputStream
import java.nio.Buffer
import java.nio.ByteBuffer

class FontExplorerImpl(
    val repository: FontRepository,
    val barcodeScanner: RemoteDownloader,
    val context: Context
) : FontExplorer {
    companion object {
        val supportedExtensions = setOf("ttf", "otf", "ttc")

        // Leading bytes of TrueType, OpenType, Apple TrueType and TrueType collection files
        val fontMagicNumbers = setOf("00010000", "4F54544F", "74727565", "74746366")

        /**
         * Children are deleted before their parent because File.delete does not remove a directory
         * that still has entries; failed deletions are ignored.
         */
        fun deleteRecursively(file: File) {
            if (file.isDirectory) {
                file.listFiles()?.forEach {
                    deleteRecursively(it)
                }
            }
            file.delete()
        }

        /**
         * Accepts a file only when it is readable, has a listed extension and its first four
         * bytes, written as upper-case hex, match a magic value. For example, a file starting 00
         * 01 00 00 gives "00010000" and passes. Any read error yields false.
         */
        fun isFontFile(file: File): Boolean {
            if (!file.exists() || !file.canRead()) {
                return false
            }
            // Lowercasing lets "Font.TTF" match "ttf"; a name without a dot is compared whole.
            val fileExtension: String = file.name.substringAfterLast(".").lowercase()
            if (!supportedExtensions.contains(fileExtension)) {
                return false
            }
            try {
                FileInputStream(file).use { fis ->
                    val bytes = ByteBuffer.allocate(4)
                    fis.channel.read(bytes)
                    (bytes as Buffer).flip()
                    val magicNumber = StringBuilder()
                    for (b in bytes.array()) {
                        // %02X prints each byte as two upper-case hex digits, so the built string
                        // can match the stored magic values.
                        magicNumber.append(String.format("%02X", b))
                    }
                    return fontMagicNumbers.contains(magicNumber.toString())
                }
            } catch (ex: Exception) {
                ex.message
                return false
            }
        }
    }

    override suspend fun importFont(uri: Uri, displayName: String?): String? {
        var displayName = displayName
        val (fileName, extension) = getFileNameInfo(context, uri) ?: return null
        val fileExtension = extension.lowercase()
        // The id depends only on the file name, so two picks with the same name share one id and
        // one temporary folder.
        val fontId = md5Hex(fileName)
        // A non-null result from deleteFont for this id ends the call early with that id, before
        // anything is copied.
        if (repository.deleteFont(fontId) != null) return fontId

        val tempRootDir = File(context.filesDir, "contents/temporary")
        if (!tempRootDir.exists()) {
            tempRootDir.mkdirs()
        }
        var fontDir = File(tempRootDir, fontId)
        if (!fontDir.exists()) {
            fontDir.mkdir()
        }
        val file: File = cacheFontFile(uri, fontDir, fileExtension) ?: return null
        // A copy that fails the signature check is deleted, and the import returns null.
        if (!isFontFile(file)) {
            file.delete()
            return null
        }
        if (displayName == null) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                if (0 != cursor.count) {
                    displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    // Drops the final extension, so "Roboto-Bold.ttf" becomes "Roboto-Bold"; a
                    // name without a dot is kept unchanged.
                    displayName = displayName!!.substringBeforeLast(".", displayName!!)
                }
            }
        }
        // Falls back to the last segment of the URI path, then to the cached file's own name.
        val fileName2 = displayName ?: uri.path?.substringAfterLast("/") ?: file.path.substringAfterLast("/")
        // Any exception thrown by installFontFile is caught here and turns into a null result.
        val installed = runCatching { repository.installFontFile(fontId, fileName2, file) }.isSuccess
        // Clear the temporary import files
        withContext(Dispatchers.IO) {
            // Runs after the install attempt whatever its outcome, and removes every folder under
            // the temporary root, not only this font's.
            deleteRecursively(File(context.filesDir, "contents/temporary"))
        }
        return if (installed) fontId else null
    }

    /**
     * Returns fileName itself when a folder with that base name exists in contents/font/remote.
     * Returns null when nothing matches or the folder is missing.
     */
    override suspend fun findFont(fileName: String): String? {
        return withContext(Dispatchers.IO) {
            context.filesDir.resolve("contents/font/remote").listFiles()
                ?.firstOrNull { folder -> fileName == folder.nameWithoutExtension }
                ?.nameWithoutExtension
        }
    }

    /**
     * Copies the URI's content into a file inside the given folder, named from FileUtils.md5OfFile
     * of that folder plus the lowercased extension. Returns null when the stream cannot be opened
     * or any exception occurs.
     */
    suspend fun cacheFontFile(uri: Uri, file: File, extension: String): File? {
        return try {
            val filePathHash = FileUtils.md5OfFile(file)
            val extLower = extension.lowercase()
            val fontFile = File(file.path, "$filePathHash.$extLower")
            val res: Long? = withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    fontFile.outputStream().use { output -> input.copyTo(output) }
                }
            }
            // copyTo returns the byte count, so res is null only when openInputStream gave no
            // stream.
            if (res != null) fontFile else null
        } catch (e: Exception) {
            e.message
            null
        }
    }
}
