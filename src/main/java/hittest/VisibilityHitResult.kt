package hittest

import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult

/** The result for a hit on a track's visibility toggle at its start edge. */
data class VisibilityHitResult(private val trackIndex: Int) : HitTestResult {
    override fun getType(): Int = trackIndex
}
