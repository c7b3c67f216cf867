package ai.cyvevia.video.editor.trackpanel2.viewmodel

import app.editor.dispatch.TrackDimens
import kotlin.math.roundToInt

/**
 * State of the frame strip above a track: which frames are filled (frameRange), which are marked
 * (frameIndexes), and where frame ticks go, following the panel's [TrackSynchronizer].
 */
class FrameViewModel {
    private var synchronizer: TrackSynchronizer? = null

    var frameRange: IntArray = IntArray(0)
        private set

    var frameIndexes: IntArray = IntArray(0)
        private set

    fun bindSynchronizer(synchronizer: TrackSynchronizer) {
        this.synchronizer = synchronizer
    }

    fun setFrameRange(range: IntArray) {
        frameRange = range
    }

    fun setFrames(frames: IntArray) {
        frameIndexes = frames
    }

    private val pixelsPerFrame: Float
        get() = synchronizer?.pixelsPerFrame ?: TrackDimens.frameWidth

    /** Width in pixels of one filled frame block, at least 1. */
    val frameCount: Int
        get() = pixelsPerFrame.roundToInt().coerceAtLeast(1)

    /** X of [frame] when the pointer frame sits at [centerX]. */
    fun frameAt(centerX: Float, frame: Int): Float {
        val pointer = synchronizer?.frameCount ?: 0
        return centerX + (frame - pointer) * pixelsPerFrame
    }

    /**
     * End y of the tick of [frame]: long on whole seconds, medium on half seconds, short on other
     * frames, and 0 (no tick) for other frames when a frame is narrower than the tick stroke.
     */
    fun getFrameWidth(frame: Int): Float = when {
        frame % FPS == 0 -> TrackDimens.longTick
        frame % (FPS / 2) == 0 -> TrackDimens.mediumTick
        pixelsPerFrame > TrackDimens.strokeWidth -> TrackDimens.shortTick
        else -> 0f
    }

    private companion object {
        const val FPS = 30
    }
}
