/*
 * Saves a media folder under the media resource folder and indexes it. The source is checked
 * against the media type, then copied into a folder named folderName when it lives elsewhere. That
 * folder is searched with FindMediaLambda, and the FileMedia it finds is written there as JSON to
 * index.json. Any exception after the folder is created makes the result null.
 */
package app.media

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveMediaLambda(
    private val storage: LocalMediaDatasourceImpl,
    private val type: LocalMediaDatasourceType,
    private val source: File,
    private val folderName: String,
    private val tag: String,
) {

    suspend operator fun invoke(): com.dormelia.cyvevia.datasource.local.media.FileMedia? {
        // A failed type check returns null before any folder is created.
        if (!withContext(Dispatchers.IO) { MediaTypeMatcher(source, storage, type).matches() }) return null

        val mediaFolder =
            File(storage.resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Media), folderName)
                .also {
                    if (!it.exists()) {
                        // mkdir creates only the last level, so the media resource folder itself
                        // must already exist.
                        it.mkdir()
                    }
                }

        return try {
            if (source.path != mediaFolder.path) {
                storage.copyFile(source, mediaFolder)
            }

            // fetch the media
            val media = withContext(Dispatchers.IO) {
                // folderName becomes the media id and tag becomes the extra value.
                FindMediaLambda(
                    storage,
                    type,
                    mediaFolder,
                    folderName, tag
                )()
            }
            if (media != null) {
                val mediaJson = storage.moshiLazy.value.toJson(media)
                val indexfile = File(mediaFolder.path, "index.json")
                val fileWriter = BufferedWriter(FileWriter(indexfile))
                fileWriter.write(mediaJson)
                fileWriter.close()
            }

            media
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
