/*
 * Declares the frame extraction service that views inject: callback methods that start extracting
 * frames of a video Uri at given times and size, suspend methods that return the bitmaps directly,
 * getFrame for reading a frame while drawing, and release.
 */
package ai.cyvevia.video.editor.trackpanel.videoframe

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import app.videoframe.VideoInfo
import video.frame.VideoFrame

interface FrameRetrieverManager {
    fun getRetriever(uri: Uri): VideoInfo?
    fun extractFramesCallback(
        uri: Uri,
        frames: ArrayList<Long>,
        size: Size,
        callback: (Bitmap?) -> Unit,
    )

    fun extractFrameCallback(
        uri: Uri,
        time: Long,
        size: Size,
        callback: ((Bitmap?) -> Unit)?,
    )

    suspend fun extractThumbnail(
        uri: Uri,
        size: Size,
    ): Bitmap?

    suspend fun extractFrameList(
        uri: Uri,
        frames: List<Long>,
        size: Size,
    ): List<Bitmap?>

    /** The frames at [frames] (microseconds) with their times; frames that fail are left out. */
    suspend fun extractVideoFrames(uri: Uri, frames: List<Long>, size: Size): List<VideoFrame> =
        frames.zip(extractFrameList(uri, frames, size)).mapNotNull { (time, bitmap) -> bitmap?.let { VideoFrame(time, it) } }

    fun release()

    /**
     * VideoThumbnailView calls this inside onDraw with the Uri and time it gave
     * extractFrameCallback, and treats null as a frame it cannot draw yet.
     */
    fun getFrame(uri: Uri?, timePoint: Long): Bitmap?
}
