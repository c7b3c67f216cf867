package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun StateCollectorLambda(this_: EditorViewModel) {
        // collectLatest cancels the previous frame work when a newer change arrives.
        this_.eventFlow.filterIsInstance<PlayedOutChanged>().collectLatest { it ->
            this_.frameIndexCoroutine(it)
        }
}
