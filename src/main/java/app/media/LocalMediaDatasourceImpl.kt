/*
 * Keeps media in subfolders of the media resource folder, each described by an index.json that a
 * lazily built Moshi adapter parses. getMediaById reads that index. deleteMedia copies a media's
 * files into a new folder through CopyFolderLambda, importMedia hands its work to SaveMediaLambda,
 * and queryMedia removes a folder with DirectoryDeleter, each on the IO dispatcher.
 */
package app.media

import com.dormelia.cyvevia.datasource.local.media.FileMedia
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasource
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class LocalMediaDatasourceImpl(
    internal val resourceFolderProvider: ResourceFolderProvider
) : LocalMediaDatasource {

    internal val moshiLazy: Lazy<JsonAdapter<FileMedia>> = lazy {
        Moshi.Builder().build().adapter(FileMedia::class.java)
    }
    private val jsonAdapter: JsonAdapter<FileMedia> by moshiLazy

    // Deletes the media folder with all of its contents
    override suspend fun queryMedia(folderName: String) {
        val directory = File(resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Media),folderName)
        withContext(Dispatchers.IO) {
            DirectoryDeleter(directory,this@LocalMediaDatasourceImpl).delete()
        }
    }

    override suspend fun importMedia(file: File, type: LocalMediaDatasourceType, folderName:String,tag: String): FileMedia? {
        return withContext(Dispatchers.IO){
            SaveMediaLambda(this@LocalMediaDatasourceImpl,type,file,folderName,tag)()
        }
    }

    // Copies the files of a media into a new folder and returns that media with the folder name as id
    override suspend fun deleteMedia(mediaId: String, folderName:String): FileMedia? {
        if(folderName.isEmpty()) return null
        // The source media needs a readable index.json in the folder named mediaId; otherwise
        // nothing is created and null is returned.
        val media = getMediaById(mediaId)?:return null
        val mediaDir = File(resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Media), folderName)
        // An existing folder is reused, not cleared, before copying.
        if(!mediaDir.exists()) mediaDir.mkdir()
        try {
            // The copy starts from media.path; a failure returns null but leaves the created
            // folder behind.
            copyFile(File(media.path), mediaDir)
        }catch(e:Exception){
            e.printStackTrace()
            return null
        }
        try{
            // The result pairs folderName and the new folder's path with the source media's other
            // fields.
            return FileMedia(folderName,mediaDir.path,media.media,media.auxiliary,media.type,media.origin)
        }catch(e:Exception){
            e.printStackTrace()
        }
        return null
    }

    override fun getMediaById(
        mediaId: String
    ): FileMedia? {

        // mediaId is used as the name of the subfolder that holds that media's index.json.
        val mediaDir = File(resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Media), mediaId)

        val indexFile = File(mediaDir.path, "index.json")
        return if (indexFile.exists()) {
            val json = try {
                FileInputStream(indexFile).use { fis ->
                    BufferedReader(InputStreamReader(fis, Charsets.UTF_8), 8192).use { reader ->
                        val text = reader.readText().replace("\uFEFF", "")
                        if(text.isEmpty()){
                            // This is a non-local return: getMediaById itself returns null for an
                            // empty index, while both use blocks still close the reader and the
                            // stream.
                            return null
                        }
                        text
                    }
                }
            } catch (e:Exception) {
                e.printStackTrace()
                null
            }
            // Malformed JSON yields null.
            if (json != null) {
                try { jsonAdapter.fromJson(json) } catch (e: Exception) { e.printStackTrace(); null }
            } else null
        } else {
            null
        }
    }

    /**
     * Exceptions from the copy propagate, and deleteMedia relies on them to return null.
     */
    internal suspend fun copyFile(src: File, dst: File) {
        withContext(Dispatchers.IO){CopyFolderLambda(src, dst,this@LocalMediaDatasourceImpl)()}
    }
}
