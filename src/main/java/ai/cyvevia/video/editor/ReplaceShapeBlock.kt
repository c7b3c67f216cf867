package ai.cyvevia.video.editor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A shape picked in the shape panel while a shape layer is edited: that layer takes the shape [shapeKey]. */
class ReplaceShapeBlock(
    private val viewModel: EditorViewModel,
    private val shapeKey: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layer = viewModel.editingShape() ?: return
        val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        viewModel.shapeUseCaseSet.shapeUpdater.n(composition.guid, layer.guid, shapeKey)
    }
}
