package ai.cyvevia.video.editor.trackpanel2.viewmodel

import java.util.Locale

/** Timecode of the panel pointer, "minutes:seconds:frames" at 30 frames a second. */
class PointerViewModel {
    private var synchronizer: TrackSynchronizer? = null

    fun bindSynchronizer(synchronizer: TrackSynchronizer) {
        this.synchronizer = synchronizer
    }

    /** Frame 1000 gives "00:33:10"; a negative frame counts as 0. */
    fun getPointerLabel(frame: Int): String {
        val f = frame.coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d:%02d", f / FPS / 60, f / FPS % 60, f % FPS)
    }

    private companion object {
        const val FPS = 30
    }
}
