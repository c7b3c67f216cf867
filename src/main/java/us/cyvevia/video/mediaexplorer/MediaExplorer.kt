/*
 * Declares operations on stored media, keyed either by a group path or by a media id. Callers can
 * copy, export and save media, list a group's ids and files, resolve per-id resource, description
 * and auxiliary paths, and load briefs. The path getters and getCurrentVersion are plain calls,
 * and every other operation suspends. BuiltinResourceManagerImpl reads getCurrentVersion to pick
 * the repository category it observes.
 */
package us.cyvevia.video.mediaexplorer

import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.model.EffectiveMediaResources

interface MediaExplorer {
    suspend fun copyMediaGroup(
        path: String,
        target: String
    ): List<String>

    /** The (uri, version) key the media is stored under, or null. */
    suspend fun resolveMediaKey(path: String): Pair<String, Int>?
    suspend fun exportMedia(
        path: String,
        effectiveMedia: EffectiveMediaResources,
        type: Int
    )

    fun getAuxiliaryPath(mediaId: String): String?
    /**
     * timestamp may be null: then every media id of the group comes back.
     */
    suspend fun getMediaIds(
        path: String,
        timestamp: Int?
    ): List<String>

    /**
     * Like the other path getters, this returns a nullable String, so callers must handle a
     * missing path.
     */
    fun getResourcePath(mediaId: String): String?
    suspend fun getThumbnail(
        path: String,
        timestamp: Int?
    )

    suspend fun listFiles(path: String): List<Int>
    fun getDescriptionPath(mediaId: String): String?
    suspend fun loadMetadata(mediaId: String): MediaBrief?
    suspend fun getLinkedMediaBrief(mediaId: String): MediaBrief?
    suspend fun saveMedia(id: String, result: EffectiveMediaEntity): List<String>
    suspend fun getMediaBrief(mediaId: String): MediaBrief?
    fun getCurrentVersion(): Int
}
