package media

import java.io.File
import java.io.IOException

/** Reads the media information kept as text files (a cached probe result per source file). */
open class MediaInfoStore {
    /** The text of [file], or null when it is missing or cannot be read. */
    fun read(file: File): String? = try {
        if (file.isFile) file.readText() else null
    } catch (e: IOException) {
        null
    }
}
