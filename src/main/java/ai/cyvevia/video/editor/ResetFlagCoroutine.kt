/*
 * Sets exportProgressFlow to false whatever it held before, so running it more than once has the
 * same effect.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ResetFlagCoroutine(private val viewModel: EditorViewModel) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.exportProgressFlow.update {
            false
        }
    }
}
