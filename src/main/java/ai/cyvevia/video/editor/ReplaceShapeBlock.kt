package ai.cyvevia.video.editor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A shape picked in the shape panel while a shape layer is edited: that layer takes the shape [shapeKey], with undo (the first-commit body ProjectLayerSyncCoroutine). */
class ReplaceShapeBlock(
    private val viewModel: EditorViewModel,
    private val shapeKey: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProjectLayerSyncCoroutine(viewModel, shapeKey)(scope)
    }
}
