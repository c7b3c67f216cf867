package ai.cyvevia.video.editor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A shape picked in the shape panel with no shape layer being edited: the shape [shapeKey] comes
 * as a new vector layer at the playhead, and that layer is selected, so the next pick replaces it
 * (the first-commit body EditorLayerLoader).
 */
class AddShapeBlock(
    private val viewModel: EditorViewModel,
    private val shapeKey: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EditorLayerLoader(viewModel, shapeKey)
    }
}
