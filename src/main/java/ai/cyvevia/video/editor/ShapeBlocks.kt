package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

/**
 * The shape panel's click while no shape is edited: a layer of the clicked shape is placed at the
 * playhead and selected. The third argument is the compiled block's continuation slot (null).
 */
internal class AddShapeBlock(private val viewModel: EditorViewModel, private val shapeKey: String, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layer = viewModel.shapeUseCaseSet.shapeLayerCreator.loadPage(viewModel.playProgress.value, shapeKey) ?: return
        val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        viewModel.addLayerToComposition(composition, layer, true)
    }
}

/** The shape panel's click while a shape is edited: the edited layer takes the clicked shape (with undo). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun ReplaceShapeBlock(viewModel: EditorViewModel, shapeKey: String, continuation: Any?) =
    ProjectLayerSyncCoroutine(viewModel, shapeKey)
