package app.mime

import app.io.FileUtils
import org.apache.tika.Tika
import java.io.File

class MimeTypeDetector(file: File) {
    private val file: File = file

    /**
     * Any exception from detection or from reading the extension is swallowed, and the result is
     * null.
     */
    suspend fun detect(): String? = runCatching {
        val detect =  Tika().detect(file)
        // Raw PCM files come back as generic binary data, so report them as audio
        if(detect?.lowercase() == "application/octet-stream") {
            val ext = FileUtils.getFileExtension(file).lowercase()
            // The extension is lowercased first, so "PCM" matches as well.
            if (ext == "pcm") {
                "audio/*"
            } else {
                detect
            }
        } else {
            detect
        }
    }.getOrNull()
}
