/*
 * Resumption object for the suspending EditorViewModel.loadCompositionAsync. It keeps the view
 * model, saved locals and a state label, and on resume stores the result and calls
 * loadCompositionAsync again with itself so it continues where it suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package ai.cyvevia.video.editor

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadCompositionContinuation(
    val viewModel: EditorViewModel,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var savedViewModel: EditorViewModel? = null
    var materialId: String? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the state machine that it is being resumed.
        label = label or Int.MIN_VALUE
        return EditorViewModel.loadCompositionAsync(viewModel, null, null, this)
    }
}
