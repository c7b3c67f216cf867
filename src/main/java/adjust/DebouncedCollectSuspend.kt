/*
 * Runs as a suspend block on a coroutine scope: it waits until the audio fade dialog's fade flow
 * has held still for 300 ms, then passes each settled value to a dispatching collector built on
 * that scope and the transform handler.
 */
package adjust

import ai.cyvevia.video.editor.TransformChangeHandler
import app.sync.DispatchingCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce

class DebouncedCollectSuspend(
    private val owner: AudioFadeDialog,
    private val collector: TransformChangeHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.fadeFlow.debounce(300L).collect(DispatchingCollector(1, scope, collector))
    }

    /** The form the dialog builds, with the continuation slot of a coroutine lambda. */
    constructor(owner: AudioFadeDialog, collector: TransformChangeHandler, completion: kotlin.coroutines.Continuation<*>?) : this(owner, collector)
}
