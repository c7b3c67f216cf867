/*
 * A suspend function value taking a cutout track record, behaving exactly like
 * ViewModelRefreshLambda: it ignores the record and re-enqueues the view model's current frame.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutTrackRecord
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class ViewModelReloadLambda(private val viewModel: CutoutViewModel, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<CutoutTrackRecord, Continuation<Unit>, Any?> {
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return ViewModelReloadLambda(viewModel, continuation as Continuation<Any?>)
    }

    /**
     * Builds a fresh copy bound to the caller's continuation and runs its body immediately; the
     * body never suspends, so Unit is returned directly.
     */
    override fun invoke(input: CutoutTrackRecord, continuation: Continuation<Unit>): Any? {
        (create(input, continuation) as ViewModelReloadLambda).invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(obj: Any?): Any? {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
        return Unit
    }
}
