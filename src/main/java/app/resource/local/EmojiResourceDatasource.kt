/*
 * Stores emoji bitmaps as PNG files in the emoji resource folder and finds them again. saveEmoji
 * writes <id>.png and returns its path, and loadEmoji finds that file by the same id, all on
 * Dispatchers.IO.
 */
package app.resource.local

import android.graphics.Bitmap
import com.dormelia.cyvevia.datasource.local.resource.font.LocalEmojiDatasource
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class EmojiResourceDatasource(
    private val resourceFolderProvider: ResourceFolderProvider
): LocalEmojiDatasource {

    /**
     * Resolved once at construction; loadEmoji asks the provider for the folder again on each call
     * instead of using this.
     */
    private val emojiFolderPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Emoji).path

    override fun getResourceDir(): String = emojiFolderPath

    override suspend fun saveEmoji(id: String, bitmap: Bitmap): String? {
        return withContext(
            context = Dispatchers.IO,
            block = {
                val file = File(emojiFolderPath, id + ".png")
                val os = FileOutputStream(file)
                val result = try {
                    // A false result from compress makes the method return null rather than a
                    // path.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                } catch (e: Exception) {
                    // A partly written file is removed before the error is passed to the caller.
                    file.delete()
                    throw e
                } finally {
                    try {
                        os.close()
                    } catch (e: Exception) {
                        e.message
                    }
                }
                return@withContext if (result) file.path else null
            }
        )
    }

    /**
     * The extension check ignores case but the name must match exactly, so "smile.PNG" is found
     * for "smile" but not for "Smile"; an unlistable folder or no match gives null.
     */
    override suspend fun loadEmoji(fileId: String): String? {
        return withContext(
            context = Dispatchers.IO,
            block = {
                return@withContext resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Emoji).listFiles()
                    ?.filter { it.extension
                        .lowercase(Locale.ROOT) == "png" }
                    ?.firstOrNull { it.nameWithoutExtension == fileId}
                    ?.path
            }
        )
    }
}
