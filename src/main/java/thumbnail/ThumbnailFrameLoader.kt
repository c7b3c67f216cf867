package thumbnail

import app.cyvevia.convert.computeFrameTimestamps
import app.cyvevia.convert.findClosestValue
import app.dispatch2.CaseDispatcher1
import app.editor.dispatch.TrackDimens
import app.editor.model.LayerUI
import app.timeline2.VideoContent
import ai.cyvevia.video.editor.trackpanel.panel.view.VideoThumbnailView
import coroutine.ScopeUtils
import kotlinx.coroutines.CoroutineScope
import android.net.Uri
import timenode.TrackLinkedToDimensData
import timestore.TimeNodeStore
import track.TrackHelper

/**
 * Load video frame thumbnails.
 *
 * Computes frame timestamps, aligns them against animatable time nodes for this layer,
 * sets them on the thumbnail view, and requests the frame at the first synced time.
 */
suspend fun loadLayerFrames(
    scope: CoroutineScope,
    layer: LayerUI,
    info: TrackHelper,
    clipId: String,
    thumbnailView: VideoThumbnailView,
    uri: Uri?
) {
    val videoContent = layer.content as? VideoContent

    // Compute frame timestamps from video content
    val videoFrameTimes = if (videoContent != null) {
        computeFrameTimestamps(
            content = videoContent,
            frameCount = layer.frameCount,
            trackWidthPx = TrackDimens.trackWidthPx,
            startTime = info.startTime,
            endTime = info.endTime
        )
    } else {
        // Content that is not VideoContent yields no frame times.
        emptyList()
    }

    // Pin frame times to nearest animatable time nodes (if available)
    val dataSource: TrackLinkedToDimensData? = TimeNodeStore.find(clipId)
    val animateTimeNodes = dataSource?.timeNodes
    // When the clip has time nodes, each frame time snaps to its nearest node, and only the nodes
    // inside the snapped range are kept for the first request. Otherwise both lists are the raw
    // frame times.
    val (frameTimesToUse, syncedTimelineTimes) = if (!animateTimeNodes.isNullOrEmpty() && videoFrameTimes.isNotEmpty()) {
        val alignedFrameTimes = videoFrameTimes.map { frameTimeUs ->
            findClosestValue(animateTimeNodes, frameTimeUs)
        }

        // Bounds are inclusive, and first() is taken as the lower bound and last() as the upper,
        // so alignedFrameTimes must be ascending.
        val filteredTimelineTimes = animateTimeNodes.filter { synced ->
            synced <= alignedFrameTimes.last() && alignedFrameTimes.first() <= synced
        }

        alignedFrameTimes to filteredTimelineTimes
    } else {
        videoFrameTimes to videoFrameTimes
    }

    // Wire frame data to the thumbnail view
    thumbnailView.videoUri = uri
    thumbnailView.frameTimes = frameTimesToUse

    ScopeUtils.ensureActive(scope)

    // Request the frame at the first synced time
    thumbnailView.frameManger.requestFrame(
        videoUri = uri!!,
        timestampUs = syncedTimelineTimes.firstOrNull() ?: return,
        targetSize = thumbnailView.thumbnailSize,
        callback = CaseDispatcher1(thumbnailView, syncedTimelineTimes, uri, 13),
    )
}
