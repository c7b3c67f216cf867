package cache

import app.decode.VideoFrameDecoder
import java.io.File

/**
 * A video's frame times kept beside it: the frame index that preparing the video writes
 * (csv.CsvConverter, the ".csv" of the same name that the decoders read), one sample a line,
 * "presentationTimeUs_I" or "presentationTimeUs_P". The track's layer drawing snaps its thumbnail
 * times to these (LoadLayersAction reads them as the video's frame times, in µs).
 */
object FrameIndexCache {
    class TrackPoints(val items: ArrayList<Any>?)

    /** The frame times of the video at [path]; null when it has no frame index beside it. */
    fun loadCached(path: String): TrackPoints? =
        File(VideoFrameDecoder.csvPathFor(path)).takeIf { it.isFile }?.let { file ->
            TrackPoints(ArrayList(file.readLines().mapNotNull { it.substringBefore('_').trim().toLongOrNull() }))
        }
}
