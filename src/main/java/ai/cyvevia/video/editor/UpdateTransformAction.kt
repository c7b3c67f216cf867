package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

/**
 * The audio fade dialog's confirmed fade in and out [fade] (seconds; [previous] were the values it
 * opened with; TransformChangeHandler): the selected layer takes them as one undoable edit.
 */
class UpdateTransformAction(
    private val viewModel: EditorViewModel,
    private val fade: Pair<Float, Float>,
    private val previous: Pair<Float, Float>,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateAuidoFadeInOutTime(fade.first, fade.second)
}
