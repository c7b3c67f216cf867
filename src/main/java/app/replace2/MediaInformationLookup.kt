/*
 * Resolves frame rate and duration for a gallery item from cached media-information JSON, falling
 * back to the repository's own loader. The JSON is read from the in-memory cache by item id, else
 * from the file cache, then parsed with a Moshi adapter and mapped against the item path.
 */
package app.replace2

import cache.FileCache
import cache.MediaCache
import app.mapping.toMediaInfo
import app.replace.MediaDuration
import album2.GalleryImageItem
import cloud.rendalia.CloudRepositoryImpl
import com.google.zxing.a_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import java.io.File
import java.io.IOException
import us.cyvevia.video.preparation.model.MediaInformation

class MediaInformationLookup(
    private val item: GalleryImageItem, private val cloudRepository: CloudRepositoryImpl
) {
    suspend fun lookup(
        ): MediaDuration? {
        val inner = cloudRepository.second as a_2
        val key = item.id.toString()
        val jsonCache = inner.c as MediaCache


        // A file-cache hit is copied into the JSON cache, so the next lookup skips the disk read.
        var rawJson = jsonCache.getAll()[key] as String? ?: run {
            val file = (inner.b as FileCache).getAll()[key] as File?
            file?.readText()?.also { json ->
                jsonCache.store(json, key)
            }
        }

        return rawJson?.let { json ->
            @Suppress("UNCHECKED_CAST")
            val adapter = (cloudRepository.fourth as Lazy<JsonAdapter<MediaInformation>>).value
            val info = try {
                adapter.fromJson(json)
            } catch (e: JsonDataException) {
                null
            } catch (e: IOException) {
                null
            }
           // Malformed JSON, a failed mapping or missing video all end as null here, which
           // triggers the loadMediaInfo fallback below.
           info?.toMediaInfo(item.path)?.let { info ->
                val video = info.video
                if (video != null) {
                    val  avgFrameRate = if (video.hasVariableFrameRate()) video.avgFrameRate else video.frameRate
                    // For example, a duration of 2.5 becomes 2500.
                    val  durationMs = (video.duration * 1000L).toLong()
                    MediaDuration(avgFrameRate,durationMs)
                } else null
            }
        } ?: CloudRepositoryImpl.loadMediaInfo(cloudRepository, item)
    }
}
