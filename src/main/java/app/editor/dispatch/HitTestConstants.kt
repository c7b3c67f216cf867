package app.editor.dispatch

import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult

/** The hit-test result for a touch that hits no layer and no knob. */
object HitTestConstants : HitTestResult {
    val NONE: HitTestResult
        get() = this

    override fun getType(): Int = -1

    override fun toString(): String = "None"
}
