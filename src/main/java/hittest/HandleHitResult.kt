package hittest

import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult

/** The result for a hit on a track's drag handle; a long press on it moves the whole track. */
data class HandleHitResult(private val trackIndex: Int) : HitTestResult {
    override fun getType(): Int = trackIndex
}
