package track

import ai.cyvevia.video.editor.trackpanel.DataDrivenType
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * The time state that a keyframe track shares with its ruler and thumbnails: the playhead frame,
 * the frame count, the frame rate and the zoom, and from them where a frame lies in pixels. At
 * zoom 1 a frame is [baseUnit] wide.
 */
class TrackHelper(
    var currentFrame: Int,
    var totalFrames: Int,
    var fps: Float,
) {
    constructor(currentFrame: Int, totalFrames: Int, fps: Int) : this(currentFrame, totalFrames, fps.toFloat())

    /** Width of one frame at zoom 1. */
    val baseUnit: Float = ContextUtils.dpToPxFloat(6)

    var pixelsPerFrame: Float = baseUnit

    var scale: Float = 1f

    /** Whether the state came from the UI state (draw it) or from a drag (the views follow it). */
    var dataDrivenType: DataDrivenType = DataDrivenType.UiState

    var frameLabels: List<FrameLabelModel>? = null

    var labels: List<FrameLabelModel>?
        get() = frameLabels
        set(value) {
            frameLabels = value
        }

    var frame: Int
        get() = currentFrame
        set(value) {
            currentFrame = value
        }

    var totalFrame: Int
        get() = totalFrames
        set(value) {
            totalFrames = value
        }

    var frameRate: Float
        get() = fps
        set(value) {
            fps = value
        }

    /** Pixels that [frames] frames take at the current zoom. */
    fun frameToPx(frames: Int): Float = frames * pixelsPerFrame * scale

    fun framesToWidth(frames: Int): Float = frameToPx(frames)

    fun frameToPosition(frame: Int): Float = frameToPx(frame)
}
