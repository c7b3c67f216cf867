package adjust

import ai.cyvevia.video.editor.TransformChangeHandler
import app.sync.DispatchingCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.i_2

class DebouncedCollectSuspend(
    private val owner: AudioFadeDialog,
    private val collector: TransformChangeHandler
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends while the collection runs, handing each emission to the collector through
        // DispatchingCollector.
        i_2.k(owner.fadeFlow, 300L).collect(DispatchingCollector(1, scope, collector))
    }
}
