/*
 * Builds a FileMedia from the files in one media folder, picking files by extension or by a MIME
 * type guessed from the name, depending on the media type. Each lookup takes the first match in
 * listing order, and any missing required file makes the result null.
 */
package app.media

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import com.dormelia.cyvevia.datasource.local.media.MediaResources
import java.io.File
import java.util.Locale
import java.net.URLConnection

internal class FindMediaLambda(
    private val storage: LocalMediaDatasourceImpl,
    private val type: LocalMediaDatasourceType,
    private val directory: File,
    private val mediaId: String,
    private val extra: String,
) {

    suspend operator fun invoke(): com.dormelia.cyvevia.datasource.local.media.FileMedia? {
        // A missing, unreadable or empty folder yields null before any type is checked.
        val content = directory.listFiles().takeUnless { it.isNullOrEmpty() } ?: return null
        // The first .json file, matched case-insensitively, is the resource paired with the media
        // file for image and video, and with the aac file for audio.
        val resource = content.find {
            it.extension.equals("json", true)
        } ?: return null


        val resourceType = type.value
        val folderPath = directory.path
        when (type) {
            LocalMediaDatasourceType.Image -> {
                // Takes the first file whose guessed MIME type, lowercased, starts with image/.
                val image = content.find {
                    (URLConnection.guessContentTypeFromName(it.name)?.lowercase(Locale.ROOT)?.matches(Regex("^image/.*$")) == true)
                } ?: return null

                return com.dormelia.cyvevia.datasource.local.media.FileMedia(
                    mediaId,
                    folderPath,
                    MediaResources(image.name, resource.name, image.extension),
                    null,
                    resourceType,
                    extra
                )
            }

            LocalMediaDatasourceType.Video -> {
                val video = content.find {
                    (URLConnection.guessContentTypeFromName(it.name)?.lowercase(Locale.ROOT)?.matches(Regex("^video/.*$")) == true)
                } ?: return null
                val paramFile = content.find {
                    it.extension.equals("csv", true)
                } ?: return null

                return com.dormelia.cyvevia.datasource.local.media.FileMedia(
                    mediaId,
                    folderPath,
                    MediaResources(video.name, resource.name, video.extension),
                    MediaResources(paramFile.name, resource.name, paramFile.extension),
                    resourceType,
                    extra
                )
            }

            // Audio needs .rms, .aac and .pcm files. The pcm file comes first with the rms file as
            // its companion, and the aac file comes second with the json.
            LocalMediaDatasourceType.Audio -> {
                val audioEffectFile = content.find {
                    it.extension.equals("rms", true)
                } ?: return null
                val audioFile = content.find {
                    it.extension.equals("aac", true)
                } ?: return null
                val audioOriginalFile = content.find {
                    it.extension.equals("pcm", true)
                } ?: return null

                return com.dormelia.cyvevia.datasource.local.media.FileMedia(
                    mediaId,
                    folderPath,
                    MediaResources(audioOriginalFile.name, audioEffectFile.name, audioOriginalFile.extension),
                    MediaResources(audioFile.name, resource.name, audioFile.extension),
                    resourceType,
                    extra
                )
            }
        }
    }
}
