package cache

import java.io.File

/** Track points kept in a file, one number a line (the RMS envelope beside a prepared audio). */
object EcomTrackUtil {
    class TrackPoints(val items: ArrayList<Any>?)

    /** The points in the file at [path]; null when there is no such file. */
    fun loadCached(path: String): TrackPoints? = File(path).takeIf { it.isFile }?.let { file ->
        TrackPoints(ArrayList(file.readLines().mapNotNull { it.trim().toFloatOrNull() }))
    }
}
