/*
 * Imports font files into the font resource folder and finds them again by id. loadFont moves a
 * file there as <fontId>.<ext>, and getFontPath later looks it up by that id, accepting only
 * extensions in fontExtensions.
 */
package app.resource.local

import android.content.Context
import com.dormelia.cyvevia.datasource.local.resource.font.LocalFontDatasource
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

class FontResourceDatasource(
    context: Context,
    private val resourceFolderProvider: ResourceFolderProvider
): LocalFontDatasource {

    private val fontFolderPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Font).path
    private val emojiFolderPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Emoji).path

    /**
     * Runs on the calling thread and lists the folder each time; gives null if the folder can't be
     * listed or nothing matches.
     */
    override fun getFontPath(id: String): String? {
        return resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Font)
            .listFiles()
            ?.filter { it.extension.lowercase(Locale.ROOT) in fontExtensions }
            ?.firstOrNull { it.nameWithoutExtension == id }
            ?.path
    }

    override suspend fun loadFont(fontId: String, filePath: String): String? {
        return withContext(
            context = Dispatchers.IO,
            block = {
                val file = File(filePath)
                if(!file.exists()) return@withContext null
                val extension = file.extension.lowercase(Locale.ROOT)
                if (extension !in fontExtensions) return@withContext null
                val fontDir = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Font).path
                val target = File(fontDir, fontId + "." + file.extension.lowercase(Locale.ROOT))
                val to = file.renameTo(target)
                if(to){
                    return@withContext target.path
                } else {
                    return@withContext null
                }
            }
        )
    }

    companion object {
        /**
         * Entries are lowercase because callers lowercase the extension before checking.
         */
        val fontExtensions = setOf("ttf", "otf", "ttc")
    }
}
