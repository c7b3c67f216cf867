/*
 * Under the owner's media lock, loads the media and any related media of the stored entry for a
 * position and origin. A missing entry gives an empty list.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.FileMedia
import kotlinx.coroutines.sync.withLock

internal data class LoadMediaListAction(
    private val owner: LocalMediaRepository,
    private val position: Int,
    private val origin: String,
) {
    suspend fun run(): List<FileMedia> {
        return owner.mediaLock.withLock {
            val owner = owner
            val position = position
            val origin = origin
            val resource = owner.uriDao.getMediaResourceUriByVersion(position, origin) ?: return emptyList()
            val relatedId = resource.relatedId
            val mediaId = resource.mediaId
            return buildList<FileMedia> {
                owner.getMedia(mediaId)?.let(::add)
                if (relatedId != null) {
                    owner.getMedia(relatedId)?.let(::add)
                }
            }.also {
                owner.resourceCache[origin to position] = mediaId to relatedId
            }
        }
    }
}
