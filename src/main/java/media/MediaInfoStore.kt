package media

import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import us.cyvevia.video.preparation.model.MediaInformation

/** Reads the media information kept as text files (a cached probe result per source file). */
open class MediaInfoStore {
    private val adapter by lazy { Moshi.Builder().build().adapter(MediaInformation::class.java) }

    /** The probe report kept in [file], or null when it is missing or not a report. */
    fun probe(file: File): MediaInformation? = read(file)?.let { runCatching { adapter.fromJson(it) }.getOrNull() }

    /** The text of [file], or null when it is missing or cannot be read. */
    fun read(file: File): String? = try {
        if (file.isFile) file.readText() else null
    } catch (e: IOException) {
        null
    }
}
