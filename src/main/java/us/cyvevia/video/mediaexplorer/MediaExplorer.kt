package us.cyvevia.video.mediaexplorer

import java.io.File
import java.io.FileDescriptor
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.EffectiveMediaResources

interface MediaExplorer {
    suspend fun copyFile(
        imported: String,
        fullPath: String
    ): File

    suspend fun deleteFile(sub: String)
    /**
     * The return type is nullable, so callers must handle a null File.
     */
    suspend fun exportMedia(
        outputFilePath: String,
        media: EffectiveMediaResources,
        scene: Int
    ): File?

    fun getFileName(sub: String): String
    /**
     * timestamp may be null, and the result may be null too.
     */
    suspend fun getFrame(
        sub: String,
        timestamp: Int?
    ): FileDescriptor?

    fun getMimeType(fullPath: String): String
    suspend fun getThumbnail(
        fullPath: String,
        maxSize: Int?
    ): FileDescriptor?

    suspend fun listFiles(dir: String): List<String>
    fun getExtension(fullPath: String): String
    /**
     * The result is Any?, so callers must cast it and handle null.
     */
    suspend fun loadMetadata(fullPath: String): Any?
    suspend fun removeFile(dir:String)
    suspend fun saveState(fullPath: String, payload: EffectiveMediaEntity): File
    suspend fun getDuration2(fullPath: String): Any?
    fun getSortOrder(): Int
}
