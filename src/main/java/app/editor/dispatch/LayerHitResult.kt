package app.editor.dispatch

import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult

/**
 * The result for a hit on a layer in the Timeline.
 * @param guid The id for this layer.
 * @param trackIndex The index of the track in which [guid] belongs.
 */
data class LayerHitResult(
    val guid: String,
    private val trackIndex: Int,
) : HitTestResult {
    /**
     * The type is the track index, matching the one that KnobHitResult reports.
     */
    override fun getType(): Int {
        return trackIndex
    }

    override fun toString(): String {
        return "Layer(guid=$guid, trackIndex=$trackIndex)"
    }
}
