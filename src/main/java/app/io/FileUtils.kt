package app.io

import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest

/** File operations of the program, on kotlin.io. */
object FileUtils {
    /**
     * [bytes] in the largest unit (B, KB, MB, GB, TB, steps of [unit]) in which it is at least 1,
     * rounded up to one decimal, which is dropped when it is 0: 104857600 at 1024 gives "100MB",
     * 1610612736 gives "1.5GB".
     */
    @JvmStatic
    fun convertByteToUpSizeString(unit: Int, bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var index = 0
        while (value >= unit && index < units.lastIndex) {
            value /= unit
            index++
        }
        val tenths = kotlin.math.ceil(value * 10).toLong()
        val text = if (tenths % 10 == 0L) (tenths / 10).toString() else String.format(java.util.Locale.US, "%.1f", tenths / 10.0)
        return text + units[index]
    }

    /** The extension of [file] after its last dot, or "" when it has none. */
    @JvmStatic
    fun getExtension(file: File): String = file.extension

    @JvmStatic
    fun getFileExtension(file: File): String = file.extension

    @JvmStatic
    fun extensionOf(file: File): String = file.extension

    /** Deletes [file], and a directory with everything in it; true when nothing is left. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /** Deletes [file] like [delete] and ignores any failure. */
    @JvmStatic
    fun deleteQuietly(file: File?) {
        try {
            file?.deleteRecursively()
        } catch (_: Exception) {
        }
    }

    /** Deletes everything inside [dir] and keeps [dir] itself. */
    @JvmStatic
    fun clearDirectory(dir: File): Boolean =
        dir.listFiles()?.fold(true) { ok, child -> child.deleteRecursively() && ok } ?: true

    /** Makes sure the directory [dir] exists; true when it does afterwards. */
    @JvmStatic
    fun prepareDir(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    /**
     * Copies [src] to [dst] and returns [dst]. [mask] is the Kotlin default-argument mask of
     * copyTo: bit 2 (overwrite) and bit 4 (buffer size) set mean those defaults, so no file that
     * exists is overwritten.
     */
    @JvmStatic
    @JvmOverloads
    fun copyFile(src: File, dst: File, mask: Int = 6): File = src.copyTo(dst, overwrite = mask and 2 == 0)

    /** Copies the tree [src] into [dst]; [overwrite] replaces files that exist there. */
    @JvmStatic
    @JvmOverloads
    fun copyDirectory(src: File, dst: File, overwrite: Boolean = false): Boolean =
        src.copyRecursively(dst, overwrite)

    @JvmStatic
    @JvmOverloads
    fun copyRecursively(
        src: File,
        dst: File,
        overwrite: Boolean = false,
        onError: (File, IOException) -> OnErrorAction = { _, exception -> throw exception },
    ): Boolean = src.copyRecursively(dst, overwrite, onError)

    @JvmStatic
    fun readLines(file: File): List<String> = file.readLines()

    @JvmStatic
    fun readFileText(file: File): String = file.readText()

    @JvmStatic
    @JvmOverloads
    fun writeText(file: File, text: String, charset: Charset = Charsets.UTF_8) = file.writeText(text, charset)

    /**
     * The etag that a file saved under its etag carries: its name without the extension. A file
     * whose name equals its computed etag is already in place.
     */
    @JvmStatic
    fun computeFileEtag(file: File): String = file.nameWithoutExtension

    /** The MD5 of the path of [file], as 32 lower-case hex digits. */
    @JvmStatic
    fun md5OfFile(file: File): String =
        MessageDigest.getInstance("MD5").digest(file.path.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
