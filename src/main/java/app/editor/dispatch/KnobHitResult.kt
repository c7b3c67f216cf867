package app.editor.dispatch

import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult

/**
 * The result for a hit on a knob in the Timeline.
 * @param guid The id for this knob.
 * @param direction The [Direction] for this knob.
 * @param type The index of the track in which [guid] belongs.
 */
data class KnobHitResult(
    val guid: String,
    val direction: Direction,
    private val type: Int,
    val actOnMask: Boolean,
) : HitTestResult {

    /**
     * The type is the track index, so a knob and a layer on the same track report the same type.
     */
    override fun getType(): Int {
        return type
    }

    override fun toString(): String {
        return "Knob(guid=$guid, direction=$direction, trackIndex=$type, isActOnMask=$actOnMask)"
    }
}
