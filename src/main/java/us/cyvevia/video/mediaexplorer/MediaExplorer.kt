package us.cyvevia.video.mediaexplorer

import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.model.EffectiveMediaResources

interface MediaExplorer {
    suspend fun copyMediaGroup(
        imported: String,
        fullPath: String
    ): List<String>

    /** The (uri, version) key the media is stored under, or null. */
    suspend fun resolveMediaKey(sub: String): Pair<String, Int>?
    suspend fun exportMedia(
        outputFilePath: String,
        media: EffectiveMediaResources,
        scene: Int
    )

    fun getAuxiliaryPath(sub: String): String?
    /**
     * timestamp may be null: then every media id of the group comes back.
     */
    suspend fun getMediaIds(
        sub: String,
        timestamp: Int?
    ): List<String>

    fun getResourcePath(fullPath: String): String?
    suspend fun getThumbnail(
        fullPath: String,
        maxSize: Int?
    )

    suspend fun listFiles(dir: String): List<Int>
    fun getDescriptionPath(fullPath: String): String?
    suspend fun loadMetadata(fullPath: String): MediaBrief?
    suspend fun getLinkedMediaBrief(dir:String): MediaBrief?
    suspend fun saveMedia(fullPath: String, payload: EffectiveMediaEntity): List<String>
    suspend fun getMediaBrief(fullPath: String): MediaBrief?
    fun getCurrentVersion(): Int
}
