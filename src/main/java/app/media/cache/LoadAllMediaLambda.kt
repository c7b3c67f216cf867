/*
 * Fills the repository's media caches from the built-in source and returns false only when a full
 * load fails. If every cached brief already resolves to stored media, only the brief cache is
 * filled; otherwise every item is loaded, converted to a request for the given frame and saved.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import us.cyvevia.video.builtindatasource.BuildInMediaType

internal suspend fun LocalMediaRepository.loadAllMedia(requestFrame:Int):Boolean{
    val briefs = builtInSource.getCachedMedia()
    // Every cached entry already has its file media, so only the brief cache needs filling
    val resolved = briefs.mapNotNull { getMedia(it.name) }
    // An empty cached list also takes this path, since zero of zero entries resolve.
    if (resolved.size == briefs.size) {
        briefByKeyCache.putAll(briefs.map { it.name to it })
        return true
    }
    // A failed load returns false before anything is saved.
    val allMedia = builtInSource.loadAll().getOrNull() ?: return false
    allMedia.forEach { media ->
        val type = when (media.type) {
            BuildInMediaType.Video -> LocalMediaDatasourceType.Video
            BuildInMediaType.Image -> LocalMediaDatasourceType.Image
            BuildInMediaType.Audio -> LocalMediaDatasourceType.Audio
        }
        // The same requestFrame is applied to every saved item.
        val info = media.buildRequest(type, requestFrame)
        saveMedia(info)
    }
    briefByKeyCache.putAll(allMedia.map { it.name to it })
    return true
}
