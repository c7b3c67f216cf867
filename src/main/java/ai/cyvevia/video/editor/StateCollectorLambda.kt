package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun StateCollectorLambda(this_: EditorViewModel) {
        // collectLatest cancels the previous frame work when a newer change arrives.
        this_.projectConfigFlow.map { it.frameCount }.distinctUntilChanged().collectLatest { it ->
            frameIndexCoroutine(this_, it)
        }
}
