/*
 * Holds the saved locals and resume point of a suspended applyPointerMove call, and resumes that
 * call when invokeSuspend runs.
 */
package ai.cyvevia.video.editor

import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for EditorViewModel.applyPointerMove.
class ApplyPointerMoveContinuation(val owner: EditorViewModel, cont: ContinuationImpl) : ContinuationImpl(cont) {
    var viewModel: EditorViewModel? = null
    var layer: Layer2? = null
    var composition: CompositionLayer? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so label 1 becomes 0x80000001.
        label = label or Int.MIN_VALUE
        return owner.applyPointerMove(null, null, this)
    }
}
