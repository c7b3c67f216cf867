package app.replace2

import android.content.Context
import android.net.Uri
import app.content.util.ProjectContentUtils
import app.replace2.EmptyResult
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CubeFilterLoader(internal val context: Context) {
    companion object {
        const val EXTENSION = "cube"
    }

    suspend fun loadFilterFromUri(uri: Uri): Any? {
        val info = ProjectContentUtils.getFileNameInfo(context, uri) ?: return EmptyResult

        // Lower-cased so that an upper-case "CUBE" extension still matches.
        val ext = info.exception.lowercase(Locale.ROOT)
        if (ext != EXTENSION) {
            return ExtensionMismatch(ext)
        }

        val tempDir = File(context.filesDir, "temporary/customfilter")
        if (!tempDir.exists()) tempDir.mkdirs()

        // The copy gives null when the stream can't be opened, the path check fails or an
        // exception is thrown. Each of these becomes EmptyResult.
        val copied = copyCubeFile(uri, tempDir, info.stripExceptionSuffix(), EXTENSION)
            ?: return EmptyResult

        return FilterCompletion(info.stripExceptionSuffix(), copied.path)
    }

    suspend fun copyCubeFile(
        uri: Uri,
        parent: File,
        name: String,
        exceptionName: String
    ): File? {
        try {
            val target = File(parent, "$name.${exceptionName.lowercase(Locale.ROOT)}")
            // Rejects a name that resolves outside the parent directory, such as one containing
            // "../".
            if (!target.canonicalPath.startsWith(parent.canonicalPath + File.separator)) return null
            // Removes an earlier copy of the same name so that the new content replaces it.
            if (target.exists()) target.delete()
            // Copies the picked content into the target file and yields the copied byte count
            withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { output -> input.copyTo(output) }
                }
            } ?: return null
            return target
        } catch (e: Exception) {
            e.message
            return null
        }
    }
}
