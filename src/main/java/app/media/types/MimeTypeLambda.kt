/*
 * Builds a MediaInfo for a file by probing it through the owner's cache. It then passes the result
 * to ClampUtils.applyMimeType with a wildcard MIME string chosen from the media's type value.
 */
package app.media.types

import com.dormelia.cyvevia.datasource.local.media.FileMedia
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import app.media.info.MediaInfo
import java.io.File
import app.cyvevia.util.ClampUtils

class MimeTypeLambda(
    private val owner: LocalMediaExplorer,
    private val file: File,
    private val media: FileMedia
) {
    suspend operator fun invoke(): MediaInfo? {
        // Probing runs before the type is checked, so a file the cache cannot probe yields null
        // whatever its type.
        val probed = owner.cache.probe(file) ?: return null
        val output = when (val rawMime = media.type) {
            LocalMediaDatasourceType.Image.value -> "image/*"
            LocalMediaDatasourceType.Video.value -> "video/*"
            LocalMediaDatasourceType.Audio.value -> "audio/*"
            else -> "unknown"
        }
        return ClampUtils.applyMimeType(probed, output)
    }
}
