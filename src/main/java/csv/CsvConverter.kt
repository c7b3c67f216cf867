package csv

import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File

/**
 * Writes a video's frame index, the ".csv" file that sits beside the video and that the decoders
 * read back (VideoCodecFactory.loadKeyFrameIndex): one line per sample of the video track,
 * "presentationTimeUs_I" for a key frame and "presentationTimeUs_P" for any other. The graph makes
 * it with kind 1 (the migration of old projects and the barcode reader's probe).
 */
class CsvConverter(val kind: Int) {

    /**
     * Indexes [video] into [csv]; [maxSeconds] below zero indexes the whole track, otherwise the
     * samples up to that time. False when the file has no video track, no sample, or cannot be read
     * or written; a partly written index is then removed.
     */
    fun convert(video: File, csv: File, maxSeconds: Double): Boolean {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(video.path)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
            } ?: return false
            extractor.selectTrack(track)
            val limitUs = if (maxSeconds < 0) Long.MAX_VALUE else (maxSeconds * 1_000_000).toLong()
            var lines = 0
            csv.bufferedWriter().use { out ->
                while (true) {
                    val time = extractor.sampleTime
                    if (time < 0 || time > limitUs) break
                    val key = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                    out.write("${time}_${if (key) "I" else "P"}\n")
                    lines++
                    if (!extractor.advance()) break
                }
            }
            if (lines == 0) csv.delete()
            return lines > 0
        } catch (e: Exception) {
            csv.delete()
            return false
        } finally {
            extractor.release()
        }
    }
}
