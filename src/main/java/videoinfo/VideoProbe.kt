package videoinfo

import android.media.MediaMetadataRetriever
import app.cyvevia.convert.CommonUtils.Companion.md5OfFile
import common.VideoProbeResult
import java.io.File

/** Reads a video file's length, frame rate and frame size from its metadata. */
class VideoProbe {
    /**
     * The probe of [file], or null when it cannot be read or holds no video. The frame rate is the
     * frame count over the length; without a frame count, the capture rate, else 30.
     */
    fun probe(file: File): VideoProbeResult? {
        if (!file.isFile) return null
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            if (width == null || height == null || durationMs == null || durationMs <= 0L) return null
            val seconds = durationMs / 1000.0
            val frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toIntOrNull()
            val frameRate = when {
                frameCount != null && frameCount > 0 -> frameCount / seconds
                else -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)
                    ?.toDoubleOrNull() ?: 30.0
            }
            return VideoProbeResult(md5OfFile(file.path), VideoInfo(seconds, frameRate, width, height))
        } catch (e: RuntimeException) {
            return null
        } finally {
            retriever.release()
        }
    }
}
