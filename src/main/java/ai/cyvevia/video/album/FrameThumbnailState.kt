package ai.cyvevia.video.album

import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The album's trim strip state, shared by the strip view and the album's flows. x values are view
 * pixels: [minPosition] and [maxPosition] are the left edges of the two handles, [framePadding] is
 * the playhead, [thumbnailPadding] the handle width. [lastUpdateTime] is the longest selection in ms
 * (0: no limit) of a video [durationMs] long.
 */
class FrameThumbnailState(val frameRetrieverManager: FrameRetrieverManager) {
    class Frames {
        val flow = MutableStateFlow<List<Bitmap>>(emptyList())
    }

    val framesState = Frames()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val thumbSize = Size(ContextUtils.dpToPx(40), ContextUtils.dpToPx(40))
    val thumbnailPadding = ContextUtils.dpToPx(16)
    var minPosition = 0f
    var maxPosition = 0f
    var framePadding = 0f
    var frameCount = 0
    var durationMs = 0L
    var lastUpdateTime = 0L
    var videoUri: Uri? = null
    var loadJob: Job? = null
}
