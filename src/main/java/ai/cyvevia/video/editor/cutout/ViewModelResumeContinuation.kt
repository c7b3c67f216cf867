/*
 * A continuation that, when resumed, stores the result, sets the sign bit of label and re-enters
 * viewModel.stepBackward from frame 0 with itself as the continuation.
 */
package ai.cyvevia.video.editor.cutout

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ViewModelResumeContinuation(private val viewModel: CutoutViewModel, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var savedViewModel: CutoutViewModel? = null
    var index = 0
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return viewModel.stepBackward(0, this)
    }
}
