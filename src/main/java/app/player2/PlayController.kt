package app.player2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import log.AppLogger

class PlayController {

    /** upper bound for [setFrame]; falls back to [totalFrames] when null */
    var pendingFrame: Int? = null
    /**
     * total frames count of current media.
     */
    @Volatile
    var totalFrames = 0

    /** The media's frame info as players set it: its total frame count. */
    var frameInfo: Int
        get() = totalFrames
        set(value) { totalFrames = value }
    /**
     * is playing.
     */
    private val playingState = MutableStateFlow(false)
    val playingFlow = playingState.asStateFlow()
    /**
     * current frame index
     */
    private val frameState = MutableStateFlow(0)
    val frameFlow = frameState.asStateFlow()

    fun pause() {
        if (playingFlow.value) {
            AppLogger.getInstance().log("PlayController pause")
            playingState.value = false
        }
    }

    /**
     * play at [fps] frames per second from the current frame index.
     */
    suspend fun play(fps: Float) {

        // For example, 30 fps gives 33 ms, because the integer conversion truncates.
        val intervalMillis = (1000f/fps).toInt()
        // use cached value
        val totalFrames = this.totalFrames

        // A second call while already playing returns without starting another loop.
        if (playingFlow.value) { return }
        if (totalFrames == 0) { return }

        // running flag
        playingState.value = true
        AppLogger.getInstance().log("PlayController start playing")
        // if is in end
        if (frameFlow.value == totalFrames) {
            // A play call at the end restarts from frame 0 instead of returning at once.
            frameState.value = 0
        }
        // current frame time, in milliseconds
        var currentMillis = 0L
        // drift correction value, in milliseconds.
        var driftCorrection = 0L
        while (playingFlow.value && frameFlow.value < totalFrames) {
            // this frame's time
            val frameTime = System.currentTimeMillis()
            // the drift compared to wall clock
            // drift, in milliseconds
            val drift = run {
                if (currentMillis > 0L) {
                    // get diff and correct
                    (frameTime - currentMillis) - intervalMillis + driftCorrection
                } else {
                    // The first pass has no previous frame time, so it counts as on time.
                    0L
                }
            }
            // correct time, in milliseconds
            val correctionMillis = intervalMillis - drift
            // Whole intervals of lag become skipped frames. For example, interval 33 and drift 70
            // give ahead 2, so the index moves by 3.
            val ahead: Int = (drift / intervalMillis).toInt()
            val newIndex = frameFlow.value + ahead + 1
            frameFlow.value.toString()
            // update current frame time
            currentMillis = frameTime
            driftCorrection = drift
            // correct delay time so that we can set exactly in accurate frame index
            delay(correctionMillis)
            // A pause during the delay leaves the frame index unchanged.
            if (playingFlow.value) {
                // The index is clamped to totalFrames, which also ends the loop condition.
                frameState.value = if (newIndex > totalFrames) {
                    totalFrames
                } else {
                    newIndex
                }
            }
        }
        // end of loop, is stopped, update state.
        playingState.value = false
    }

    /**
     * The result is clamped to [0, end], and end is pendingFrame when that is set.
     */
    fun setFrame(frame: Int) {
        // allow [0, pendingFrame ?: totalFrames]
        val end = pendingFrame ?: totalFrames
        frameState.value = if (frame < 0) {
            0
        } else if (frame > end) {
            end
        } else {
            frame
        }
    }

    /** Play state of the plays that the user starts: the preview plays only when started by the user, so this is [playingFlow]. */
    val manualPlayingState: kotlinx.coroutines.flow.StateFlow<Boolean> get() = playingFlow
}
